/*
 * Base for view delegates that take the view role off a presenter: it binds ButterKnife views to a
 * root view and forwards progress, tips, strings and subscription tracking to the presenter it was
 * built with. initWidget binds and then asks the presenter to load data. destroyWidget unbinds and
 * resets the unbinder, so a later initWidget binds again.
 */
package cn.com.norronix.library.presenter.view;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.IViewDelegate;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 将Presenter持有的IView剥离到这里
 * 引入依赖注入框架ButterKnife
 * 提供一种解决IView接口职责划分的方案，将IView依赖的对象都放在独立的中间层ViewDelegate
 */
public abstract class AbstractViewDelegate<E extends IPresenter> implements IViewDelegate {

    Unbinder unbinder;
    public E presenter;

    public AbstractViewDelegate(E presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public int getRootLayoutId() {
        return -1;
    }

    @Override
    public View getRootLayout() {
        return null;
    }

    @Override
    public void initWidget(View view) {
        // A null unbinder marks the first call; if binding throws, it stays null, so the next call
        // retries the binding and calls initData again.
        if(unbinder == null) {
            try {
                unbinder = ButterKnife.bind(this, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.initData();
        }
    }

    @Override
    public void destroyWidget() {
        if(unbinder!=null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public Activity getContext() {
        return presenter.context();
    }

    /**
     * 调用当前View层持有的父类(Presenter层)接口，打开等待对话框
     */
    protected void showProgress(boolean show)
    {
        presenter.showProgress(show);
    }

    protected void hideTips()
    {
        presenter.hideTips();
    }


    protected void showTips(int type,String message)
    {
        presenter.showTips(type, message);
    }

    protected void showTips(int type, String message, Consumer<Void> callback)
    {
        presenter.showTips(type, message, callback);
    }

    protected String string(int res){
        return presenter.string(res);
    }

    protected void recycleDisposable(String key, Disposable disposable) {
        presenter.recycleDisposable(key,disposable);
    }
}
