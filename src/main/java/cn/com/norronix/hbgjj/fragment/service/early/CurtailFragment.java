/*
 * Drives a partial early-repayment form with a repayment date that starts as today and an amount
 * whose every change asks EarlyRepaymentFragment.calcEarlyRepay for a preview. A successful
 * preview is shown as rows in the RecyclerView and kept in entity, which any edit of the amount
 * clears, so submit proceeds only while a preview matches the typed amount. onSubmit checks the
 * date, the preview, the amount rule and, when asked, the verify code. It then hands the amount,
 * together with the preview's values, to presenter.submit.
 */
package cn.com.norronix.hbgjj.fragment.service.early;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.EarlyRepaymentFragment;
import cn.com.norronix.hbgjj.interf.VerifySubmitPresenter;
import cn.com.norronix.hbgjj.model.PredictEarlyRepay;
import cn.com.norronix.hbgjj.model.PureRow;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.multitype.TipViewBinder;
import cn.com.norronix.hbgjj.multitype.overt.PureRowViewBinder;
import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.TimeUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.InputEditText;
import cn.com.norronix.library.widget.VerifyCodeView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;

import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class CurtailFragment extends VerifySubmitPresenter {
    @BindView(R.id.hkrqRtv)
    TextView hkrqRtv;
    @BindView(R.id.bfhkjeEt)
    EditText bfhkjeEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.phoneEt)
    TextView phoneTv;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;
    @BindView(R.id.verifyCodeEt)
    InputEditText verifyCodeEt;
    TimePickerView timePv;
    /**
     * Built on the first failed preview and reused afterwards, with its message replaced each
     * time.
     */
    AlertDialog errorDialog;
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    EarlyRepaymentFragment presenter;
    /**
     * The last successful preview. It is null before any preview, while the amount is being edited
     * and after a failed preview.
     */
    PredictEarlyRepay entity;
    /**
     * Read from the arguments with the default shown, and passed unchanged to both calcEarlyRepay
     * and submit.
     */
    String type;

    @Override
    protected void onAttachContext(Context context) {
        if (SimpleActivity.getFragment(context) instanceof EarlyRepaymentFragment) {
            presenter = (EarlyRepaymentFragment) SimpleActivity.getFragment(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_early_repayment_curtail, container, false);
        ButterKnife.bind(this, rootView);
        phoneTv.setText(User.get().getEncryptMobile());
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        type = getArguments().getString("type", "817");
        // Preview items are rendered by class, so every item in the preview list must be a Title
        // or a PureRow.
        adapter.register(Title.class, new TipViewBinder());
        adapter.register(PureRow.class, new PureRowViewBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Consumer<CharSequence> consumer = charSequence -> calcResult();
        // A one-second debounce means the preview is requested only after typing pauses, not on
        // every key. The subscription is registered under "calcCurtail" and passed through
        // recycleDisposable.
        // Any edit of the amount drops the previous preview until a new one arrives.
        recycleDisposable("calcCurtail", RxTextView.textChanges(bfhkjeEt)
                .doOnNext(charSequence -> entity = null)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
        Date now = new Date();
        // hkrqRtv's text watcher is already attached by ButterKnife.bind, so this setText runs
        // onHkrqChanged. calcResult then does nothing because the amount is still empty. The tag
        // keeps the Date itself beside its text.
        hkrqRtv.setText(TimeUtils.date2String(now, "yyyy-MM-dd"));
        hkrqRtv.setTag(now);
        return rootView;
    }

    @Override
    protected Class getDataBinderClass() {
        return null;
    }

    @Override
    protected Class getViewDelegateClass() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views can be null after unbinding, hence the check.
        if (bfhkjeEt != null) {
            bfhkjeEt.setFocusable(true);
            bfhkjeEt.setFocusableInTouchMode(true);
            bfhkjeEt.requestFocus();
            bfhkjeEt.setSelection(bfhkjeEt.getText().length());
        }
    }

    @OnTextChanged(R.id.hkrqRtv)
    void onHkrqChanged(CharSequence text) {
        // Skips an empty date so that clearing it does not request a preview.
        if (!ObjectUtils.isEmpty(text)) {
            calcResult();
        }
    }

    /**
     * Requests a preview only when both date and amount are filled. The amount is captured before
     * the call and compared when the answer arrives, so a stale answer is dropped. If "20000" was
     * sent and the field now reads "30000", the reply for 20000 is ignored and the debounced
     * request for 30000 decides.
     */
    private void calcResult() {
        String hkrq = hkrqRtv.getText().toString();
        String bfhkze = bfhkjeEt.getText().toString();
        if (!TextUtils.isEmpty(hkrq) && !TextUtils.isEmpty(bfhkze)) {
            presenter.calcEarlyRepay(type, hkrq, bfhkze, response -> {
                if (bfhkjeEt != null && bfhkze.equals(bfhkjeEt.getText().toString())) handleResult(response);
            });
        }
    }

    void handleResult(EPResponse<PredictEarlyRepay> result) {
        if (result.isSuccess()) {
            entity = result.body;
            adapter.setItems(result.body.items);
            adapter.notifyDataSetChanged();
        } else {
            entity = null;
            if (errorDialog == null) {
                errorDialog = new AlertDialog.Builder(getContext())
                        .setMessage(result.msg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.i_know, (dialog, which) -> {
                            // Clearing the amount emits through the text observer, which nulls
                            // entity. The debounced calcResult then sees an empty amount and sends
                            // nothing.
                            bfhkjeEt.setText("");
                            adapter.getItems().clear();
                            adapter.notifyDataSetChanged();
                        })
                        .create();
            }
            errorDialog.setMessage(result.msg);
            errorDialog.show();
        }
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // Passes false, so onSubmit skips the verify-code check for this button.
        onSubmit(false);
    }

    @OnClick(R.id.getVerifyCodeTv)
    public void getVerifyCodeClick() {
    }

    @Override
    public void onSubmit(boolean requestVerifyCode) {
        String hkrq = hkrqRtv.getText().toString();
        String verifyCode = verifyCodeEt.getText().toString();
        String bfhkze = bfhkjeEt.getText().toString();
        // -1 marks an amount that could not be parsed
        double money = ValidateUtils.getBigDecimal(bfhkze, -1f).doubleValue();

        // Checks run in order and stop at the first failure. With an empty amount, entity is null,
        // so the user gets the amount prompt rather than the multiple-of-10000 message.
        if (TextUtils.isEmpty(hkrq)) {
            showTips(TipDialog.TYPE_INFO, "请选择还款日期");
        } else if (entity == null) {
            showTips(TipDialog.TYPE_INFO, "请填入还款金额");
        } else if (money < 10000f || money % 10000f != 0) {
            showTips(TipDialog.TYPE_INFO, "提前还款金额必须是10000元的整数倍");
        } else if (requestVerifyCode && !ValidateUtils.isValidateString(verifyCode, 4, 6)) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_verify_code));
        } else {
            // The principal and interest values come from the last successful preview of the
            // amount currently entered.
            presenter.submit(type, verifyCode, hkrq, bfhkze, entity.bfhkbx, entity.bfhklx);
        }
    }
}
