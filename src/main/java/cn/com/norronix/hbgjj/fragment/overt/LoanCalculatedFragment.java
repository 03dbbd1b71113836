/*
 * Routed calculator screen whose view delegate hosts child pages. Besides naming its delegate and
 * binder types, it marks the shown child page as visible again each time the screen resumes.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.support.v4.app.Fragment;

import cn.com.norronix.hbgjj.presenter.data.overt.LoanCalculatedDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.LoanCalculatedViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 贷款计算
 */
@Route(path = "/public/loanCalculated")
public class LoanCalculatedFragment extends ToolbarFragment<LoanCalculatedViewDelegate, LoanCalculatedDataBinder> {
    @Override
    protected Class<LoanCalculatedDataBinder> getDataBinderClass() {
        return LoanCalculatedDataBinder.class;
    }

    @Override
    protected Class<LoanCalculatedViewDelegate> getViewDelegateClass() {
        return LoanCalculatedViewDelegate.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        //让当前显示的子页面重新收到可见通知
        Fragment fragment = getViewDelegate().getCurrentFragment();
        // The delegate may report no current page, so the hint is sent only when one exists; a
        // child that reacts to the visibility hint then gets it again on return.
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    protected String getTitle() {
        return "贷款计算器";
    }
}
