/*
 * Shows a service bank screen under a toolbar and forwards list loads from its view delegate to
 * the data binder, which delivers the list as multitype Items through the callback.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.overt.ServiceBankDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.ServiceBankViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.drakeet.multitype.Items;

/**
 * 服务模块
 * 说明：公共模块
 */
@Route(path = "/public/serviceBank")
public class ServiceBankFragment extends ToolbarFragment<ServiceBankViewDelegate, ServiceBankDataBinder> {


    @Override
    protected Class<ServiceBankDataBinder> getDataBinderClass() {
        return ServiceBankDataBinder.class;
    }

    @Override
    protected Class<ServiceBankViewDelegate> getViewDelegateClass() {
        return ServiceBankViewDelegate.class;
    }

    /**
     * Takes no paging or filter arguments, so every call asks the binder for the same full list.
     */
    public void load(ApiFunction<Items> apiFunction) {
        getDataBinder().load(apiFunction);
    }

    @Override
    protected String getTitle() {
        // The title is a fixed literal rather than a string resource, so it is not localised.
        return "ServiceBankFragment模块";
    }
}
