/*
 * Service tab screen titled "服务", with no back action. It implements ILoadPresenter for Items, so
 * any caller typed to that interface can start a load. The fragment forwards that load to
 * ServiceDataBinder.
 */
package cn.com.norronix.hbgjj.fragment;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.ILoadPresenter;
import cn.com.norronix.hbgjj.presenter.data.ServiceDataBinder;
import cn.com.norronix.hbgjj.presenter.view.ServiceViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import me.drakeet.multitype.Items;

public class ServiceFragment extends ToolbarFragment<ServiceViewDelegate, ServiceDataBinder> implements ILoadPresenter<Items> {

    @Override
    protected Class<ServiceDataBinder> getDataBinderClass() {
        return ServiceDataBinder.class;
    }

    @Override
    protected Class<ServiceViewDelegate> getViewDelegateClass() {
        return ServiceViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "服务";
    }

    @Override
    public boolean canBack() {
        return false;
    }

    /**
     * Fulfils ILoadPresenter by passing the callback to the binder without change. The fragment
     * keeps no list state of its own.
     */
    @Override
    public void load(ApiFunction<Items> listFunction) {
        getDataBinder().load(listFunction);
    }
}
