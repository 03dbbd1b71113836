/*
 * Routed screen at /service/deduction/signing that runs the deduction signing as a stack of page
 * fragments inside one toolbar screen. load pushes InfoFragment as the first page, goPage pushes
 * later pages, and back presses pop pages until the stack cannot go back. Pages share state
 * through this host: the map, entity, the data binder via get, and the scroll view.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.support.v4.widget.NestedScrollView;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.fragment.service.deduction.InfoFragment;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.presenter.ILoanHandlePresenter;
import cn.com.norronix.hbgjj.presenter.data.service.DeductionSigningDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.FragmentStackViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 委托扣划签约
 */
@Route(path = "/service/deduction/signing")
public class DeductionSigningFragment extends ToolbarFragment<FragmentStackViewDelegate, DeductionSigningDataBinder> implements ILoanHandlePresenter {

    @Autowired
    public String id;

    @Autowired
    public String dkzt;

    /**
     * Shared between the stacked pages, so values one page puts here are visible to later pages;
     * nothing in this class clears it.
     */
    public Map<String, String> map = new HashMap<>();

    @Override
    protected Class<DeductionSigningDataBinder> getDataBinderClass() {
        return DeductionSigningDataBinder.class;
    }

    @Override
    protected Class<FragmentStackViewDelegate> getViewDelegateClass() {
        return FragmentStackViewDelegate.class;
    }

    public LoanInfo entity;

    @Override
    protected String getTitle() {
        return "委托扣划签约";
    }

    /**
     * Gives child pages the screen's one data binder, so they need none of their own.
     */
    public DeductionSigningDataBinder get() {
        return getDataBinder();
    }

    public NestedScrollView getScrollView() {
        return getViewDelegate().scrollView;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void load(ApiFunction<Void> apiFunction) {
        getViewDelegate().putFragment(InfoFragment.class);
    }

    @Override
    public void goPage(Class<?> fragmentClass) {
        // Pushes the page onto the stack, so a back press returns to the page before it.
        getViewDelegate().putFragment(fragmentClass);
    }

    @Override
    public void close() {
        // Calls the parent's back handling directly, which bypasses the page-stack pop in
        // onBackPressed below.
        super.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        //页面栈无法回退时交给父类处理
        if (!getViewDelegate().back()) {
            return super.onBackPressed();
        }
        // A page was popped: the back press is consumed, so the page stays
        return true;
    }
}
