/*
 * Provides a repayment-calculation form without its own toolbar and passes the entered amount,
 * years and method to the data binder, which returns the schedule as multitype Items.
 */
package cn.com.norronix.hbgjj.fragment.overt.calculate;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.overt.calculate.RepayFormDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.calculate.RepayFormViewDelegate;
import cn.com.norronix.library.BaseFragment;

import me.drakeet.multitype.Items;

public class RepayFormFragment extends BaseFragment<RepayFormViewDelegate, RepayFormDataBinder> {
    @Override
    protected Class<RepayFormDataBinder> getDataBinderClass() {
        return RepayFormDataBinder.class;
    }

    @Override
    protected Class<RepayFormViewDelegate> getViewDelegateClass() {
        return RepayFormViewDelegate.class;
    }

    /**
     * All three inputs stay strings here; any parsing or checking is left to the binder.
     */
    public void calculate(String amount, String years, String way, ApiFunction<Items> apiFunction) {
        getDataBinder().calculate(amount, years, way, apiFunction);
    }
}
