/*
 * Lets the user preview and submit a partial early repayment for a chosen amount and date, with
 * the calculation and submission delegated to the parent EarlyRepaymentFragment. Edits to the
 * amount (debounced) and changes to the date text both lead to calcResult, which asks the
 * presenter for a preview. The callback passes the response to handleResult only if the amount
 * typed has not changed since the request. handleResult stores the preview in entity and shows its
 * rows in the RecyclerView, or clears entity and shows an error dialog. onSubmit requires a held
 * entity and sends the typed amount with the preview's figures.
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

import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class ReduceFragment extends VerifySubmitPresenter{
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

    MultiTypeAdapter adapter=new MultiTypeAdapter();

    /**
     * Parent fragment that performs every calculation and submission for this screen; it is looked
     * up through the hosting activity when the fragment attaches.
     */
    EarlyRepaymentFragment presenter;
    /**
     * Read from the "type" argument, falling back to "817"; it is passed unchanged to both
     * calcEarlyRepay and submit.
     */
    String type;
    @Override
    protected void onAttachContext(Context context) {
        // Assigned only when the activity's current fragment is an EarlyRepaymentFragment;
        // otherwise presenter keeps its previous value.
        if (SimpleActivity.getFragment(context) instanceof EarlyRepaymentFragment)presenter= (EarlyRepaymentFragment) SimpleActivity.getFragment(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_early_repayment_reduce, container, false);
        ButterKnife.bind(this, view);
        phoneTv.setText(User.get().getEncryptMobile());
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle, even an empty one.
        type=getArguments().getString("type", "817");
        // Preview items of class Title are drawn by TipViewBinder and PureRow items by
        // PureRowViewBinder; items of any other class have no binder registered here.
        adapter.register(Title.class, new TipViewBinder());
        adapter.register(PureRow.class, new PureRowViewBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Recalculates only after the amount field has been still for 1000 ms, so typing "30000"
        // sends one request instead of five; the subscription is registered under "calcReduce" so
        // it can be disposed with the fragment.
        // Any edit of the amount drops the previous calculation until a new one arrives.
        recycleDisposable("calcReduce", RxTextView.textChanges(bfhkjeEt)
                .doOnNext(sequence->entity=null)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((sequence->calcResult())));
        // The date view's watcher is already attached by ButterKnife.bind, so this setText fires
        // onHkrqChanged at once; calcResult then finds the amount empty and sends nothing. The
        // Date object is kept in the tag next to its formatted text.
        Date date=new Date();
        hkrqRtv.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
        hkrqRtv.setTag(date);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is null once the bindings are cleared, so focus is only moved while the views
        // exist; the cursor goes to the end, e.g. after "20000" it sits at position 5.
        if (bfhkjeEt!=null){
            bfhkjeEt.setFocusable(true);
            bfhkjeEt.setFocusableInTouchMode(true);
            bfhkjeEt.requestFocus();
            bfhkjeEt.setSelection(bfhkjeEt.getText().length());
        }
    }


    @OnTextChanged(R.id.hkrqRtv)
    void onHkrqChanged(CharSequence s){
        // Clearing the date text produces an empty value, which triggers no calculation.
        if (!ObjectUtils.isEmpty(s)){
            calcResult();
        }
    }

    /**
     * Sends a request only when both the date and the amount are non-empty. The amount is captured
     * at request time: if it was "10000" and the user has since typed "20000", the late response
     * is dropped so the preview always matches the visible amount.
     */
    private void calcResult() {
        String hkrq=hkrqRtv.getText().toString();
        String bfhkje=bfhkjeEt.getText().toString();
        if (!TextUtils.isEmpty(hkrq)&&!TextUtils.isEmpty(bfhkje)) presenter.calcEarlyRepay(type, hkrq,bfhkje, response->{
            if (bfhkjeEt!=null&&bfhkje.equals(bfhkjeEt.getText().toString())) handleResult(response);
        });
    }

    /**
     * Latest successful preview for the current input, or null when there is none; onSubmit
     * refuses to submit while null and takes bfhkbx and bfhklx from it.
     */
    PredictEarlyRepay entity;
    /**
     * Built once on the first failure and reused afterwards; only its message changes.
     */
    AlertDialog errorDialog;
    void handleResult(EPResponse<PredictEarlyRepay> response){
        if (response.isSuccess()){
            entity=response.body;
            adapter.setItems(response.body.items);
            adapter.notifyDataSetChanged();
        }else {
            entity=null;
            if (errorDialog==null){
                errorDialog=new AlertDialog.Builder(getContext())
                        .setMessage(response.msg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.i_know, (dialog,which)->{
                            // Clearing the amount makes the text-change subscription null out
                            // entity, and the debounced calcResult then sees an empty amount and
                            // sends no request; the old preview rows are removed as well.
                            bfhkjeEt.setText("");
                            adapter.getItems().clear();
                            adapter.notifyDataSetChanged();
                        })
                        .create();
            }
            // The builder's message is only used when the dialog is first created, so the current
            // failure message is set here each time.
            errorDialog.setMessage(response.msg);
            errorDialog.show();
        }
    }


    @OnClick(R.id.getVerifyCodeTv)
    public void getVerifyCodeClick() {

    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick(){
        // Passing false skips the verification-code check in onSubmit.
        onSubmit(false);
    }

    @Override
    public void onSubmit(boolean checkVerifyCode) {
        String hkrq = hkrqRtv.getText().toString();
        String verifyCode = verifyCodeEt.getText().toString();
        String hkje=bfhkjeEt.getText().toString();
        // Text that cannot be parsed becomes -1, which fails the multiple-of-10000 check below.
        double hkjeNum= ValidateUtils.getBigDecimal(hkje,-1f).doubleValue();

        // Checks run in order and the first failure shows a tip and stops. An empty amount clears
        // entity, so it is reported by the entity check before the multiple-of-10000 rule is
        // reached.
        if (TextUtils.isEmpty(hkrq)) {
            showTips(TipDialog.TYPE_INFO, "请选择还款日期");
            return;
        }
        if (entity==null){
            showTips(TipDialog.TYPE_INFO, "请填入还款金额");
            return;
        }
        // "30000" passes; "5000" fails the lower bound and "25000" fails because 25000 % 10000 =
        // 5000.
        if (hkjeNum<10000||hkjeNum%10000!=0){
            showTips(TipDialog.TYPE_INFO,"提前还款金额必须是10000元的整数倍");
            return;
        }

        if (checkVerifyCode&&!ValidateUtils.isValidateString(verifyCode, 4, 6)) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_verify_code));
            return;
        }
        //提交
        presenter.submit(type,verifyCode,hkrq,hkje
                ,entity.bfhkbx,entity.bfhklx);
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
