/*
 * First page of a three-page loan flow. It inflates frag_loan_step_1, wires its step button
 * through ButterKnife, and on a click asks the hosting ILoanHandlePresenter to show
 * LoanStep2Fragment. The presenter is looked up once, when the fragment attaches, by asking
 * SimpleActivity for the fragment held by the context. Unlike the other steps, it asks
 * BaseFragment for a LoanHandleDataBinder.
 */
package cn.com.norronix.hbgjj.fragment.service.loan;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.presenter.ILoanHandlePresenter;
import cn.com.norronix.hbgjj.presenter.data.service.LoanHandleDataBinder;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.activity.SimpleActivity;

public class LoanStep1Fragment extends BaseFragment<AbstractViewDelegate, LoanHandleDataBinder> {
    /**
     * Set only in onAttachContext, and only when the host fragment implements
     * ILoanHandlePresenter; otherwise it stays null.
     */
    ILoanHandlePresenter listener;

    @Override
    protected Class<LoanHandleDataBinder> getDataBinderClass() {
        return LoanHandleDataBinder.class;
    }

    @Override
    protected void onAttachContext(Context context) {
        if (SimpleActivity.getFragment(context) instanceof ILoanHandlePresenter) {
            listener = (ILoanHandlePresenter) SimpleActivity.getFragment(context);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_loan_step_1, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.stepBtn)
    void onStepClick() {
        listener.goPage(LoanStep2Fragment.class);
    }

    @Override
    protected Class getViewDelegateClass() {
        return null;
    }
}
