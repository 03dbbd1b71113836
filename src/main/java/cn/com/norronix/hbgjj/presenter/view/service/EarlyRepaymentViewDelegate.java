/*
 * Shows a loan's details on the early repayment screen and hosts the chosen repayment form below
 * them. initWidget starts the load with handleResult as the callback, creates the fragment stack
 * and shows a loading state. A retry repeats the same load. handleResult fills the rows or shows
 * an error or no-network state. If the loan already has a schedule, ResultFragment is pushed and
 * the type picker stays closed. Otherwise the option chosen in the picker selects the form
 * fragment to push, and onSubmit forwards to whichever fragment is on top.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.EarlyRepaymentFragment;
import cn.com.norronix.hbgjj.fragment.service.early.CurtailFragment;
import cn.com.norronix.hbgjj.fragment.service.early.ReduceFragment;
import cn.com.norronix.hbgjj.fragment.service.early.ResultFragment;
import cn.com.norronix.hbgjj.fragment.service.early.SettleFragment;
import cn.com.norronix.hbgjj.interf.VerifySubmitPresenter;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.tools.util.FragmentStack;

import com.bigkoo.pickerview.view.OptionsPickerView;

public class EarlyRepaymentViewDelegate extends AbstractViewDelegate<EarlyRepaymentFragment> {

    /**
     * Must stay in the same order as BaseValue.LoanHolder.REPAYMENT_EARLY, because the chosen
     * value's index in that list selects the class here. If a type is added there without a class
     * here, picking it throws ArrayIndexOutOfBoundsException.
     */
    Class[] clzes = {SettleFragment.class, ReduceFragment.class, CurtailFragment.class};

    /**
     * Created in initWidget. Each push puts a fragment into R.id.contentLayout using the
     * activity's support fragment manager.
     */
    FragmentStack mStackes;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.hthRtv)
    PureRowTextView hthRtv;
    @BindView(R.id.fkyhRtv)
    PureRowTextView fkyhRtv;
    @BindView(R.id.fkzhRtv)
    PureRowTextView fkzhRtv;
    @BindView(R.id.jkjeRtv)
    PureRowTextView jkjeRtv;
    @BindView(R.id.jkqsRtv)
    PureRowTextView jkqsRtv;
    @BindView(R.id.dkkssjRtv)
    PureRowTextView dkkssjRtv;
    @BindView(R.id.dkhkfsRtv)
    PureRowTextView dkhkfsRtv;
    @BindView(R.id.yhbjRtv)
    PureRowTextView yhbjRtv;
    @BindView(R.id.yhlxRtv)
    PureRowTextView yhlxRtv;
    @BindView(R.id.dkyeRtv)
    PureRowTextView dkyeRtv;
    @BindView(R.id.syqsRtv)
    PureRowTextView syqsRtv;
    @BindView(R.id.yddqrqRtv)
    PureRowTextView yddqrqRtv;
    @BindView(R.id.dqyhkeRtv)
    PureRowTextView dqyhkeRtv;
    @BindView(R.id.tqhkRtv)
    PureRowTextView tqhkRtv;
    /**
     * Set only by a successful load with a non-null body, and null before that.
     */
    public LoanInfo mLoanInfo;
    //提前还款方式Picker
    OptionsPickerView tqhkOpv;

    /**
     * Filled by handleResult. hkzh keeps the account number unmasked, while fkzhRtv shows the
     * encrypted form.
     */
    public String hkyh, hkzh;

    public EarlyRepaymentViewDelegate(EarlyRepaymentFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        presenter.load(this::handleResult);
        // Pushes made from the picker and from handleResult all go through this one stack.
        mStackes = new FragmentStack(presenter.context().getSupportFragmentManager(), R.id.contentLayout);
        multipleStatusView.showLoading();
        // Retry reuses the same callback, so handleResult covers both the first load and any later
        // attempt.
        multipleStatusView.setOnRetryClickListener(v -> presenter.load(this::handleResult));
    }

    @OnClick(R.id.tqhkRtv)
    void onTqhkClick(PureRowTextView prt) {
        // A loan with an existing schedule already shows ResultFragment, so choosing a new type is
        // blocked.
        if (mLoanInfo.schedule != null)
            return;
        // Built once and then reused. The callback pushes the class at the value's position in
        // REPAYMENT_EARLY, with the value's code under "type". For example, the second entry
        // pushes ReduceFragment.
        if (tqhkOpv == null) {
            tqhkOpv = PickerUtils.buildPicker(prt, BaseValue.LoanHolder.REPAYMENT_EARLY, value -> {
                Bundle data = new Bundle();
                data.putString("type", value.code);
                mStackes.push(clzes[BaseValue.LoanHolder.REPAYMENT_EARLY.indexOf(value)], data);
            });
        }
        // When the row carries a type code as its tag, the picker opens with that option selected.
        if (prt.getTag() != null)
            tqhkOpv.setSelectOptions(BaseValue.getRepaymentEarlyIndex((String) prt.getTag()));
        tqhkOpv.show();
    }

    void handleResult(EPResponse<LoanInfo> response) {
        if (response.isSuccess()) {
            // A success with no body means there is no loan record, so the details stay hidden
            // behind the error view.
            if (response.body == null) {
                multipleStatusView.showError("您暂无贷款记录");
                return;
            }
            mLoanInfo = response.body;
            hthRtv.setText(mLoanInfo.jkhtbh);
            fkyhRtv.setText(mLoanInfo.swtyhmc);
            hkyh = hthRtv.getText().toString();
            fkzhRtv.setText(mLoanInfo.getEncryptHkzh());
            hkzh = mLoanInfo.hkzh;
            // Amounts get a currency suffix and counts get a period suffix appended to the raw
            // field value.
            jkjeRtv.setText(mLoanInfo.htdkje + "元");
            jkqsRtv.setText(mLoanInfo.dkqs + "期");
            dkkssjRtv.setText(mLoanInfo.ydfkrq);
            dkhkfsRtv.setText(mLoanInfo.getDkhkfs().getPickerViewText());
            yhbjRtv.setText(mLoanInfo.yhbj + "元");
            yhlxRtv.setText(mLoanInfo.yhlx + "元");
            dkyeRtv.setText(mLoanInfo.dkye + "元");
            syqsRtv.setText(mLoanInfo.dksyqs + "期");
            yddqrqRtv.setText(mLoanInfo.yddqrq);
            dqyhkeRtv.setText(mLoanInfo.yhke + "元");
            tqhkRtv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_me_gjj), null);

            // An existing schedule's hklx code is looked up in REPAYMENT_EARLY to label the row.
            // ResultFragment is then shown instead of a form.
            if (mLoanInfo.schedule != null) {
                BaseValue hklx = BaseValue.get(BaseValue.LoanHolder.REPAYMENT_EARLY, mLoanInfo.schedule.hklx);
                tqhkRtv.setText(hklx.name);
                mStackes.push(ResultFragment.class);
            }
            // Called only after every row has been filled, so the content never appears half
            // populated.
            multipleStatusView.showContent();

        } else if (response.isNetError()) {
            multipleStatusView.showNoNetwork();
        } else {
            multipleStatusView.showError(response.msg);
        }
    }

    /**
     * Does nothing when the stack is empty or when the top fragment does not implement
     * VerifySubmitPresenter.
     */
    public void onSubmit(boolean verify) {
        Fragment f = mStackes.getCurrent();
        if (f == null || !(f instanceof VerifySubmitPresenter))
            return;
        ((VerifySubmitPresenter) f).onSubmit(false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_early_repayment;
    }
}
