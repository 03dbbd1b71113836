/*
 * Binds a presenter to AbstractDataBinder and adds no requests of its own.
 */
package cn.com.norronix.hbgjj.presenter.data.overt.notice;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

public class NoticeDetailDataBinder extends AbstractDataBinder<IPresenter> {
    public NoticeDetailDataBinder(IPresenter iPresenter) {
        super(iPresenter);
    }
}
