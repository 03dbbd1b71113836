/*
 * Drives the screen for a repayment account change on a loan. On init the presenter loads the
 * loan, and handleRepayAccount fills the read-only rows and stores the result in loanInfo. The
 * user then picks a change reason, types a new account and may attach ID card and bank card
 * photos; each photo group is chosen, uploaded, and kept as a list in its row's tag. submit checks
 * the input, passes loanInfo's ids, the text fields and both tag lists to presenter.save, and
 * reports the outcome in a dialog. destroyWidget releases both data binders.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.ChangeRepayAccountFragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.UploadFile;
import cn.com.norronix.hbgjj.presenter.data.overt.AlbumDataBinder;
import cn.com.norronix.hbgjj.presenter.data.service.UploadDataBinder;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.TimeUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChangeRepayAccountViewDelegate extends AbstractViewDelegate<ChangeRepayAccountFragment> {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.htbhRtv)
    PureRowTextView htbhRtv;
    @BindView(R.id.zjhmRtv)
    PureRowTextView zjhmRtv;
    @BindView(R.id.jkrxmRtv)
    PureRowTextView jkrxmRtv;
    @BindView(R.id.dkzhRtv)
    PureRowTextView dkzhRtv;
    @BindView(R.id.dkjeRtv)
    PureRowTextView dkjeRtv;
    @BindView(R.id.wtyhRtv)
    PureRowTextView wtyhRtv;
    @BindView(R.id.khyhmcRtv)
    PureRowTextView khyhmcRtv;
    @BindView(R.id.hkyhhmRtv)
    PureRowTextView hkyhhmRtv;
    @BindView(R.id.hkyhzhRtv)
    PureRowTextView hkyhzhRtv;
    @BindView(R.id.ydhkrRtv)
    TextView ydhkrRtv;
    @BindView(R.id.xhkyhzhEt)
    EditText xhkyhzhEt;
    @BindView(R.id.reasonLl)
    View reasonLl;
    @BindView(R.id.reasonEt)
    TextView reasonEt;
    @BindView(R.id.idcardRtv)
    PureRowTextView idcardRtv;
    @BindView(R.id.bankRtv)
    PureRowTextView bankRtv;

    /**
     * Lets the user pick photos; its result feeds uploadDataBinder.
     */
    AlbumDataBinder albumDataBinder;
    UploadDataBinder uploadDataBinder;
    /**
     * Built on the first tap on the reason row and reused afterwards, so the picker keeps its
     * options between taps.
     */
    OptionsPickerView reasonOpv;
    /**
     * Set only by handleRepayAccount; submit reads record, stateid and ydhkr from it, so
     * submitting depends on a successful load.
     */
    LoanInfo loanInfo;

    public ChangeRepayAccountViewDelegate(ChangeRepayAccountFragment delegateProvider) {
        super(delegateProvider);

        // Both binders are built from the fragment here and released in destroyWidget.
        albumDataBinder = new AlbumDataBinder(delegateProvider);
        uploadDataBinder = new UploadDataBinder(delegateProvider);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);

        presenter.load(this::handleRepayAccount);
        // Retry repeats the same request into the same handler.
        multipleStatusView.setOnRetryClickListener(v -> presenter.load(this::handleRepayAccount));
        multipleStatusView.showLoading();
    }

    @OnClick({R.id.reasonRtv})
    void onReasonClick(PureRowTextView view) {
        if (reasonOpv == null) {
            reasonOpv = PickerUtils.buildPicker(view, BaseValue.LoanHolder.ACCOUNT_CHANGE_REASON, item -> {
                // an empty code means a free-text reason, so the input row is shown
                reasonLl.setVisibility(TextUtils.isEmpty(item.code) ? View.VISIBLE : View.GONE);
                reasonEt.setText(TextUtils.isEmpty(item.code) ? "" : item.getPickerViewText());
            });
        }
        // When the row carries a String tag, the picker opens preselected at that code's index in
        // the account change reason list.
        if (view.getTag() != null) {
            String code = (String) view.getTag();
            reasonOpv.setSelectOptions(BaseValue.getIndex(BaseValue.LoanHolder.ACCOUNT_CHANGE_REASON, code));
        }
        reasonOpv.show();
    }

    @OnClick({R.id.idcardRtv})
    void onIdcardClick(TextView view) {
        // Chosen photos are uploaded only if the selection succeeded; a failure at either step
        // shows its message in a fail tip.
        albumDataBinder.multipleChoice(response -> {
            if (response.isSuccess()) {
                uploadDataBinder.uploadPictures(1, "4014001", "本人身份证（正反面）", response.body, bodyResponse -> {
                    if (bodyResponse.isSuccess()) {
                        // The row shows how many files came back, for example "已上传(2张)" for two.
                        view.setText("已上传(" + bodyResponse.body.size() + "张)");
                        // The uploaded list is stored as the row's tag, where submit reads it; a
                        // new upload replaces the previous list.
                        view.setTag(bodyResponse.body);
                    } else {
                        showTips(TipDialog.TYPE_FAIL, bodyResponse.msg);
                    }
                });
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });
    }

    @OnClick({R.id.bankRtv})
    void onBankClick(TextView view) {
        albumDataBinder.multipleChoice(response -> {
            if (response.isSuccess()) {
                // Same flow as the ID card row, with its own upload code and label.
                uploadDataBinder.uploadPictures(1, "4014002", "变更银行卡（正反面）", response.body, bodyResponse -> {
                    if (bodyResponse.isSuccess()) {
                        view.setText("已上传(" + bodyResponse.body.size() + "张)");
                        view.setTag(bodyResponse.body);
                    } else {
                        showTips(TipDialog.TYPE_FAIL, bodyResponse.msg);
                    }
                });
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });
    }

    @OnClick({R.id.submitBtn})
    void onSubmitClick() {
        submit(false);
    }

    private void submit(boolean ignoreId) {
        String xhkyhzh = xhkyhzhEt.getText().toString();
        String reason = reasonEt.getText().toString();
        // A tag stays null when nothing was uploaded, and the null list is passed on to save as it
        // is.
        List<UploadFile> idCards = (List<UploadFile>) idcardRtv.getTag();
        List<UploadFile> bankCards = (List<UploadFile>) bankRtv.getTag();
        // the change is refused on the agreed repayment day of the month
        if (ValidateUtils.getNumber(TimeUtils.getNowString(new SimpleDateFormat("dd")), -1) == ValidateUtils.getNumber(loanInfo.ydhkr, 0)) {
            showTips(TipDialog.TYPE_INFO, "贷款约定还款日当日不允许办理此业务");
        } else if (TextUtils.isEmpty(xhkyhzh)) {
            showTips(TipDialog.TYPE_INFO, "请输入新还款银行账户");
        } else if (TextUtils.isEmpty(reason)) {
            showTips(TipDialog.TYPE_INFO, "请选择或填写变更原因");
        } else {
            // save receives the loan's record and stateid with the typed values and both photo
            // lists; its response decides the dialog's message and buttons.
            presenter.save(loanInfo.record, loanInfo.stateid, xhkyhzh, reason, idCards, bankCards, (response) -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "申请已提交，请关注后续消息")
                        .setPositiveButton(R.string.i_know, (dialog, which) -> {
                            dialog.dismiss();
                            if (response.isSuccess()) {
                                presenter.onBackPressed();
                            }
                        });
                // AlertDialog.Builder keeps only the last positive button set, so on success this
                // print button takes the place of the i_know button.
                if (response.isSuccess()) {
                    builder.setPositiveButton("前往材料打印", (dialog, which) -> {
                        dialog.dismiss();
                        // The print screen is opened with the presenter's id, type "7" and the
                        // title of the account change form.
                        ARouter.getInstance().build(RouterUtil.getUri("/service/print/file"))
                                .withString("id", presenter.id)
                                .withString("type", "7")
                                .withString("title", "还款账户变更表")
                                .navigation(getContext());
                    });
                }
                builder.create().show();
            });
        }
    }

    void handleRepayAccount(EPResponse<LoanInfo> response) {
        if (response.isSuccess()) {
            // A body without a record counts as empty, because every row below reads from record.
            if (response.body == null || response.body.record == null) {
                multipleStatusView.showEmpty();
            } else {
                // Stored before the rows are filled so that submit can use it later.
                loanInfo = response.body;
                htbhRtv.setText(loanInfo.jkhtbh);
                // The borrower's ID number is shown through ObjectUtils.getEncryptStr with the
                // bounds 4 and 14 instead of as plain text.
                zjhmRtv.setText(ObjectUtils.getEncryptStr(loanInfo.record.jkrzjh, 4, 14));
                jkrxmRtv.setText(loanInfo.record.jkrxm);
                dkzhRtv.setText(loanInfo.record.dkzh);
                dkjeRtv.setText(loanInfo.htdkje + "元");
                // The bank name is looked up from the record's zhkhyhCode.
                wtyhRtv.setText(BaseValue.getBankByCode(loanInfo.record.zhkhyhCode).getPickerViewText());
                khyhmcRtv.setText(loanInfo.record.wtyh);
                hkyhhmRtv.setText(loanInfo.record.jkrxm);
                hkyhzhRtv.setText(loanInfo.record.getEncryptHkzh());
                ydhkrRtv.setText(loanInfo.ydhkr + "日");

                // Content is shown first so the tips dialog opens over the filled form; it cannot
                // be cancelled and only closes through its button.
                multipleStatusView.showContent();
                if (!TextUtils.isEmpty(loanInfo.record.tips)) {
                    new AlertDialog.Builder(getContext())
                            .setCancelable(false)
                            .setTitle("温馨提示")
                            .setMessage(loanInfo.record.tips)
                            .setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss())
                            .create().show();
                }
            }
        } else if (response.isNetError()) {
            multipleStatusView.showNoNetwork();
        } else {
            multipleStatusView.showError(response.msg);
        }
    }

    @Override
    public void destroyWidget() {
        // Both binders are released before the base class tears down the widget.
        if (uploadDataBinder != null) {
            uploadDataBinder.destroy();
        }
        if (albumDataBinder != null) {
            albumDataBinder.destroy();
        }
        super.destroyWidget();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_change_repay_account;
    }
}
