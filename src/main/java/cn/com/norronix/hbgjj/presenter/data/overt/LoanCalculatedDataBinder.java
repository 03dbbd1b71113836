/*
 * A data binder that only passes its presenter to AbstractDataBinder and adds no data methods of
 * its own.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

public class LoanCalculatedDataBinder extends AbstractDataBinder<IPresenter> {
    public LoanCalculatedDataBinder(IPresenter presenter) {
        super(presenter);
    }
}
