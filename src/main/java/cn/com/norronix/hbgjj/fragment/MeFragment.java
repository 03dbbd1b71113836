/*
 * Profile tab screen. It pairs MeViewDelegate with MeDataBinder under ToolbarFragment, has an
 * empty title, no back action and an inflated menu. Its lazy data step reads the current User and
 * switches the view between a signed-in state and a signed-out state.
 */
package cn.com.norronix.hbgjj.fragment;

import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.presenter.data.MeDataBinder;
import cn.com.norronix.hbgjj.presenter.view.MeViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

public class MeFragment extends ToolbarFragment<MeViewDelegate, MeDataBinder> {

    @Override
    protected Class<MeDataBinder> getDataBinderClass() {
        return MeDataBinder.class;
    }

    @Override
    protected Class<MeViewDelegate> getViewDelegateClass() {
        return MeViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public boolean canBack() {
        return false;
    }

    @Override
    public boolean usedInflateMenu() {
        return true;
    }


    /**
     * Runs as the base class's lazy data hook. Each run reads User.get() again, so the view
     * matches the login state at that moment rather than a cached one.
     */
    @Override
    protected void lazyData() {
        User user = User.get();
        if (user.isLoggedIn()) {
            getViewDelegate().showUser(user);
        } else {
            getViewDelegate().notUser();
        }
    }

}
