/*
 * Shows an agreement page in an embedded AgentWeb view and, once the user ticks the checkbox,
 * forwards to the apply or revoke page. onCreateView reads presenter.entity, left there by
 * InfoFragment, to choose between the sign and revoke flows. That one flag picks both the page URL
 * and, in onSubmitClick, the next fragment. A ten-second CountDownTimer keeps the submit button
 * unclickable and counts down on its label. The lifecycle callbacks pass pause, resume and destroy
 * on to the web view and cancel the timer.
 */
package cn.com.norronix.hbgjj.fragment.service.deduction;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.service.DeductionSigningFragment;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.util.UrlTools;
import cn.com.norronix.tools.webview.AppAgentWebSettings;
import cn.com.norronix.tools.webview.AppWebViewClient;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class ProtocolFragment extends BaseFragment<AbstractViewDelegate, AbstractDataBinder> {


    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.readCb)
    CheckBox readCb;
    @BindView(R.id.webLl)
    LinearLayout webLl;

    @Override
    protected void onAttachContext(Context context) {
        if (SimpleActivity.getFragment(context) instanceof DeductionSigningFragment) {
            presenter = (DeductionSigningFragment) SimpleActivity.getFragment(context);
        }
    }

    DeductionSigningFragment presenter;

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    /**
     * Created in onCreateView; the null checks in the lifecycle methods cover calls that arrive
     * before it has been assigned.
     */
    AgentWeb mAgentWeb;

    /**
     * Uses the same "1" test on qyzt as InfoFragment, so both fragments agree on the flow.
     */
    boolean isSigning;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.frag_deduction_protocol, container, false);
        ButterKnife.bind(this, mView);

        // Dereferences presenter.entity, so this page must be opened only after InfoFragment's
        // load has succeeded.
        isSigning = "1".equals(presenter.entity.signing.qyzt);

        String signUrl1 = "http://www.fund-portal.example:8183/html/qianyue.html?userName=" + User.get().getRealName();
        // The revoke page also carries idNumber from User.idNum and caseID from signing.htbh,
        // joined into the query by plain string concatenation.
        String revokeUrl2 = "http://www.fund-portal.example:8183/html/jieyue.html?userName=" + User.get().getRealName() + "&idNumber=" + User.get().idNum + "&caseID=" + presenter.entity.signing.htbh;
        String url = isSigning ? revokeUrl2 : signUrl1;

        // The web view fills webLl (-1 is MATCH_PARENT in both directions), main-frame errors show
        // the no-network layout, and opening other pages is disallowed. The middleware client's
        // callback runs the script from UrlTools.getRemoveElementJs("head_title") through the JS
        // entry.
        mAgentWeb = AgentWeb.with(presenter.context())
                .setAgentWebParent(webLl, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(presenter.context(), R.color.colorAccent))
                .setAgentWebWebSettings(new AppAgentWebSettings(presenter.context()))
                .useMiddlewareWebClient(new AppWebViewClient(presenter.context(), () -> mAgentWeb.getJsAccessEntrace().callJs(UrlTools.getRemoveElementJs("head_title"))))
                .setMainFrameErrorView(R.layout.multi_status_view_no_network, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .createAgentWeb()
                .ready()
                .go(url);

        // A wide viewport together with overview mode lets the page lay out at its own width and
        // start zoomed out to fit the screen.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        // The web view sits inside the presenter's scroll view. Returning false leaves each event
        // for the WebView to handle, while the flags only change whether the parent may intercept.
        mAgentWeb.getWebCreator().getWebView().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 手指离开屏幕了
                // 通知父组件可以获取焦点了
                presenter.getScrollView().requestDisallowInterceptTouchEvent(false);
            } else {
                // 通知父组件不要干扰
                presenter.getScrollView().requestDisallowInterceptTouchEvent(true);
            }
            // 不消费事件
            return false;
        });

        // Base label, restored in full by timeFinish once the countdown ends.
        text = "下一步";
        // 10000 ms in total, with a tick every 1000 ms. On the first tick millisUntilFinished is
        // just under 10000, e.g. 9990 / 1000 = 9, so the label reads "下一步(9秒)". Integer division
        // truncates, so the shown count falls to about 1 before onFinish.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                submitBtn.setText(String.format(text + "(%d秒)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timeFinish();
            }
        };
        // This runs after ButterKnife.bind because registering the click listener there makes the
        // button clickable; setClickable(false) has to come later to take effect.
        start();
        return mView;
    }

    CountDownTimer timer = null;
    String text;

    @Override
    protected Class<AbstractViewDelegate> getViewDelegateClass() {
        return null;
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // Both flows need the checkbox ticked; without it only the tip is shown.
        if (!readCb.isChecked()) {
            showTips(TipDialog.TYPE_INFO, "请阅读并同意该协议");
            return;
        }
        // A signed contract leads to RevokeFragment, and anything else leads to ApplyFragment.
        if (this.isSigning) {
            presenter.goPage(RevokeFragment.class);
        } else {
            presenter.goPage(ApplyFragment.class);
        }
    }


    /**
     * The button stays at half opacity and ignores taps until timeFinish undoes both settings.
     */
    public void start() {
        timer.start();
        submitBtn.setClickable(false);
        submitBtn.setAlpha(0.5f);
    }

    private void timeFinish() {
        submitBtn.setClickable(true);
        submitBtn.setText(text);
        submitBtn.setAlpha(1.0f);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        // Cancelling stops onTick and onFinish from touching submitBtn after destroy, and the null
        // stops a second cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

}
