/*
 * Wraps API response streams for a presenter, turning any upstream error into one EPResponse built
 * by ApiErrorHandler before handing the stream to CommonTransformer, so subscribers see an error
 * as an ordinary item rather than an upstream onError.
 */
package cn.com.norronix.hbgjj.api.transformer;

import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import org.reactivestreams.Publisher;

public class LoadingTransformer<E> extends CommonTransformer<EPResponse<E>> {

    /**
     * Defaults isDialog to true.
     */
    public LoadingTransformer(IPresenter presenter) {
        super(presenter, true);
    }

    public LoadingTransformer(IPresenter presenter, boolean isDialog) {
        super(presenter, isDialog);
    }

    @Override
    public ObservableSource<EPResponse<E>> apply(Observable<EPResponse<E>> upstream) {
        // The error replacement is applied before super.apply, so the parent's operators receive
        // the converted item.
        return super.apply(upstream.onErrorResumeNext((Throwable t) -> Observable.just(ApiErrorHandler.<E>throwableToResponse(t))));
    }

    @Override
    public Publisher<EPResponse<E>> apply(Flowable<EPResponse<E>> upstream) {
        return super.apply(upstream.onErrorResumeNext((Throwable t) -> Flowable.just(ApiErrorHandler.<E>throwableToResponse(t))));
    }
}
