/*
 * What a page offers its helpers: host activity access, resource lookups, the loading dialog and
 * progress, tips, and subscription recycling. BaseFragment implements these methods by forwarding
 * to its hosting BaseActivity.
 */
package cn.com.norronix.library.presenter;

import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.widget.dialog.TipDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public interface IPresenter {

    BaseActivity getBaseActivity();

    void initData();

    TipDialog getLoadingDialog();

    void showProgress(final boolean show);

    AppCompatActivity context();

    String string(@StringRes int resId);

    String string(@StringRes int resId, Object... objects);

    String[] array(@ArrayRes int arrayResId);

    int getDimensionValue(@DimenRes int id);


    void hideTips();

    void showTips(int type, String message);

    void showTips(int type, String message, Consumer<Void> detailClick);

    /**
     * The result says whether the receiver took the disposable. BaseFragment treats false from its
     * activity as the signal to keep the disposable itself.
     */
    boolean recycleDisposable(String actionName, Disposable disposable);

    /**
     * In BaseFragment this is true after the view is destroyed, and the guarded helpers then
     * return null or 0.
     */
    boolean isDestroyed();

}
