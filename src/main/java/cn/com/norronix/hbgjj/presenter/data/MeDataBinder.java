package cn.com.norronix.hbgjj.presenter.data;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

/**
 * Adds nothing to AbstractDataBinder; it only hands its presenter to the base constructor.
 */
public class MeDataBinder extends AbstractDataBinder<IPresenter> {
    public MeDataBinder(IPresenter presenter) {
        super(presenter);
    }
}
