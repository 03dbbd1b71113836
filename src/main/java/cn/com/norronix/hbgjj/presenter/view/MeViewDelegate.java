/*
 * Drives the "me" page. initWidget sizes the header panel and avatar and shows the app version in
 * the about row, and the presenter switches the page between showUser and notUser. showUser hides
 * the login entry, shows the name and the value from getEncrypIdCard, and loads the avatar as a
 * circle with a fallback head image. notUser reverses the visibility and clears the info row.
 * Login first requests storage permissions, logout asks for confirmation and then calls notUser
 * directly, and the remaining rows each navigate to a fixed route.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.Manifest;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.App;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.WebApi;
import cn.com.norronix.hbgjj.fragment.MeFragment;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.AppUtils;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.glide.GlideApp;
import cn.com.norronix.tools.glide.transform.GlideCircleTransform;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MeViewDelegate extends AbstractViewDelegate<MeFragment> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topPanel)
    View topPanel;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.infoCtv)
    PureRowTextView infoCtv;
    @BindView(R.id.aboutUsCtv)
    PureRowTextView aboutUsTv;
    @BindView(R.id.loginOutTv)
    TextView loginOutTv;

    public MeViewDelegate(MeFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        // Sizes come from SizeUtils.getPercentWidthSize with fixed values: 680 for the panel and
        // 240 for the avatar.
        topPanel.getLayoutParams().height = SizeUtils.getPercentWidthSize(680);
        // The chained assignment gives the avatar equal width and height.
        headIv.getLayoutParams().width = headIv.getLayoutParams().height = SizeUtils.getPercentWidthSize(240);
        aboutUsTv.setPureText("v " + AppUtils.getAppVersionName(false));
    }

    public void showUser(User user) {
        loginTv.setVisibility(View.GONE);
        nameTv.setVisibility(View.VISIBLE);
        loginOutTv.setVisibility(View.VISIBLE);
        nameTv.setText(user.getRealName());
        infoCtv.setPureText(user.getEncrypIdCard());
        // Loads user.avatar. If that load fails, the sex-based head image is shown instead, and
        // the circle transform is applied after fitCenter.
        GlideApp.with(getContext())
                .load(user.avatar)
                .error(User.get().getInfo().getSexHead())
                .fitCenter()
                .transform(new GlideCircleTransform())
                .into(headIv);
    }

    public void notUser() {
        loginTv.setVisibility(View.VISIBLE);
        nameTv.setVisibility(View.GONE);
        loginOutTv.setVisibility(View.GONE);
        // With no user, the default head image is loaded without the circle transform.
        GlideApp.with(getContext())
                .load(User.get().getInfo().getSexHead())
                .fitCenter()
                .into(headIv);
        nameTv.setText(getContext().getText(R.string.txt_me_not_logined));
        infoCtv.setPureText("");
    }

    @OnClick(R.id.loginTv)
    void onLoginClick() {
        RxPermissions rxPermissions = new RxPermissions(presenter);
        // The subscription is kept under the key "request" through recycleDisposable. With
        // rxpermissions2, request emits a single true only when both storage permissions are
        // granted.
        recycleDisposable("request", rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(c -> {
                    if (c) {
                        // Calls checkVersion on the cert manager before opening the login route.
                        App.getCertManager().checkVersion();
                        ARouter.getInstance()
                                .build(RouterUtil.getUri("/public/login"))
                                .navigation(getContext());
                    } else {
                        // A denial shows an info tip explaining why storage access is needed.
                        showTips(TipDialog.TYPE_INFO, string(R.string.prompt_permission_used_storage));
                    }
                }, e -> showTips(TipDialog.TYPE_FAIL, e.getMessage())));
    }

    @OnClick(R.id.loginOutTv)
    void onLoginOutClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.txt_dialog_tips)
                .setMessage(R.string.txt_are_you_sure_quit)
                .setPositiveButton(R.string.sure, (di, which) -> {
                    di.dismiss();
                    // Logs out, then resets the page at once through notUser rather than waiting
                    // for the presenter.
                    User.get().loginOut();
                    notUser();
                })
                .setNegativeButton(R.string.cancel, (di, which) -> {
                    di.dismiss();
                })
                .create()
                .show();
    }

    @OnClick(R.id.infoCtv)
    void onProfileClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/user/profile"))
                .navigation(getContext());
    }

    @OnClick(R.id.accountCtv)
    void onAccountClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/service/query/account"))
                .navigation(getContext());
    }

    @OnClick(R.id.feedbackCtv)
    void onFeedback() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/feedback"))
                .navigation(getContext());
    }

    @OnClick(R.id.aboutUsCtv)
    void onAboutUsClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/aboutUs"))
                .navigation(getContext());
    }

    @OnClick(R.id.helpTv)
    void onHelpClick() {
        // The help address from WebApi is parsed directly as a URI, unlike the other rows, which
        // go through RouterUtil.getUri.
        ARouter.getInstance()
                .build(Uri.parse(WebApi.getHelp()))
                .navigation(getContext());
    }

    @OnClick(R.id.setCtv)
    void onSetClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/set"))
                .navigation(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_me;
    }
}
