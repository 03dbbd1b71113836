/*
 * Drives the screen for extracting a retired member's full balance. initWidget fills the name and
 * masked ID number from User.get(), then asks the presenter to load the extractable amounts, and
 * handleKtqje receives the result, caches it in extractAccount and prefills the bank fields.
 * setBank applies a picked receiving bank and optional lhh bank, and onSubmitClick validates,
 * confirms and sends everything through the presenter's save. The methods share extractAccount and
 * the tags on bankNameEt, bankLhhEt and bankEt, which hold codes and the unmasked card number
 * while the visible text may be masked.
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
import cn.com.norronix.hbgjj.fragment.service.ExtractRetirementFragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;
import cn.com.norronix.tools.util.ViewHelper;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExtractRetirementViewDelegate extends AbstractViewDelegate<ExtractRetirementFragment> {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idcardTv)
    TextView idcardTv;
    @BindView(R.id.accountTv)
    TextView accountTv;
    @BindView(R.id.allowExtractTv)
    TextView allowExtractTv;
    @BindView(R.id.allowBxhjTv)
    EditText allowBxhjTv;
    @BindView(R.id.tqlxTv)
    EditText tqlxTv;
    @BindView(R.id.bankEt)
    EditText bankEt;
    @BindView(R.id.bankNameEt)
    TextView bankNameEt;
    @BindView(R.id.bankLhhEt)
    TextView bankLhhEt;
    /**
     * Null until handleKtqje sees a successful load with a non-zero ktqbxhj; a zero amount or a
     * failed load leaves it null.
     */
    ExtractAccount extractAccount;


    public ExtractRetirementViewDelegate(ExtractRetirementFragment presenter) {
        super(presenter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_extract_retirement;
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        User user=User.get();
        nameTv.setText(user.getRealName());
        idcardTv.setText(user.getEncrypIdCard());
        ((ExtractRetirementFragment) presenter).load(this::handleKtqje);
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(v -> ((ExtractRetirementFragment) presenter).load(this::handleKtqje));
    }

    /**
     * Before the account is loaded the exclude value is empty, so every bank is offered, but
     * setBank then skips the bank fields because extractAccount is still null.
     */
    @OnClick(R.id.bankNameEt)
    void onBankClick() {
        // Bank code 104 is only selectable when the account's own card belongs to that bank
        ARouter.getInstance().build(RouterUtil.getUri("/service/receipt/bank"))
                .withString("excludeCode", extractAccount == null || extractAccount.account == null || "104".equals(extractAccount.account.grckzhkhyhdm) ? "" : "104")
                .navigation(getContext(), 1);
    }


    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // With no loaded account this is empty, so the first check fails and the save lambda below
        // never dereferences a null extractAccount.
        String ktqbxhj = this.extractAccount != null ? this.extractAccount.ktqbxhj : "";
        String bankCode = (String) bankNameEt.getTag();
        String lhhCode = (String) bankLhhEt.getTag();
        // A non-empty bankEt tag holds the full card number while the text shows a masked copy.
        // Example: for code 104, handleKtqje puts the full number in the tag and a masked string
        // in the text, so the full number is submitted. Otherwise the tag is "" after setBank or
        // null at first, and the typed text is used.
        String bankAccount = !ObjectUtils.isEmpty(bankEt.getTag()) ? (String) bankEt.getTag() : bankEt.getText().toString();
        // Checks run in order: amount, bank, then card number, with bounds 1–10 and 2–30. The
        // first failure shows a tip and nothing is sent.
        if (!ValidateUtils.isValidateString(ktqbxhj, 1, 10)) {
            showTips(TipDialog.TYPE_INFO, "未读到可提取金额");

        } else if (TextUtils.isEmpty(bankCode)) {
            showTips(TipDialog.TYPE_INFO, "请选择收款银行");
        } else if (!ValidateUtils.isValidateString(bankAccount, 2, 30)) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的银行卡号");
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage("您确定要提取吗？\n提取成功后账户将会被销户")
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        dialog.dismiss();
                        ((ExtractRetirementFragment) presenter).save(extractAccount.account, extractAccount.ktqbj, extractAccount.ktqbxhj, ktqbxhj, bankCode, lhhCode, bankAccount, res -> {
                            if (res.isSuccess()) {
                                // The result dialogs cannot be cancelled, so the screen is left
                                // only through their button.
                                new AlertDialog.Builder(getContext())
                                        .setCancelable(false)
                                        .setTitle("成功提示")
                                        .setMessage(!TextUtils.isEmpty(res.msg) ? res.msg : "申请已提交，请关注后续消息")
                                        .setPositiveButton(R.string.i_know, (dlg, w) -> {
                                            dlg.dismiss();
                                            // On success the session is ended before leaving the
                                            // screen.
                                            User.get().loginOut();
                                            ((ExtractRetirementFragment) presenter).onBackPressed();
                                        }).create()
                                        .show();
                            } else {
                                // A failure also leaves the screen; this view offers no retry of
                                // the save.
                                new AlertDialog.Builder(getContext())
                                        .setCancelable(false)
                                        .setTitle("错误提示")
                                        .setMessage(!TextUtils.isEmpty(res.msg) ? res.msg : "申请失败")
                                        .setPositiveButton(R.string.i_know, (dlg, w) -> {
                                            dlg.dismiss();
                                            ((ExtractRetirementFragment) presenter).onBackPressed();
                                        }).create()
                                        .show();
                            }

                        });
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            }).create().show();

        }
    }


    /**
     * The bank part runs only when a bank was picked and the account is loaded. It first unlocks
     * both fields and clears the card-number tag, so a previously locked 104 number is not
     * resubmitted.
     */
    public void setBank(BaseValue bank, boolean isLhh, BaseValue lhhBank) {
        if (bank != null && extractAccount != null) {
            ViewHelper.editView(true, bankNameEt, bankEt);
            bankEt.setTag("");
            if ("104".equals(bank.code)) {
                // Code 104 is accepted only when it matches the account's own bank code. Otherwise
                // a dialog clears the lhh field and the early return leaves the bank name, its tag
                // and the lhh block below unchanged.
                if (!extractAccount.account.grckzhkhyhdm.equals(bank.code)) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("您账户中的银行卡号不是中国银行联名卡，无法选择中国银行！")
                            .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                dialog.dismiss();
                                bankLhhEt.setText("");
                                bankLhhEt.setTag("");
                            }).create().show();
                    return;
                }
                ViewHelper.editView(false, bankNameEt, bankEt);
                // Locks the fields and shows a masked number, while the tag keeps the full number
                // for onSubmitClick.
                bankEt.setText(ObjectUtils.getEncryptStr(extractAccount.account.grckzhhm, 3, extractAccount.account.grckzhhm.length() - 1));
                bankEt.setTag(extractAccount.account.grckzhhm);
            } else {
                // The card text is replaced only when the bank actually changes. It is prefilled
                // with the account's own number if the new bank is its own bank, and cleared
                // otherwise; picking the same bank again keeps what was typed.
                if (!bank.tag.equals(bankNameEt.getTag())) {
                    bankEt.setText(bank.code.equals(extractAccount.account.grckzhkhyhdm) ? extractAccount.account.grckzhhm : "");
                }
            }
            bankNameEt.setText(bank.name);
            bankNameEt.setTag(bank.tag);
        }
        // This part runs even when extractAccount is null. The lhh field is visible only when an
        // lhh bank was given and isLhh is true, and its text and tag are cleared when none was
        // given.
        if (bank != null || lhhBank != null) {
            boolean hasLhh = lhhBank != null;
            bankLhhEt.setVisibility(hasLhh && isLhh ? View.VISIBLE : View.GONE);
            bankLhhEt.setText(hasLhh ? lhhBank.name : "");
            bankLhhEt.setTag(hasLhh ? lhhBank.code : "");
        }
    }

    /**
     * Handles the load result: a success with a usable amount fills the form, a network failure
     * shows the no-network state, and any other failure shows the server message.
     */
    void handleKtqje(EPResponse<ExtractAccount> res) {
        if (res.isSuccess()) {
            // An amount that getDouble reads as 0 (for example "0.00") shows an error state and
            // returns before extractAccount is set, so submit stays blocked.
            if (ValidateUtils.getDouble(res.body.ktqbxhj, 0.0) == 0) {
                multipleStatusView.showError("暂无可提额度");
                return;
            }
            this.extractAccount = res.body;
            accountTv.setText(ValidateUtils.moneyStr(res.body.account.grzhye)+"元");
            allowExtractTv.setText(ValidateUtils.moneyStr(res.body.ktqbxhj)+"元");
            // allowExtractTv and allowBxhjTv both show ktqbxhj.
            allowBxhjTv.setText(ValidateUtils.moneyStr(res.body.ktqbxhj)+"元");
            tqlxTv.setText(ValidateUtils.moneyStr(res.body.ktqlx)+"元");
            // Prefills the bank from the account's own bank code. With no matching BaseValue, the
            // bank fields stay empty for the user to pick.
            BaseValue bank = BaseValue.getBankByCode(extractAccount.account.grckzhkhyhdm);
            if (bank != null) {
                bankNameEt.setText(bank.name);
                bankNameEt.setTag(bank.tag);
                String bankAccount = extractAccount.account.grckzhhm;
                if (!TextUtils.isEmpty(bankAccount)) {
                    bankEt.setText(bankAccount);
                }
                // For the account's own 104 bank the fields are locked and the tag carries the
                // number. An empty number gets a dialog that leaves the screen; a non-empty one is
                // shown masked.
                if ("104".equals(bank.code)) {
                    ViewHelper.editView(false, bankNameEt, bankEt);
                    bankEt.setTag(bankAccount);
                    if (TextUtils.isEmpty(bankAccount)) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("您账户下没有中国银行联名卡号，请联系管理员！")
                                .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                    dialog.dismiss();
                                    ((ExtractRetirementFragment) presenter).onBackPressed();
                                }).create().show();
                    } else {
                        bankEt.setText(ObjectUtils.getEncryptStr(bankAccount, 3, bankAccount.length() - 1));
                    }
                }
            }
            // Reached on every successful path with a non-zero amount, including the empty-104
            // case, where the content sits behind the dialog.
            multipleStatusView.showContent();
        } else if (res.isNetError()) {
            multipleStatusView.showNoNetwork();
        } else {
            multipleStatusView.showError(res.msg);
        }
    }


}
