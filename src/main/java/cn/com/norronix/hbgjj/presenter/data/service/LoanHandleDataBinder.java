/*
 * Data binder tied to an IPresenter through AbstractDataBinder. Its load makes no request and
 * registers a subscription to a single fixed value under the key "load".
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import io.reactivex.Observable;

import me.drakeet.multitype.Items;

public class LoanHandleDataBinder extends AbstractDataBinder<IPresenter> {

    public LoanHandleDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(ApiFunction<Items> function) {
        recycleDisposable("load", Observable.just("test").subscribe());
    }

}
