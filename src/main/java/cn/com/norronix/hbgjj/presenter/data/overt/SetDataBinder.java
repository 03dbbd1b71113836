/*
 * Placeholder binder for the settings screen; it adds nothing to AbstractDataBinder beyond binding
 * the presenter.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

/**
 * 公开模块 - 设置Presenter处理类
 */
public class SetDataBinder extends AbstractDataBinder<IPresenter> {

    public SetDataBinder(IPresenter presenter) {
        super(presenter);
    }
}
