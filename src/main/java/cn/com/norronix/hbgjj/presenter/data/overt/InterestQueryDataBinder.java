/*
 * A data binder whose load hands a subscription to a one-item stream to recycleDisposable under
 * the "load" key.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import io.reactivex.Observable;

import me.drakeet.multitype.Items;

public class InterestQueryDataBinder extends AbstractDataBinder<IPresenter> {
    public InterestQueryDataBinder(IPresenter presenter) {
        super(presenter);
    }


    public void load(ApiFunction<Items> function) {
        recycleDisposable("load", Observable.just("test").subscribe());
    }
}
