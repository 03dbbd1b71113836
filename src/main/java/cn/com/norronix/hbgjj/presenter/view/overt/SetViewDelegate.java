/*
 * Shows the settings screen for a SetFragment. Tapping the password row opens the password-change
 * page through ARouter. The click reaches onPasswordClick through SetViewDelegate_ViewBinding.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.SetFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public class SetViewDelegate extends AbstractViewDelegate<SetFragment> {

    public SetViewDelegate(SetFragment mPresenter) {
        super(mPresenter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_set;
    }

    @OnClick(R.id.passwordCtv)
    void onPasswordClick() {
        // RouterUtil.getUri turns the route path into the URI that ARouter builds on, and
        // navigation uses the delegate's context to start the page.
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/updatePsw"))
                .navigation(getContext());
    }
}
