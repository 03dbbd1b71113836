/*
 * Loan progress query screen: load hands its callback straight to LoanProcessDataBinder, whose
 * result arrives as multitype Items for the list.
 */
package cn.com.norronix.hbgjj.fragment.service;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.service.LoanProcessDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.LoanProcessViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.drakeet.multitype.Items;

@Route(path = "/service/query/loanProgress")
public class LoanProcessFragment extends ToolbarFragment<LoanProcessViewDelegate, LoanProcessDataBinder> {

    @Override
    protected Class<LoanProcessViewDelegate> getViewDelegateClass() {
        return LoanProcessViewDelegate.class;
    }

    @Override
    protected Class<LoanProcessDataBinder> getDataBinderClass() {
        return LoanProcessDataBinder.class;
    }

    /**
     * No request parameters are added here; the binder alone decides what is fetched.
     */
    public void load(ApiFunction<Items> function) {
        getDataBinder().load(function);
    }

    @Override
    protected String getTitle() {
        return "贷款进度查询";
    }
}
