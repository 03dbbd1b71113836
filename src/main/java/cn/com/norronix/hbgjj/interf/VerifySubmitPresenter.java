/*
 * Abstract fragment base, typed by a view delegate and a data binder, whose subclasses receive a
 * pass-or-fail submission outcome through onSubmit.
 */
package cn.com.norronix.hbgjj.interf;

import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

public abstract class VerifySubmitPresenter<V extends AbstractViewDelegate, T extends AbstractDataBinder> extends BaseFragment<V, T> {
    public abstract void onSubmit(boolean result);
}
