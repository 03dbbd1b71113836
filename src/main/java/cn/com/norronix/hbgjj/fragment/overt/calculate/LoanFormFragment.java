/*
 * Provides a loan-calculation form without its own toolbar and passes the entered values to the
 * data binder for the computation.
 */
package cn.com.norronix.hbgjj.fragment.overt.calculate;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.overt.calculate.LoanFormDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.calculate.LoanFormViewDelegate;
import cn.com.norronix.library.BaseFragment;

public class LoanFormFragment extends BaseFragment<LoanFormViewDelegate, LoanFormDataBinder> {

    @Override
    protected Class<LoanFormDataBinder> getDataBinderClass() {
        return LoanFormDataBinder.class;
    }

    @Override
    protected Class<LoanFormViewDelegate> getViewDelegateClass() {
        return LoanFormViewDelegate.class;
    }

    /**
     * The base and term strings are forwarded as entered, without parsing; the binder produces the
     * result string and delivers it through apiFunction.
     */
    public void calculate(String base,String term, ApiFunction<String> apiFunction) {
        getDataBinder().calculate(base,term, apiFunction);
    }
}
