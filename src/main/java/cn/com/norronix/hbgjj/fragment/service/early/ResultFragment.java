/*
 * Shows the state of an early repayment application using values taken from the parent
 * EarlyRepaymentFragment's loan info schedule: the early repayment date, principal and interest,
 * the application time and the approval result. The parent is found while attaching, and
 * onCreateView reads it, so the attach step must have set presenter and the loan info must already
 * hold a schedule. An empty result is shown as a waiting-for-approval text.
 */
package cn.com.norronix.hbgjj.fragment.service.early;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.service.EarlyRepaymentFragment;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.tools.activity.SimpleActivity;

public class ResultFragment extends BaseFragment {
    EarlyRepaymentFragment presenter;

    @BindView(R.id.tqhkrqRtv)
    PureRowTextView tqhkrqRtv;
    @BindView(R.id.tqhkbjRtv)
    PureRowTextView tqhkbjRtv;
    @BindView(R.id.tqhklxRtv)
    PureRowTextView tqhklxRtv;
    @BindView(R.id.sqsjRtv)
    PureRowTextView sqsjRtv;
    @BindView(R.id.sqjgRtv)
    PureRowTextView sqjgRtv;

    @Override
    protected void onAttachContext(Context context) {
        // presenter is set only when the activity's current fragment is an EarlyRepaymentFragment.
        if (SimpleActivity.getFragment(context) instanceof EarlyRepaymentFragment)presenter= (EarlyRepaymentFragment) SimpleActivity.getFragment(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_early_repayment_result, container, false);
        ButterKnife.bind(this, view);
        // getLoanInfo() is called again for each row; every call must return loan info with a
        // non-null schedule.
        tqhkrqRtv.setText(presenter.getLoanInfo().schedule.tqhkrq);
        tqhkbjRtv.setText(presenter.getLoanInfo().schedule.tqhkbj);
        tqhklxRtv.setText(presenter.getLoanInfo().schedule.tqhklx);
        sqsjRtv.setText(presenter.getLoanInfo().schedule.sqsj);
        String spjg=presenter.getLoanInfo().schedule.spjg;
        // Both a null and an empty result show the pending text "等待审批中".
        sqjgRtv.setText(TextUtils.isEmpty(spjg)?"等待审批中":spjg);
        return view;
    }

    @Override
    protected Class getDataBinderClass() {
        return null;
    }

    @Override
    protected Class getViewDelegateClass() {
        return null;
    }
}
