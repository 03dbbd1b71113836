/*
 * Builds the news menu list from the static Menu.Holder.SERVICE_NEWS without any network call. The
 * list is built on a new thread and emitted once, wrapped in a successful EPResponse. Errors are
 * converted by ApiErrorHandler, so the callback always receives a response.
 */
package cn.com.norronix.hbgjj.presenter.data;

import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

public class NewsDataBinder extends AbstractDataBinder<IPresenter> {
    public NewsDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(ApiFunction<Items> result) {
        recycleDisposable("load",
                Observable.<EPResponse<Items>>create(emitter -> {
                    // A fresh Items per call, so padding never changes the shared static list.
                    Items items = new Items();
                    items.addAll(Menu.Holder.SERVICE_NEWS);

                    // For example, 7 news menus get one blank Menu(2), giving 8 entries.
                    if (Menu.Holder.SERVICE_NEWS.size() % 2 != 0) {
                        items.add(new Menu(2));
                    }

                    emitter.onNext(new EPResponse<>(items));
                    emitter.onComplete();
                })
                        .subscribeOn(Schedulers.newThread())
                        .compose(new CommonTransformer<>(presenter))
                        .subscribe(e -> {
                            result.onResult(e);
                        }, e -> {
                            result.onResult(ApiErrorHandler.throwableToResponse(e));
                        }));
    }
}
