/*
 * Runs the About Us screen for AboutUsFragment. After frag_about_us is bound, it fills the hotline
 * row with formatted text. Tapping that row opens the dialer, and tapping the service hall row
 * routes to the service hall page through ARouter.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.AboutUsFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.IntentUtils;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public class AboutUsViewDelegate extends AbstractViewDelegate<AboutUsFragment> {

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.telephoneCtv)
    PureRowTextView telephoneCtv;

    public AboutUsViewDelegate(AboutUsFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // The hotline row takes its text from the format_txt_hotline resource with both numbers
        // filled in, but onTelephoneClick dials only "12329".
        telephoneCtv.setText(getContext().getString(R.string.format_txt_hotline,"12329或12345"));
    }

    @OnClick({R.id.telephoneCtv})
    public void onTelephoneClick() {
        getContext().startActivity(IntentUtils.getDialIntent("12329"));
    }

    @OnClick(R.id.serviceHallCtv)
    public void onServiceHallClick() {
        ARouter.getInstance().build(RouterUtil.getUri("/public/serviceHall")).navigation(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_about_us;
    }
}
