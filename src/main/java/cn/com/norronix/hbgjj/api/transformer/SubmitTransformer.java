/*
 * Converts errors into responses the same way as LoadingTransformer for both Observable and
 * Flowable streams, and also makes the loading dialog non-cancelable once it is shown.
 */
package cn.com.norronix.hbgjj.api.transformer;

import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Publisher;

public class SubmitTransformer<E> extends CommonTransformer<EPResponse<E>> {

    public SubmitTransformer(IPresenter presenter) {
        super(presenter, true);
    }

    public SubmitTransformer(IPresenter presenter, boolean isDialog) {
        super(presenter, isDialog);
    }

    @Override
    public ObservableSource<EPResponse<E>> apply(Observable<EPResponse<E>> upstream) {
        return super.apply(upstream.onErrorResumeNext((Throwable t) -> Observable.just(ApiErrorHandler.<E>throwableToResponse(t))));
    }

    @Override
    public Publisher<EPResponse<E>> apply(Flowable<EPResponse<E>> upstream) {
        return super.apply(upstream.onErrorResumeNext((Throwable t) -> Flowable.just(ApiErrorHandler.<E>throwableToResponse(t))));
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        // An empty Observable completes at once, and observeOn moves that completion to the
        // Android main thread, so doFinally calls setCancelable there, after super.showDialog has
        // run.
        Observable
                .empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Leaves the dialog alone if the presenter is already destroyed when the main
                    // thread gets to it.
                    if (!isDestroyed())
                        presenter.getLoadingDialog().setCancelable(false);
                })
                .subscribe();
    }
}
