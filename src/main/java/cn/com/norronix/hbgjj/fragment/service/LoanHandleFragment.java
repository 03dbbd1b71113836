/*
 * Hosts a multi-step loan application flow. The view delegate keeps a stack of step fragments:
 * load pushes LoanStep1Fragment as the first step, and goPage pushes later steps. The back key
 * pops one step at a time until the stack cannot go back, and close skips the stack and leaves at
 * once.
 */
package cn.com.norronix.hbgjj.fragment.service;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.fragment.service.loan.LoanStep1Fragment;
import cn.com.norronix.hbgjj.presenter.ILoanHandlePresenter;
import cn.com.norronix.hbgjj.presenter.data.service.LoanHandleDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.FragmentStackViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/service/loanHandle")
public class LoanHandleFragment extends ToolbarFragment<FragmentStackViewDelegate, LoanHandleDataBinder> implements ILoanHandlePresenter {

    Map<String, String> map = new HashMap<>();

    @Override
    protected Class<LoanHandleDataBinder> getDataBinderClass() {
        return LoanHandleDataBinder.class;
    }

    @Override
    protected Class<FragmentStackViewDelegate> getViewDelegateClass() {
        return FragmentStackViewDelegate.class;
    }

    @Override
    public void load(ApiFunction function) {
        // The ApiFunction is never called; loading here only pushes the first step.
        getViewDelegate().putFragment(LoanStep1Fragment.class);
    }

    @Override
    public void close() {
        // Calls the parent's back handling directly and bypasses the step stack in onBackPressed
        // below, so the whole flow closes even when steps remain.
        super.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {

        //页面栈无法回退时交给父类处理
        if (!getViewDelegate().back()) {
            return super.onBackPressed();
        }

        // A step went back: the back press is consumed, so the page stays
        return true;
    }

    @Override
    protected String getTitle() {
        return "贷款受理";
    }

    @Override
    public void goPage(Class<?> cls) {
        // Pushes the given step fragment class onto the delegate's stack, so a later back press
        // returns to the step before it.
        getViewDelegate().putFragment(cls);
    }
}
