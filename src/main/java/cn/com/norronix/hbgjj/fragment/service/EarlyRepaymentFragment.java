/*
 * Routed screen at /service/repayment/early for early loan repayment. load fetches the LoanInfo
 * for the injected id. calcEarlyRepay and submit then read that loan's stateid from the view
 * delegate, so both need the loan in place first. submit asks for confirmation with the amount,
 * sends the request and shows the outcome; on success it also offers to open a print page for the
 * related document.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.PredictEarlyRepay;
import cn.com.norronix.hbgjj.presenter.data.service.EarlyRepaymentDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.EarlyRepaymentViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/service/repayment/early")
public class EarlyRepaymentFragment extends ToolbarFragment<EarlyRepaymentViewDelegate, EarlyRepaymentDataBinder> {

    @Autowired
    String id;

    @Override
    protected Class<EarlyRepaymentDataBinder> getDataBinderClass() {
        return EarlyRepaymentDataBinder.class;
    }

    @Override
    protected Class<EarlyRepaymentViewDelegate> getViewDelegateClass() {
        return EarlyRepaymentViewDelegate.class;
    }

    public LoanInfo getLoanInfo() {
        // calcEarlyRepay and submit dereference this value, so mLoanInfo must be set before either
        // is called.
        return getViewDelegate().mLoanInfo;
    }

    @Override
    protected String getTitle() {
        return "提前还款";
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
    }

    public void load(ApiFunction<LoanInfo> apiFunction) {
        getDataBinder().load(id, apiFunction);
    }

    public void calcEarlyRepay(String kind, String bankCode, String phone, ApiFunction<PredictEarlyRepay> apiFunction) {
        getDataBinder().calcEarlyRepay(getLoanInfo().stateid, kind, bankCode, phone, apiFunction);
    }

    /**
     * amountPaid appears only in the confirmation text; the request itself carries stateid,
     * bankCode, the loan's dkzh, kind, phone, idCard and remark.
     */
    public void submit(String kind, String bankCode, String phone, String amountPaid, String idCard, String remark) {
        // Not cancelable, so the user must choose confirm or cancel; the message names account
        // hkzh from the view delegate.
        new AlertDialog.Builder(getBaseActivity())
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMessage("将从您卡号为" + getViewDelegate().hkzh + "的" +
                        "银行卡中扣除提前还款额" + amountPaid + "元，请确保余额充足后点击确认。(每月只能办理一次提前部分还款业务)")
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    dialog.dismiss();
                    getDataBinder().submit(getLoanInfo().stateid, bankCode, getLoanInfo().dkzh,
                            kind, phone, idCard, remark, response -> {
                                AlertDialog.Builder dialog2 = new AlertDialog.Builder(getBaseActivity())
                                        .setCancelable(false)
                                        .setTitle("温馨提示")
                                        .setMessage(((!TextUtils.isEmpty(response.msg)) ? response.msg : "申请已提交，请关注后续消息"))
                                        .setNegativeButton(R.string.i_know, (dialog1, which1) -> {
                                            dialog1.dismiss();
                                            if (response.isSuccess()) {
                                                onBackPressed();
                                            }
                                        });
                                // The print button is added only when the submit succeeds.
                                if (response.isSuccess()) {
                                    dialog2.setPositiveButton("前往材料打印", (dialog1, which1) -> {
                                        dialog1.dismiss();
                                        // Kind "817" gives type 2 and title 结清证明, and any other
                                        // kind gives type 1 and 还款明细; the type is sent as a
                                        // string, so 2 + "" becomes "2".
                                        int printType = "817".equals(kind) ? 2 : 1;
                                        String title = "817".equals(kind) ? "结清证明" : "还款明细";
                                        // Reuses the route id this screen was opened with, so the
                                        // print page gets the same loan id that load used.
                                        ARouter.getInstance().build(RouterUtil.getUri("/service/print/file"))
                                                .withString("id", id)
                                                .withString("type", printType + "")
                                                .withString("title", title)
                                                .navigation(getContext());
                                    });
                                }
                                dialog2.create().show();
                            });
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }


}
