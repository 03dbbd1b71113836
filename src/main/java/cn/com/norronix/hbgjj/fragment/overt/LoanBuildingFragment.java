/*
 * Routed list screen that forwards paged keyword searches from its view delegate to
 * LoanBuildingDataBinder, with the resulting list coming back through the callback.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.LoanBuilding;
import cn.com.norronix.hbgjj.presenter.data.overt.LoanBuildingDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.LoanBuildingViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 贷款楼盘
 */
@Route(path = "/public/loanBuilding")
public class LoanBuildingFragment extends ToolbarFragment<LoanBuildingViewDelegate, LoanBuildingDataBinder> {
    @Override
    protected Class<LoanBuildingDataBinder> getDataBinderClass() {
        return LoanBuildingDataBinder.class;
    }

    @Override
    protected Class<LoanBuildingViewDelegate> getViewDelegateClass() {
        return LoanBuildingViewDelegate.class;
    }

    /**
     * Keyword and page pass to the binder unchanged, so paging rules live in the binder and in the
     * delegate that calls this.
     */
    public void load(String keyword, int page, ApiFunction<List<LoanBuilding>> callback) {
        getDataBinder().load(keyword, page, callback);
    }

    @Override
    protected String getTitle() {
        return "贷款楼盘";
    }
}
