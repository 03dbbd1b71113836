package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import me.drakeet.multitype.Items;

public class ServiceBankDataBinder extends AbstractDataBinder<IPresenter> {
    public ServiceBankDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取网点列表
     *
     * @param function 回调
     */
    public void load(ApiFunction<Items> function) {
        // The result is subscribed but ignored, and the callback is never called.
        recycleDisposable("load", OvertApi.request().getServiceBank().subscribe());
    }
}
