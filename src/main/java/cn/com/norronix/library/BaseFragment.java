/*
 * Base fragment that gives a page an optional data binder and view delegate, lets the delegate
 * build its root view, and forwards presenter calls to the hosting BaseActivity. onCreate builds
 * both helpers by reflection, passing this fragment to each, and it must run before onCreateView,
 * which needs the delegate. The resource, dialog and progress helpers check the host and the
 * destroyed flag, so after onDestroyView they return null or 0, or do nothing. Subscriptions go to
 * the activity first, then to the binder or a page-owned holder. onDestroy tears down the
 * delegate, the binder and the holder.
 */
package cn.com.norronix.library;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.KeyboardUtils;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;

/**
 * 基类Fragment
 */

public abstract class BaseFragment<V extends IViewDelegate, T extends AbstractDataBinder> extends Fragment implements IPresenter {

    /**
     * Set when the view is destroyed and cleared when a new view is created, so between
     * onDestroyView and the next view the helper methods below are no-ops.
     */
    boolean destroyed;
    /**
     * Stays null when getViewDelegateClass returns null; onCreateView then falls back to the
     * framework's default view.
     */
    private V viewDelegate;
    /**
     * Null when getDataBinderClass returns null; otherwise destroyed in onDestroy.
     */
    private T dataBinder;
    /**
     * Keeps the subscriptions of a page that has no data binder, until the page is destroyed.
     */
    private AbstractDataBinder<BaseFragment> ownDisposables;

    public BaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // With neither class given, the page has no helpers and the rest of this block is
            // skipped.
            if (getViewDelegateClass() == null && getDataBinderClass() == null) return;
            // The null check keeps an existing binder if onCreate runs again on the same instance.
            if (dataBinder == null && getDataBinderClass() != null) {
                // Takes element 0 of getConstructors, whose array has no defined order, so the
                // class is expected to declare one public constructor that accepts this fragment.
                Constructor<?> constructor = getDataBinderClass().getConstructors()[0];
                constructor.setAccessible(true);
                dataBinder = (T) constructor.newInstance(this);
            }
            if (viewDelegate == null && getViewDelegateClass() != null) {
                Constructor<?> constructor = getViewDelegateClass().getConstructors()[0];
                constructor.setAccessible(true);
                viewDelegate = (V) constructor.newInstance(this);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            // Any reflection failure is logged and rethrown as IllegalAccessError, which stops the
            // page from being created. This includes a class with no public constructor (index 0
            // is then out of bounds), a wrong parameter type, or a constructor that throws.
            throw new IllegalAccessError(e.getMessage());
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


    /**
     * The root view is chosen in order: inflate getRootLayoutId unless it is -1, else take
     * getRootLayout(). For example, an id of -1 with a null getRootLayout() falls through to the
     * else branch.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Reset here so the guarded helpers work again when the view is rebuilt, for example on
        // return from the back stack.
        destroyed = false;
        if (viewDelegate != null && viewDelegate.getRootLayoutId() != IViewDelegate.View_ROOT_LAYOUT_ID_NONE) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(viewDelegate.getRootLayoutId(), container, false);
        }
        if (view == null && viewDelegate != null) {
            view = viewDelegate.getRootLayout();
        }
        if (view != null && viewDelegate != null) {
            viewDelegate.initWidget(view);
        } else {
            // initData is called only on this fallback path; when a delegate supplies the view,
            // initData is not called from this class.
            initData();
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Also covers subclasses that inflate their own view without calling onCreateView here.
        destroyed = false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on every pause, using the host activity.
        KeyboardUtils.hideSoftInput(getBaseActivity());
    }

    @Override
    @Deprecated
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The SDK check makes this overload forward to onAttachContext only below Android M; from
        // M on, the Context overload forwards.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachContext(activity);
        }
    }

    /**
     * Empty hook; subclasses override it to receive the attached context.
     */
    protected void onAttachContext(Context context) {

    }

    /**
     * Each helper is null-checked because any of them may never have been created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewDelegate != null) {
            viewDelegate.destroyWidget();
        }
        if (dataBinder != null) {
            dataBinder.destroy();
        }
        if (ownDisposables != null) {
            ownDisposables.destroy();
        }
    }

    /**
     * Finishes the host activity through ActivitiesManager and then returns false.
     */
    public boolean onBackPressed() {
        ActivitiesManager.getInstance().finishActivity(getActivity());
        return false;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Override
    public TipDialog getLoadingDialog() {
        // Same guard as the helpers below: no host, or a destroyed view, yields null instead of a
        // call into the activity.
        if (getBaseActivity() == null || isDestroyed()) return null;
        return getBaseActivity().getLoadingDialog();
    }

    @Override
    public void showProgress(boolean show) {
        if (getBaseActivity() == null || isDestroyed()) return;
        getBaseActivity().showProgress(show);
    }


    @Override
    public BaseActivity context() {
        if (getBaseActivity() == null || isDestroyed()) return null;
        return getBaseActivity();
    }

    @Override
    public String string(@StringRes int resId) {
        if (getBaseActivity() == null || isDestroyed()) return null;
        return getBaseActivity().string(resId);
    }

    @Override
    public String string(@StringRes int resId, Object... objects) {
        if (getBaseActivity() == null || isDestroyed()) return null;
        return getBaseActivity().string(resId, objects);
    }

    @Override
    public String[] array(@ArrayRes int resId) {
        if (getBaseActivity() == null || isDestroyed()) return null;
        return getBaseActivity().array(resId);
    }

    @Override
    public int getDimensionValue(@DimenRes int id) {
        // With no host or a destroyed view, returns 0 rather than a dimension.
        if (getBaseActivity() == null || isDestroyed()) return 0;
        return getBaseActivity().getDimensionValue(id);
    }


    @Override
    public void hideTips() {
        // These tip methods forward without the host or destroyed check, so they need an attached
        // BaseActivity.
        getBaseActivity().hideTips();
    }

    @Override
    public void showTips(int type, String message) {
        getBaseActivity().showTips(type, message);
    }

    @Override
    public void showTips(int type, String message, Consumer<Void> detailClick) {
        getBaseActivity().showTips(type, message, detailClick);
    }

    @Override
    public boolean recycleDisposable(String actionName, io.reactivex.disposables.Disposable disposable) {
        // The activity gets the disposable first; only when it declines does the data binder get
        // it, or the page itself when it has none. The result is always true either way.
        if (!getBaseActivity().recycleDisposable(actionName, disposable)) {
            if (getDataBinder() != null) {
                getDataBinder().recycleDisposable(actionName, disposable);
            } else {
                // Created lazily on the first disposable that falls through, bound to this
                // fragment.
                if (ownDisposables == null) ownDisposables = new AbstractDataBinder<>(this);
                ownDisposables.recycleDisposable(actionName, disposable);
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        // Reflects the view, not the fragment: true from onDestroyView until the next onCreateView
        // or onViewCreated.
        return destroyed;
    }
}
