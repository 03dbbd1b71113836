/*
 * Runs the screen where the current user withdraws the full extractable amount to a payout bank
 * card, with no amount entry. initWidget shows the user's name and masked ID and starts the
 * presenter load; onResult fills in the balances and preselects the account's bank and card.
 * onBankClick opens the bank picker, setBank applies the chosen bank and branch, and onSubmitClick
 * checks and confirms before saving. extractAccount is shared by all of these and stays null until
 * a successful non-zero load. As on the property screen, bank views show names or masked numbers
 * as text and keep codes or full numbers as tags.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.ExtractRentHouseFragment;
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

public class ExtractRentHouseViewDelegate extends AbstractViewDelegate<ExtractRentHouseFragment> {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;      //多状态布局
    @BindView(R.id.tqrTv)
    TextView           tqrTv;                   //提取人
    @BindView(R.id.tqrhmTv)
    TextView           tqrhmTv;                 //身份证号码
    @BindView(R.id.zhyeTv)
    TextView           zhyeTv;                  //账户余额
    @BindView(R.id.ktqyeTv)
    TextView           ktqyeTv;                 //可提取余额
    @BindView(R.id.bctqeTv)
    TextView           bctqeTv;                 //本次提取额
    @BindView(R.id.skyhTv)
    TextView           skyhTv;                  //收款银行
    @BindView(R.id.skyhzhTv)
    TextView           skyhzhTv;                //收款银行账号
    @BindView(R.id.skyhlhhTv)
    TextView           skyhlhhTv;               //收款银行联行号
    @BindView(R.id.skyhlhhLtl)
    View               skyhlhhLtl;              //收款银行联行号布局


    /**
     * Assigned only in onResult after a successful load with a non-zero amount.
     */
    ExtractAccount extractAccount;              //提取金额信息对象

    public ExtractRentHouseViewDelegate(ExtractRentHouseFragment $) {
        super($);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_extract_rent_house;
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        User user = User.get();
        tqrTv.setText(user.getRealName());
        tqrhmTv.setText(user.getEncrypIdCard());
        // Starts the asynchronous account load; onResult later replaces the loading state.
        presenter.load(this::onResult);
        multipleStatusView.showLoading();
        // Retry repeats the same load with the same callback.
        multipleStatusView.setOnRetryClickListener(v -> presenter.load(this::onResult));
    }

    @OnClick(R.id.skyhTv)
    void onBankClick() {
        // Opens the bank picker with request code 1. "104" is excluded unless no account has
        // loaded or the account's own bank code is already "104", in which case an empty string is
        // passed.
        ARouter.getInstance().build(RouterUtil.getUri("/service/receipt/bank"))
               .withString("excludeCode",(extractAccount == null || extractAccount.account == null || "104".equals(extractAccount.account.grckzhkhyhdm))?"":"104")
               .navigation(getContext(), 1);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // The amount is always the loaded extractable total; this screen has no editable amount.
        String ktqbxhj = extractAccount != null ? extractAccount.ktqbxhj : "";
        String bankCode = (String) skyhTv.getTag();
        String bankLHH = (String) skyhlhhTv.getTag();
        // The full card number in the tag wins over the masked text. When ObjectUtils.isEmpty
        // reports the tag as empty, the visible text is used instead.
        String bankNo = !ObjectUtils.isEmpty(skyhzhTv.getTag()) ? (String) skyhzhTv.getTag() : skyhzhTv.getText()
                                                                                           .toString();
        // When no account has loaded, ktqbxhj is the empty string and this is the first check it
        // meets; save below reads extractAccount directly.
        if (!ValidateUtils.isValidateString(ktqbxhj, 1, 10)) {
            showTips(TipDialog.TYPE_INFO, "未读到可提取金额");
        } else if (TextUtils.isEmpty(bankCode)) {
            showTips(TipDialog.TYPE_INFO, "请选择收款银行");
        } else if (!ValidateUtils.isValidateString(bankNo, 2, 30)) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的银行卡号");
        } else {
            // The save runs only after the user confirms; the negative button just closes the
            // dialog.
            new AlertDialog.Builder(getContext()).setMessage("您确定要提取吗？")
                                                 .setPositiveButton(R.string.sure, (dialog, which) -> {
                                                     dialog.dismiss();
                                                     // Sends the loaded account fields, the amount, the
                                                     // bank and branch codes and the full card number;
                                                     // the callback shows the result.
                                                     presenter.save(extractAccount.account,
                                                                    extractAccount.ktqbj,
                                                                    extractAccount.ktqbxhj,
                                                                    ktqbxhj, bankCode, bankLHH,
                                                                    bankNo, response -> {
                                                                        // Both result dialogs cannot be cancelled and leave
                                                                        // the screen on i_know; the server's msg is
                                                                        // preferred over the default text.
                                                                        if (response.isSuccess()) {
                                                                            new AlertDialog.Builder(
                                                                                    getContext())
                                                                                    .setCancelable(
                                                                                            false)
                                                                                    .setTitle(
                                                                                            "成功提示")
                                                                                    .setMessage(
                                                                                            !TextUtils.isEmpty(
                                                                                                    response.msg)
                                                                                                    ?
                                                                                                    response.msg
                                                                                                    :
                                                                                                    "申请已提交，请关注后续消息")
                                                                                    .setPositiveButton(
                                                                                            R.string.i_know,
                                                                                            (dialog1, which1) -> {
                                                                                                dialog1.dismiss();
                                                                                                presenter.onBackPressed();
                                                                                            })
                                                                                    .create()
                                                                                    .show();
                                                                        } else {
                                                                            new AlertDialog.Builder(
                                                                                    getContext())
                                                                                    .setCancelable(
                                                                                            false)
                                                                                    .setTitle(
                                                                                            "错误提示")
                                                                                    .setMessage(
                                                                                            !TextUtils.isEmpty(
                                                                                                    response.msg)
                                                                                                    ?
                                                                                                    response.msg
                                                                                                    :
                                                                                                    "申请失败")
                                                                                    .setPositiveButton(
                                                                                            R.string.i_know,
                                                                                            (dialog1, which1) -> {
                                                                                                dialog1.dismiss();
                                                                                                presenter.onBackPressed();
                                                                                            })
                                                                                    .create()
                                                                                    .show();
                                                                        }

                                                                    });
                                                 })
                                                 .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                                     dialog.dismiss();
                                                 })
                                                 .create()
                                                 .show();
        }
    }

    /**
     * Applies a bank and an optional branch, as chosen by the user. Bank changes are ignored until
     * an account has loaded, and editability and the card tag are reset before the new bank is
     * applied.
     */
    public void setBank(BaseValue bank, boolean openBranch, BaseValue bankBranch) {
        if (bank != null && extractAccount != null) {
            ViewHelper.editView(true, skyhTv, skyhzhTv);
            // Clearing the tag makes onSubmitClick use the visible card text unless the "104"
            // branch sets the tag again.
            skyhzhTv.setTag("");
            // Code "104" is allowed only when it equals the account's bank code. The card is then
            // locked and masked with bounds 3 and length-1, and the full number goes into the tag.
            if ("104".equals(bank.code)) {
                if (extractAccount.account.grckzhkhyhdm.equals(bank.code)) {
                    ViewHelper.editView(false, skyhTv, skyhzhTv);
                    skyhzhTv.setText(ObjectUtils.getEncryptStr(extractAccount.account.grckzhhm, 3,
                                                               extractAccount.account.grckzhhm.length()
                                                                       - 1));
                    skyhzhTv.setTag(extractAccount.account.grckzhhm);
                } else {
                    // Rejects the choice and clears the branch when the user dismisses the dialog.
                    new AlertDialog.Builder(getContext()).setMessage("您账户中的银行卡号不是中国银行联名卡，无法选择中国银行！")
                                                         .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                                             dialog.dismiss();
                                                             skyhlhhTv.setText("");
                                                             skyhlhhTv.setTag("");
                                                         })
                                                         .create()
                                                         .show();
                    // Returning keeps the previous bank name and tag and skips the branch update
                    // below.
                    return;
                }
            } else {
                // Card text changes only when a different bank is picked: the account's card if
                // the codes match, otherwise blank.
                if (!bank.tag.equals(skyhTv.getTag())) {
                    skyhzhTv.setText(bank.code.equals(extractAccount.account.grckzhkhyhdm)
                                             ? extractAccount.account.grckzhhm : "");
                }
            }
            skyhTv.setText(bank.name);
            skyhTv.setTag(bank.tag);
        }
        // Runs for a non-null branch, or whenever a bank was applied. Applying a bank without a
        // branch therefore clears the branch code and hides its row: for example, setBank(bank,
        // true, null) hides it, while setBank(bank, true, branch) shows it.
        if (bankBranch != null || (bank != null && extractAccount != null)) {
            boolean hasData = bankBranch != null;
            // The whole branch layout is hidden unless there is a branch and openBranch is true.
            skyhlhhLtl.setVisibility((!hasData || !openBranch) ? View.GONE : View.VISIBLE);
            skyhlhhTv.setText(hasData ? bankBranch.name : "");
            skyhlhhTv.setTag(hasData ? bankBranch.code : "");
        }
    }

    /**
     * Load callback. It stores the account only on success with a non-zero amount, fills in the
     * amounts, and preselects the bank and card.
     */
    void onResult(EPResponse<ExtractAccount> response) {
        if (response.isSuccess()) {
            // getDouble falls back to 0, so an amount it reads as 0 shows the no-quota error and
            // stores nothing.
            if (ValidateUtils.getDouble(response.body.ktqbxhj, 0d) == 0d) {
                multipleStatusView.showError("暂无可提额度");
                return;
            }
            this.extractAccount = response.body;
            zhyeTv.setText(ValidateUtils.moneyStr(response.body.account.grzhye) + "元");
            ktqyeTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj) + "元");
            // The withdrawal is shown as the full extractable amount with a "元" suffix;
            // onSubmitClick sends that same value.
            bctqeTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj) + "元");
            // Preselects the account's bank when BaseValue knows its code; otherwise the user has
            // to pick one.
            BaseValue bankByCode = BaseValue.getBankByCode(extractAccount.account.grckzhkhyhdm);
            if (bankByCode != null) {
                skyhTv.setText(bankByCode.name);
                skyhTv.setTag(bankByCode.tag);
                String cardNum = extractAccount.account.grckzhhm;
                // The card is shown in plain text unless the bank is "104".
                if (!TextUtils.isEmpty(cardNum)) {
                    skyhzhTv.setText(cardNum);
                }
                // For code "104" the bank and card are locked and the tag keeps the full number.
                // If the account has no card number, a dialog sends the user back.
                if ("104".equals(bankByCode.code)) {//判断联名卡
                    ViewHelper.editView(false, skyhTv, skyhzhTv);
                    skyhzhTv.setTag(cardNum);
                    if (TextUtils.isEmpty(cardNum)) {
                        new AlertDialog.Builder(getContext()).setMessage("您账户下没有中国银行联名卡号，请联系管理员！")
                                                             .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                                                 dialog.dismiss();
                                                                 presenter.onBackPressed();
                                                             })
                                                             .create()
                                                             .show();
                    } else {
                        // Masks the card with bounds 3 and length-1, for example 3 and 18 for a
                        // 19-digit card.
                        skyhzhTv.setText(ObjectUtils.getEncryptStr(cardNum, 3, cardNum.length() - 1));
                    }
                }
            }
            // Content is shown even while the missing-card dialog is open.
            multipleStatusView.showContent();

        } else {
            // A network failure gets the no-network screen and any other failure shows the server
            // message; both can be retried.
            if (response.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(response.msg);
            }
        }
    }

}
