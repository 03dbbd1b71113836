/*
 * Presenter contract: start a load whose callback receives type E, and report whether a back press
 * was handled.
 */
package cn.com.norronix.hbgjj.presenter;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.library.presenter.IPresenter;

public interface ILoadPresenter<E> extends IPresenter {
    void load(ApiFunction<E> function);

    boolean onBackPressed();
}
