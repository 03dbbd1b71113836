/*
 * Routed detail screen that makes no request. The building arrives as a Parcelable argument and is
 * handed back through the same ApiFunction callback that other screens use for server replies.
 * That is why the plain AbstractDataBinder is enough here.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.LoanBuilding;
import cn.com.norronix.hbgjj.presenter.view.overt.LoanBuildingDetailViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 贷款楼盘详情
 */
@Route(path = "/public/loanBuildingDetail")
public class LoanBuildingDetailFragment extends ToolbarFragment<LoanBuildingDetailViewDelegate, AbstractDataBinder> {
    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return AbstractDataBinder.class;
    }

    @Override
    protected Class<LoanBuildingDetailViewDelegate> getViewDelegateClass() {
        return LoanBuildingDetailViewDelegate.class;
    }


    LoanBuilding building;

    @Override
    public void initData() {
        // The caller must put a LoanBuilding under "data", or load later wraps null in the
        // response.
        building = getArguments().getParcelable("data");
    }

    public void load(ApiFunction<LoanBuilding> callback){
        callback.onResult(new EPResponse<>(building));
    }

    @Override
    protected String getTitle() {
        return "贷款楼盘";
    }
}
