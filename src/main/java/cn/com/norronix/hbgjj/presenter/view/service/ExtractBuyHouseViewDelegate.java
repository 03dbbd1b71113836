/*
 * Runs the housing purchase withdrawal form, whose submit button works in two stages. Picking a
 * house type resets the form so that only the number field and the button show. While
 * extractAccount is null, submit queries with the type and number. onResult then stores the
 * account, fills in the amounts and a default receiving bank, and reveals the remaining fields.
 * Once an account is loaded, submit checks the amount, bank and card number, asks for confirmation
 * and saves. setBank applies a bank and optional subbranch choice to the receiving bank fields.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.ExtractBuyHouseFragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.LeftTextLayout;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;
import cn.com.norronix.tools.util.ViewHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class ExtractBuyHouseViewDelegate extends AbstractViewDelegate<ExtractBuyHouseFragment> {

    /**
     * Fields revealed only after a successful query. typeOptions is the subset shown as soon as a
     * house type is picked.
     */
    @BindViews({R.id.fwbhLtl, R.id.zhyeTv, R.id.ktqyeTv, R.id.bctqeTv, R.id.skyhTv, R.id.skyhzhLtl, R.id.submitBtn})
    View[] viewOptions;
    @BindViews({R.id.fwbhLtl, R.id.submitBtn})
    View[] typeOptions;
    @BindView(R.id.fwlxTv)
    TextView fwlxTv;
    @BindView(R.id.fwbhLtl)
    LeftTextLayout fwbhLtl;
    @BindView(R.id.fwbhTv)
    TextView fwbhTv;

    @BindView(R.id.tqrTv)
    TextView tqrTv;
    @BindView(R.id.tqrhmTv)
    TextView tqrhmTv;
    @BindView(R.id.zhyeTv)
    TextView zhyeTv;
    @BindView(R.id.ktqyeTv)
    TextView ktqyeTv;
    @BindView(R.id.bctqeTv)
    TextView bctqeTv;
    @BindView(R.id.skyhTv)
    TextView skyhTv;
    @BindView(R.id.skyhzhTv)
    TextView skyhzhTv;
    @BindView(R.id.skyhlhhLtl)
    View skyhlhhLtl;
    @BindView(R.id.skyhlhhTv)
    TextView skyhlhhTv;
    @BindView(R.id.submitBtn)
    TextView submitBtn;
    /**
     * Built on the first click and then reused.
     */
    OptionsPickerView typePv;
    /**
     * Null until a query returns a nonzero withdrawable amount. While it is null, submit queries
     * instead of saving.
     */
    ExtractAccount extractAccount;

    public ExtractBuyHouseViewDelegate(ExtractBuyHouseFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // Hidden until a house type is picked.
        ButterKnife.apply(viewOptions, (v, index) -> v.setVisibility(View.GONE));
        User user = User.get();
        tqrTv.setText(user.getRealName());
        tqrhmTv.setText(user.getEncrypIdCard());
    }

    @OnClick(R.id.fwlxTv)
    void onFwlxClick(TextView view) {
        if (typePv == null) {
            // options1 indexes HOUSE_TYPE, the same list passed to setPicker below. Code "2"
            // switches the number label. Clearing extractAccount makes the next submit query again
            // with the new type.
            typePv = PickerUtils.buildDataView(view, (options1, options2, options3, v) -> {
                BaseValue value = BaseValue.LoanHolder.HOUSE_TYPE.get(options1);
                view.setText(value.name);
                view.setTag(value.code);
                fwbhLtl.setText("2".equals(value.code) ? "合同登记备案号" : "房屋所有权证号");
                ButterKnife.apply(viewOptions, (v1, index) -> v1.setVisibility(View.GONE));
                ButterKnife.apply(typeOptions, (v1, index) -> v1.setVisibility(View.VISIBLE));
                extractAccount = null;
            }, b -> {
                if (b)
                    typePv.returnData();
                typePv.dismiss();
            });
        }
        typePv.setPicker(BaseValue.LoanHolder.HOUSE_TYPE);
        typePv.show();
    }

    @OnClick(R.id.skyhTv)
    void onBankClick() {
        // Passes "104" as excludeCode only when a loaded account's bank code differs from "104".
        // Otherwise it passes an empty string. The navigation uses request code 1.
        ARouter.getInstance().
                build(RouterUtil.getUri("/service/receipt/bank"))
                .withString("excludeCode",
                        extractAccount == null || extractAccount.account == null
                                || "104".equals(extractAccount.account.grckzhkhyhdm) ? "" : "104")
                .navigation(getContext(), 1);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // The tag holds the house type code set by the picker. onResult clears it to an empty
        // string when there is no amount available.
        String fwlx = (String) fwlxTv.getTag();
        String fwbh = fwbhTv.getText().toString();
        if (ObjectUtils.isEmpty(fwlx) || TextUtils.isEmpty(fwbh)) {
            showTips(TipDialog.TYPE_INFO, "请填写房屋信息");
        } else if (extractAccount == null) {
            presenter.load(fwlx, fwbh, this::onResult);
        } else {
            // bj is the queried withdrawable total. It is validated here and also sent to save as
            // the amount.
            String bj = extractAccount != null ? extractAccount.ktqbxhj : "";
            String skyhCode = (String) skyhTv.getTag();
            String skyhlhh = (String) skyhlhhTv.getTag();
            // When the display is masked, the full card number is in the tag. An empty tag means
            // the typed text is used.
            String skyhzh = ObjectUtils.isEmpty(skyhzhTv.getTag()) ? skyhzhTv.getText().toString() : (String) skyhzhTv.getTag();
            if (!ValidateUtils.isValidateString(bj, 1, 10)) {
                showTips(TipDialog.TYPE_INFO, "未读到可提取金额");
            } else if (TextUtils.isEmpty(skyhCode)) {
                showTips(TipDialog.TYPE_INFO, "请选择收款银行");
            } else if (!ValidateUtils.isValidateString(skyhzh, 2, 30)) {
                showTips(TipDialog.TYPE_INFO, "请输入正确的银行卡号");
            } else {
                // save runs only from the positive button. The negative button just closes the
                // dialog.
                new AlertDialog.Builder(getContext())
                        .setMessage("您确定要提取吗？")
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            dialog.dismiss();
                            presenter.save(fwlx, fwbh,
                                    extractAccount.account,
                                    extractAccount.ktqbj,
                                    extractAccount.ktqbxhj,
                                    bj, skyhCode, skyhlhh, skyhzh,
                                    response -> {
                                        // Both outcomes show a non-cancelable dialog with the
                                        // server message, or a default when that message is empty.
                                        // Dismissing either dialog leaves the screen.
                                        if (response.isSuccess()) {
                                            new AlertDialog.Builder(getContext())
                                                    .setCancelable(false)
                                                    .setTitle("成功提示")
                                                    .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "申请已提交，请关注后续消息")
                                                    .setPositiveButton(R.string.i_know, ((dialog1, which1) -> {
                                                        dialog1.dismiss();
                                                        presenter.onBackPressed();
                                                    })).create().show();

                                        } else {
                                            new AlertDialog.Builder(getContext())
                                                    .setCancelable(false)
                                                    .setTitle("错误提示")
                                                    .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "申请失败")
                                                    .setPositiveButton(R.string.i_know, ((dialog1, which1) -> {
                                                        dialog1.dismiss();
                                                        presenter.onBackPressed();
                                                    })).create().show();
                                        }
                                    });
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .create().show();
            }
        }
    }

    /**
     * Does nothing to the bank row unless both a bank and a loaded account exist. It first
     * re-enables the bank and card fields and clears the card tag, so a previous masked number is
     * not submitted.
     */
    public void setBank(BaseValue bank, boolean isFen, BaseValue subbranch) {
        if (bank != null && extractAccount != null) {
            ViewHelper.editView(true, skyhTv, skyhzhTv);
            skyhzhTv.setTag("");
            if ("104".equals(bank.code)) {
                // Bank code "104" is refused unless it matches the account's own bank code. The
                // dialog clears the subbranch and the method returns before the bank row changes.
                if (!extractAccount.account.grckzhkhyhdm.equals(bank.code)) {
                    //非中国银行
                    new AlertDialog.Builder(getContext())
                            .setMessage("您账户中的银行卡号不是中国银行联名卡，无法选择中国银行！")
                            .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                dialog.dismiss();
                                skyhlhhTv.setText("");
                                skyhlhhTv.setTag("");
                            }).create().show();
                    return;
                }
                ViewHelper.editView(false, skyhTv, skyhzhTv);
                // The card field is locked and shows the number masked between index 3 and length
                // - 1. The tag keeps the full number for submit.
                skyhzhTv.setText(ObjectUtils.getEncryptStr(extractAccount.account.grckzhhm, 3,
                        extractAccount.account.grckzhhm.length() - 1));
                skyhzhTv.setTag(extractAccount.account.grckzhhm);
            } else if (!bank.tag.equals(skyhTv.getTag())) {
                // The card text changes only when a different bank is chosen. It is prefilled with
                // the account's number when that bank matches the account's bank, and cleared
                // otherwise.
                skyhzhTv.setText(bank.code.equals(extractAccount.account.grckzhkhyhdm) ? extractAccount.account.grckzhhm : "");
            }
            skyhTv.setText(bank.name);
            skyhTv.setTag(bank.tag);
        }
        // The subbranch row is visible only when isFen is true. Its code goes into the tag, which
        // submit reads as skyhlhh.
        if (subbranch != null) {
            skyhlhhLtl.setVisibility(subbranch != null && isFen ? View.VISIBLE : View.GONE);
            skyhlhhTv.setText(subbranch != null ? subbranch.name : "");
            skyhlhhTv.setTag(subbranch != null ? subbranch.code : "");
        }
    }

    void onResult(EPResponse<ExtractAccount> response) {
        if (response.isSuccess()) {
            // A missing or unparseable ktqbxhj falls back to 0 and is treated as no quota. The
            // house type is cleared and extractAccount stays null, so the next submit asks for
            // house info again.
            if (ValidateUtils.getDouble(response.body.ktqbxhj, 0D) == 0D) {
                showTips(TipDialog.TYPE_FAIL, "暂无可提额度");
                fwlxTv.setText("");
                fwlxTv.setTag("");
                return;
            }
            extractAccount = response.body;
            submitBtn.setText(R.string.submit);
            zhyeTv.setText(ValidateUtils.moneyStr(response.body.account.grzhye) + "元");
            ktqyeTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj) + "元");
            // Both amount rows start at the same full withdrawable value.
            bctqeTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj) + "元");
            // Preselects the account's own bank when its code is known. For "104" the fields are
            // locked with the full number in the tag. If there is no number, a dialog leaves the
            // screen.
            BaseValue value = BaseValue.getBankByCode(this.extractAccount.account.grckzhkhyhdm);
            if (value != null) {
                skyhTv.setText(value.name);
                skyhTv.setTag(value.tag);
                String accno = extractAccount.account.grckzhhm;
                if (!TextUtils.isEmpty(accno))
                    skyhzhTv.setText(accno);
                if ("104".equals(value.code)) {
                    ViewHelper.editView(false, skyhTv, skyhzhTv);
                    skyhzhTv.setTag(accno);
                    if (TextUtils.isEmpty(accno)) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("您账户下没有中国银行联名卡号，请联系管理员！")
                                .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                    dialog.dismiss();
                                    presenter.onBackPressed();
                                })
                                .create().show();
                    } else
                        skyhzhTv.setText(ObjectUtils.getEncryptStr(accno, 3, accno.length() - 1));
                }
            }
            ButterKnife.apply(viewOptions, (v, index) -> v.setVisibility(View.VISIBLE));
        } else {
            // On failure the form stays as it is and only the server message is shown.
            new AlertDialog.Builder(getContext())
                    .setMessage(response.msg)
                    .setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss())
                    .create().show();
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_extract_buy_house;
    }

}
