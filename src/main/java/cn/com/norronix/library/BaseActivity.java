/*
 * Base for activities that split their work between a view delegate and a data binder, both built
 * by reflection from the classes the subclass returns. onCreate registers the activity with
 * ActivitiesManager, builds the pair and sets the delegate's root as content. It then runs
 * initToolbar, followed by either the delegate's initWidget or initData directly. The class also
 * hosts the loading and tip dialogs the delegates use. onDestroy closes these dialogs, destroys
 * the delegate and binder, and unregisters the activity.
 */
package cn.com.norronix.library;

import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 基类Activity
 */
public abstract class BaseActivity<V extends IViewDelegate, T extends AbstractDataBinder> extends AppCompatActivity implements IPresenter {

    private V viewDelegate;
    private T dataBinder;
    private TipDialog loadingDialog;
    private TipDialog tipDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by removeActivity at the end of onDestroy.
        ActivitiesManager.getInstance().addActivity(this);
        try {
            if (getDataBinderClass() != null) {
                // Uses the first public constructor, called with this activity. getConstructors
                // returns them in no fixed order, so each class needs exactly one public
                // constructor that accepts it.
                dataBinder = (T) getDataBinderClass().getConstructors()[0].newInstance(this);
            }
            if (getViewDelegateClass() != null) {
                viewDelegate = (V) getViewDelegateClass().getConstructors()[0].newInstance(this);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            // Any construction failure is logged and rethrown as IllegalAccessError, so onCreate
            // stops here.
            throw new IllegalAccessError(e.getMessage());
        }
        View root = null;
        if (viewDelegate != null) {
            // A delegate without a layout id supplies its root view itself; without a delegate, no
            // content view is set.
            if (viewDelegate.getRootLayoutId() != IViewDelegate.View_ROOT_LAYOUT_ID_NONE) {
                root = getLayoutInflater().inflate(viewDelegate.getRootLayoutId(), null);
            } else {
                root = viewDelegate.getRootLayout();
            }
        }
        if (root != null) {
            setContentView(root);
        }
        // Runs after setContentView, so subclasses can find toolbar views, and before initWidget
        // or initData.
        initToolbar();
        // The delegate calls initData once its views are bound.
        if (root != null) {
            viewDelegate.initWidget(root);
        } else {
            initData();
        }
    }

    protected final T getDataBinder() {
        return dataBinder;
    }

    protected final V getViewDelegate() {
        return viewDelegate;
    }

    protected abstract Class<T> getDataBinderClass();

    protected abstract Class<V> getViewDelegateClass();

    protected void initToolbar() {
    }

    @Override
    public void initData() {
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public BaseActivity context() {
        return this;
    }

    @Override
    public TipDialog getLoadingDialog() {
        // Created on first use and reused afterwards; showProgress(false) dismisses only one that
        // already exists.
        if (loadingDialog == null) {
            loadingDialog = new TipDialog(this, TipDialog.TYPE_LOADING, null);
        }
        return loadingDialog;
    }

    @Override
    public void showProgress(boolean show) {
        // Showing a dialog on a finishing or destroyed activity can fail, so such calls are
        // ignored.
        if (isFinishing() || isDestroyed()) return;
        if (show) {
            // Cancelable is set again on each show, so a back press can dismiss the loading
            // dialog.
            getLoadingDialog().setCancelable(true);
            getLoadingDialog().show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public String string(@StringRes int resId) {
        return getString(resId);
    }

    @Override
    public String string(@StringRes int resId, Object... objects) {
        return getString(resId, objects);
    }

    @Override
    public String[] array(@ArrayRes int arrayResId) {
        return getResources().getStringArray(arrayResId);
    }

    @Override
    public int getDimensionValue(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    @Override
    public void hideTips() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void showTips(int type, String message) {
        showTips(type, message, null);
    }

    /**
     * @param type        the tip's type: {@link TipDialog#TYPE_SUCCESS}, {@link TipDialog#TYPE_FAIL} or {@link TipDialog#TYPE_INFO}
     * @param detailClick runs once the tip has closed
     */
    @Override
    public void showTips(int type, String message, Consumer<Void> detailClick) {
        if (isFinishing() || isDestroyed()) return;
        // Only one tip shows at a time: the previous dialog is dismissed and replaced.
        hideTips();
        tipDialog = new TipDialog(this, type, message);
        tipDialog.setOnCloseListener(detailClick);
        tipDialog.show();
    }

    /**
     * Declines, so that each page keeps its subscriptions under its own keys, in its data binder or,
     * without one, itself.
     */
    @Override
    public boolean recycleDisposable(String actionName, Disposable disposable) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The dialogs are dismissed before super.onDestroy, while the window still exists; the
        // delegate and binder are torn down after it.
        if (loadingDialog != null) loadingDialog.dismiss();
        hideTips();
        super.onDestroy();
        if (viewDelegate != null) {
            viewDelegate.destroyWidget();
        }
        if (dataBinder != null) {
            dataBinder.destroy();
        }
        ActivitiesManager.getInstance().removeActivity(this);
    }
}
