/*
 * Routed toolbar screen whose load requests go straight to InterestQueryDataBinder, with the rows
 * coming back as a multitype Items list through the callback. The base class builds the view
 * delegate and binder from the two classes returned here.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.overt.InterestQueryDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.InterestQueryViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.drakeet.multitype.Items;

/**
 * 利率查询
 */
@Route(path = "/public/interestQuery")
public class InterestQueryFragment extends ToolbarFragment<InterestQueryViewDelegate, InterestQueryDataBinder> {

    @Override
    protected Class<InterestQueryDataBinder> getDataBinderClass() {
        return InterestQueryDataBinder.class;
    }

    @Override
    protected Class<InterestQueryViewDelegate> getViewDelegateClass() {
        return InterestQueryViewDelegate.class;
    }

    public void load(ApiFunction<Items> callback){
        getDataBinder().load(callback);
    }

    @Override
    protected String getTitle() {
        return "利率查询";
    }
}
