/*
 * Fetches the bank outlet list and turns each raw JSON entry into a Menu, so the banks can be
 * shown with the same item type as the menus.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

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
        // Each bank comes as an entry like the home page's: title, subtitle, picture and page.
        recycleDisposable("load", OvertApi.request().getServiceBank().map(response -> {
            // The wrapper keeps the server's status. body is filled only on success with a
            // non-null list, one Menu per element in the same order, and an empty list gives an
            // empty Items.
            EPResponse<Items> items = new EPResponse<>(response);
            if (response.isSuccess() && response.body != null && response.body.list != null) {
                items.body = new Items();
                for (JsonElement bank : response.body.list) {
                    items.body.add(new Gson().fromJson(bank, Menu.class));
                }
            }
            return items;
        }).compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }
}
