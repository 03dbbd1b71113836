/*
 * Shows one loan's deduction-signing details and lets the user go on to the protocol page.
 * onAttachContext takes the hosting DeductionSigningFragment as presenter. onCreateView inflates
 * and binds the views, then calls presenter.get().load with presenter.id and presenter.dkzt. Its
 * callback fills the rows and stores the response body in presenter.entity. Both click handlers
 * later read presenter.entity.ydhkr, so they rely on a successful load having run first. The value
 * of qyzt decides which controls and rows are visible.
 */
package cn.com.norronix.hbgjj.fragment.service.deduction;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.service.DeductionSigningFragment;
import cn.com.norronix.hbgjj.model.SigningData;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.TimeUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.util.ViewHelper;

import java.text.SimpleDateFormat;

public class InfoFragment extends BaseFragment<AbstractViewDelegate, AbstractDataBinder> {


    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.statusBtn)
    TextView statusBtn;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.statusRl)
    RelativeLayout statusRl;
    @BindView(R.id.htbhRtv)
    PureRowTextView htbhRtv;
    @BindView(R.id.jkrxmRtv)
    PureRowTextView jkrxmRtv;
    @BindView(R.id.jkrzjhRtv)
    PureRowTextView jkrzjhRtv;
    @BindView(R.id.dkzhRtv)
    PureRowTextView dkzhRtv;
    @BindView(R.id.qyztRtv)
    PureRowTextView qyztRtv;
    @BindView(R.id.qyrqRtv)
    PureRowTextView qyrqRtv;
    @BindView(R.id.xyksrqRtv)
    PureRowTextView xyksrqRtv;
    @BindView(R.id.xyjsrqRtv)
    PureRowTextView xyjsrqRtv;
    @BindView(R.id.dwzhRtv)
    PureRowTextView dwzhRtv;
    @BindView(R.id.grzhRtv)
    PureRowTextView grzhRtv;
    @BindView(R.id.mPromptTv)
    TextView mPromptTv;
    @BindView(R.id.hkrxmRtv)
    PureRowTextView hkrxmRtv;
    @BindView(R.id.hkrzjhRtv)
    PureRowTextView hkrzjhRtv;

    @BindView(R.id.ydhkrRtv)
    TextView ydhkrRtv;

    @BindView(R.id.submitBtn)
    Button submitBtn;
    /**
     * Groups the prompt text and the two hkr rows so that one ButterKnife.apply call shows or
     * hides all three; the same views are also bound one by one above.
     */
    @BindViews({R.id.mPromptTv, R.id.hkrxmRtv, R.id.hkrzjhRtv})
    View[] hkrViews;

    @Override
    protected void onAttachContext(Context context) {
        // presenter is set only when the fragment found for this context is a
        // DeductionSigningFragment; otherwise the field keeps its previous value, which is null on
        // first attach.
        if (SimpleActivity.getFragment(context) instanceof DeductionSigningFragment) {
            presenter = (DeductionSigningFragment) SimpleActivity.getFragment(context);
        }
    }

    /**
     * Host fragment that supplies the load call, id, dkzt, page navigation and the shared entity,
     * which ProtocolFragment reads later.
     */
    DeductionSigningFragment presenter;

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.frag_deduction_info, container, false);
        ButterKnife.bind(this, mView);
        // The loading state stays until the callback switches to content or to the error view.
        multipleStatusView.showLoading();
        presenter.get().load(presenter.id, presenter.dkzt, response -> {
            if (response.isSuccess()) {
                multipleStatusView.showContent();
               SigningData data = response.body.signing;
               // Keeping the body in presenter.entity makes it available to both click handlers
               // and to ProtocolFragment, which reads signing.qyzt and signing.htbh from it.
               presenter.entity = response.body;
                // Only the exact string "1" counts as signed; null or any other value hides the
                // status bar and the hkr rows and shows submitBtn. So exactly one of statusRl and
                // submitBtn is visible.
                boolean isSigning = "1".equals(data.qyzt);
                statusRl.setVisibility(isSigning ? View.VISIBLE : View.GONE);
                submitBtn.setVisibility(isSigning ? View.GONE : View.VISIBLE);
                ButterKnife.apply(hkrViews, isSigning ? ViewHelper.VISIBLE : ViewHelper.GONE);
                htbhRtv.setText(data.htbh);
                jkrxmRtv.setText(data.jkrxm);
                jkrzjhRtv.setText(data.getEncrypJkrzjh());
                dkzhRtv.setText(data.dkzh);
                qyztRtv.setText(isSigning ? "已签约" : "未签约");
                qyrqRtv.setText(data.qyrq);
                xyksrqRtv.setText(data.xyksrq);
                xyjsrqRtv.setText(data.xyjsrq);
                // The three date rows are always filled but are shown only when isSigning is true.
                qyrqRtv.setVisibility(isSigning ? View.VISIBLE : View.GONE);
                xyksrqRtv.setVisibility(isSigning ? View.VISIBLE : View.GONE);
                xyjsrqRtv.setVisibility(!isSigning ? View.GONE : View.VISIBLE);

                // dwzh and grzh come from the logged-in User account, not from the response.
                dwzhRtv.setText(User.get().getUserAccount().dwzh);
                grzhRtv.setText(User.get().getUserAccount().grzh);

                hkrxmRtv.setText(data.jkrxm);
                hkrzjhRtv.setText(data.getEncrypJkrzjh());

                // The "日" suffix is appended as text, e.g. "15" becomes "15日", and a null ydhkr
                // would print as "null日".
                ydhkrRtv.setText(response.body.ydhkr + "日");


            } else {
                // On failure only the error view changes: the rows stay empty and presenter.entity
                // is not replaced.
                multipleStatusView.showError(response.msg);
            }
        });

        return mView;
    }


    @Override
    protected Class<AbstractViewDelegate> getViewDelegateClass() {
        return null;
    }


    @OnClick(R.id.submitBtn)
    void onNextClick() {
        // Compares today's day of the month with ydhkr. "dd" gives zero-padded text such as "07",
        // and getNumber turns both sides into ints, so "07" and "7" both give 7 and the tip blocks
        // the move. The second arguments, -1 and 0, differ, so fallbacks on both sides never match
        // each other.
        int dayValue = ValidateUtils.getNumber(TimeUtils.getNowString(new SimpleDateFormat("dd")), -1);
        // presenter.entity is set only inside the load callback, so this line needs a completed
        // successful load.
        int day = ValidateUtils.getNumber(presenter.entity.ydhkr, 0);

        if (dayValue == day) {
            showTips(TipDialog.TYPE_INFO,"贷款约定还款日当日不允许办理此业务");
            return;
        }
        presenter.goPage(ProtocolFragment.class);
    }

    @OnClick(R.id.statusBtn)
    void onStatusClick() {
        // This is the same check as in onNextClick. The status button, shown for signed contracts,
        // opens the same protocol page, where ProtocolFragment picks the revoke flow from qyzt.
        int dayValue = ValidateUtils.getNumber(TimeUtils.getNowString(new SimpleDateFormat("dd")), -1);
        int day = ValidateUtils.getNumber(presenter.entity.ydhkr, 0);
        if (dayValue == day) {
            showTips(TipDialog.TYPE_INFO,"贷款约定还款日当日不允许办理此业务");
            return;
        }
        presenter.goPage(ProtocolFragment.class);
    }
}
