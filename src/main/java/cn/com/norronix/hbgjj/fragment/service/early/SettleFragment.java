/*
 * Lets the user preview and submit paying off the whole loan early, where the amount is the loan
 * balance dkye from the parent fragment's loan info instead of a typed value. Every non-empty
 * change of the date text asks the parent EarlyRepaymentFragment to calculate, and handleResult
 * stores the preview in entity and shows its rows, or clears entity and shows an error dialog.
 * Unlike the partial repayment screen, responses are not checked against the current input.
 * onSubmit needs a held entity and sends its total yhhj as the amount, with its principal and
 * interest.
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

import java.util.Date;

import me.drakeet.multitype.MultiTypeAdapter;

public class SettleFragment extends VerifySubmitPresenter{
    @BindView(R.id.hkrqRtv)
    TextView hkrqRtv;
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
     * Parent fragment that performs calculation and submission; it is looked up through the
     * hosting activity when the fragment attaches.
     */
    EarlyRepaymentFragment presenter;
    /**
     * Read from the "type" argument with "817" as fallback, and passed unchanged to calcEarlyRepay
     * and submit.
     */
    String type;

    @Override
    protected void onAttachContext(Context context) {
        if (SimpleActivity.getFragment(context) instanceof EarlyRepaymentFragment)presenter= (EarlyRepaymentFragment) SimpleActivity.getFragment(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_early_repayment_settle, container, false);
        ButterKnife.bind(this, view);
        phoneTv.setText(User.get().getEncryptMobile());
        // getArguments() is used without a check, so the fragment needs an arguments Bundle.
        type=getArguments().getString("type", "817");
        adapter.register(Title.class, new TipViewBinder());
        adapter.register(PureRow.class, new PureRowViewBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Because the date watcher is attached by ButterKnife.bind, this setText immediately
        // starts a calculation for today's date, so presenter and its loan info must be available
        // when the view is created.
        Date date=new Date();
        hkrqRtv.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
        hkrqRtv.setTag(date);
        return view;
    }

    /**
     * Each non-empty date text sends a request with the loan balance as the amount; responses go
     * straight to handleResult in whatever order they arrive.
     */
    @OnTextChanged(R.id.hkrqRtv)
    void onHkrqChanged(CharSequence s){
        if (!ObjectUtils.isEmpty(s)){
            presenter.calcEarlyRepay(type, s.toString()
                    ,presenter.getLoanInfo().dkye, this::handleResult);
        }
    }

    /**
     * Latest successful preview, or null; onSubmit reads yhhj, bfhkbx and bfhklx from it.
     */
    PredictEarlyRepay entity;
    /**
     * Created on the first failure and reused; its message is replaced on each failure.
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
                            // Clearing the date fires onHkrqChanged with empty text, which sends
                            // no request, so entity stays null and submission is refused until a
                            // date is set again.
                            hkrqRtv.setText("");
                            adapter.getItems().clear();
                            adapter.notifyDataSetChanged();
                        })
                        .create();
            }
            errorDialog.setMessage(response.msg);
            errorDialog.show();
        }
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

        // The first failing check shows a tip and stops; the second message appears whenever no
        // successful preview is held.
        if (TextUtils.isEmpty(hkrq)) {
            showTips(TipDialog.TYPE_INFO, "请选择还款日期");
            return;
        }
        if (entity==null){
            showTips(TipDialog.TYPE_INFO, "请填入还款金额");
            return;
        }

        if (checkVerifyCode&&!ValidateUtils.isValidateString(verifyCode, 4, 6)) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_verify_code));
            return;
        }
        //提交
        presenter.submit(type,verifyCode,hkrq,entity.yhhj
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
