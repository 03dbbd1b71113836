/*
 * Adapts an Observable or Flowable for presenter-driven work. It can show the presenter's progress
 * dialog when applied, stops the stream once the presenter is destroyed, and logs errors. It then
 * moves delivery to the Android main thread and dismisses the loading dialog when the stream ends.
 * If the presenter is null or destroyed at apply time, the upstream is returned unchanged and none
 * of these steps are added.
 */
package cn.com.norronix.library.suport.rx;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.tools.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Publisher;

public class CommonTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {

    boolean show;

    protected IPresenter presenter;

    public CommonTransformer(IPresenter presenter){
        this(presenter,false);
    }

    public CommonTransformer(IPresenter presenter,boolean show){
        this.presenter = presenter;
        this.show = show;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        if(isDestroyed()){
            return upstream;
        }
        if(show){
            showDialog();
        }
        // takeUntil with a predicate is checked after each item: the item that finds the presenter
        // destroyed is still emitted, and then the stream completes.
        Flowable<T> flowable = upstream.takeUntil(tFlowable -> {
            return isDestroyed();
        }).doOnError(throwable -> {
            LogUtils.e(throwable.getMessage(),throwable);
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(()->{
            if(presenter.getLoadingDialog()!=null){
                if(presenter.getLoadingDialog().isShowing()){
                    presenter.getLoadingDialog().dismiss();
                }
            }
        });
        return flowable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        if(isDestroyed()){
            return upstream;
        }
        if(show){
            showDialog();
        }
        Observable<T> observable = upstream.takeUntil(tFlowable -> {
            return isDestroyed();
        }).doOnError(throwable -> {
            LogUtils.e(throwable.getMessage(),throwable);
        }).observeOn(AndroidSchedulers.mainThread()).doFinally(()->{
            if(presenter.getLoadingDialog()!=null){
                if(presenter.getLoadingDialog().isShowing()){
                    presenter.getLoadingDialog().dismiss();
                }
            }
        });
        return observable;
    }

    protected void showDialog(){
        // An empty Observable completes at once; observing it on the main thread makes doFinally
        // open the progress dialog on the UI thread, whatever thread apply was called from.
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doFinally(()->{
            if(!isDestroyed()) {
                presenter.showProgress(true);
            }
        }).subscribe();
    }

    protected boolean isDestroyed(){
        return presenter==null||presenter.isDestroyed();
    }

}
