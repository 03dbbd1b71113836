/*
 * Gives presenter-bound data helpers guarded access to the colors, strings and resources of the
 * presenter's activity, and tracks RxJava subscriptions by key. Each resource helper checks the
 * activity for null or destroyed and returns a fallback instead of reaching into it.
 * recycleDisposable and destroy share one CompositeDisposable, and destroy disposes every
 * subscription it still holds.
 */
package cn.com.norronix.library.presenter.data;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.presenter.IPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AbstractDataBinder <E extends IPresenter>{

    public E presenter;

    private Map<String,Disposable> map = new HashMap<>();

    private BaseActivity mActivity;

    /**
     * 持有Disposable 订阅对象当前数据处理层状态释销毁时统一取消订阅释放资源避免内存泄漏
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AbstractDataBinder(E presenter)
    {
        this.presenter = presenter;
        // The activity is captured once here, so if the presenter has none yet, every resource
        // helper below takes its fallback branch.
        this.mActivity = presenter.getBaseActivity();
    }

    public Activity getContext() {
       return mActivity;
    }

    @ColorInt
    protected int color(@ColorRes int res)
    {
        if(mActivity == null || mActivity.isDestroyed())
            return -1;
        return ContextCompat.getColor(mActivity.context(), res);
    }

    protected String string(@StringRes int res)
    {
        if(mActivity == null || mActivity.isDestroyed())
            return "";
        return mActivity.string(res);
    }

    protected String string(@StringRes int res, Object... args)
    {
        // Unlike the single-argument overload, which falls back to an empty string, this one gives
        // null when the activity is gone, so callers must handle null.
        if(mActivity == null || mActivity.isDestroyed())
            return null;
        return mActivity.string(res,args);
    }

    protected Resources resources()
    {
        if(mActivity == null || mActivity.isDestroyed())
            return null;
        return mActivity.context().getResources();
    }

    public void recycleDisposable(String key,Disposable disposable)
    {
        // CompositeDisposable.remove disposes what it removes, so registering under a key already
        // in use cancels that key's previous subscription and keeps only the newest one active.
        Disposable dis = map.get(key);
        if(dis!=null)
        {
            map.remove(dis);
            mCompositeDisposable.remove(dis);
        }

        map.put(key,disposable);
        mCompositeDisposable.add(disposable);
    }

    /**
     * 生命周期注销方法
     */
    public void destroy() {
        //将所有的订阅关系全部取消
        mCompositeDisposable.clear();
    }

}
