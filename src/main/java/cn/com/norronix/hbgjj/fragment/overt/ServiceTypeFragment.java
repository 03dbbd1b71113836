/*
 * Shows a service list chosen by a tab value passed through the route. initData fills the title
 * and tab fields from the route arguments, getTitle falls back to a default label, and load turns
 * the tab string into a number before asking the binder for the list.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.ILoadPresenter;
import cn.com.norronix.hbgjj.presenter.data.ServiceDataBinder;
import cn.com.norronix.hbgjj.presenter.view.ServiceViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.tools.ValidateUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;

/**
 * 服务模块
 * 说明：这个是service  公共模块
 */
@Route(path = "/public/service")
public class ServiceTypeFragment extends ToolbarFragment<ServiceViewDelegate, ServiceDataBinder> implements ILoadPresenter<Items> {
    @Autowired(name = "urlTitle")
    String title;
    @Autowired(name = "tab")
    String mTab = "1";

    @Override
    protected String getTitle() {
        if (TextUtils.isEmpty(title)) {
            // Caching the fallback in the field means later calls return the same text without
            // checking again.
            title = "服务";
        }
        return title;
    }


    @Override
    protected Class<ServiceDataBinder> getDataBinderClass() {
        return ServiceDataBinder.class;
    }

    @Override
    protected Class<ServiceViewDelegate> getViewDelegateClass() {
        return ServiceViewDelegate.class;
    }

    @Override
    public void initData() {
        // This replaces the base initialisation with route injection only.
        ARouter.getInstance().inject(this);
    }


    @Override
    public void load(ApiFunction<Items> apiFunction) {
        // The string tab is converted by ValidateUtils with -1 as its second argument, for example
        // "1" when no tab was routed.
        getDataBinder().load(ValidateUtils.getNumber(mTab, -1), apiFunction);
    }
}
