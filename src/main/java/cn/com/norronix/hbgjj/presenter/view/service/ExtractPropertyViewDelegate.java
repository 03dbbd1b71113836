/*
 * Runs the screen where the current user withdraws an amount to a payout bank card. initWidget
 * fills in the user's name and masked ID and asks the presenter to load the account; handleKtqje
 * then fills in the balances and preselects the account's own bank and card. onBankClick opens a
 * bank picker, setBank applies a chosen bank and optional branch, and onSubmitClick checks the
 * inputs, asks for confirmation and saves through the presenter. All of these share
 * extractAccount, which stays null until a load succeeds with a non-zero amount. Bank views keep
 * display text and the value actually sent apart: text holds names or masked numbers, and tags
 * hold codes or the full card number.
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
import cn.com.norronix.hbgjj.fragment.service.ExtractPropertyFragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.TimeUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;
import cn.com.norronix.tools.util.ViewHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import java.text.MessageFormat;
import java.util.Date;

public class ExtractPropertyViewDelegate extends AbstractViewDelegate<ExtractPropertyFragment> {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;    //多状态布局
    @BindView(R.id.nameTv)
    TextView          nameTv;                 //姓名
    @BindView(R.id.idcardTv)
    TextView          idcardTv;               //身份证号
    @BindView(R.id.accountTv)
    TextView          accountTv;              //账户余额
    @BindView(R.id.allowExtractTv)
    TextView          allowExtractTv;         //可提取额度
    @BindView(R.id.extractTv)
    EditText          extractTv;              //本次提取额
    @BindView(R.id.bankEt)
    EditText          bankEt;                 //银行卡号
    @BindView(R.id.bankNameEt)
    TextView          bankNameEt;             //开户银行
    @BindView(R.id.bankLhhEt)
    TextView          bankLhhEt;              //联行号
    @BindView(R.id.promptTv)
    TextView          promptTv;               //提示

    /**
     * Set only by handleKtqje after a successful load with a non-zero extractable amount;
     * onBankClick, onSubmitClick and setBank all check it for null before using it.
     */
    ExtractAccount extractAccount;            //提取金额信息对象

    public ExtractPropertyViewDelegate(ExtractPropertyFragment $) {
        super($);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_extract_property;
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // The user's name and masked ID are shown at once, before the account load returns.
        User user = User.get();
        nameTv.setText(user.getRealName());
        idcardTv.setText(user.getEncrypIdCard());
        // Starts the asynchronous load with handleKtqje as callback; the loading state shown next
        // stays until that callback switches the status view.
        presenter.load(this::handleKtqje);
        multipleStatusView.showLoading();
        // Retry from the error or no-network state runs the same load with the same callback, so a
        // later success fills the screen as usual.
        multipleStatusView.setOnRetryClickListener(view -> presenter.load(this::handleKtqje));
        // Fills the prompt resource's format placeholder with the current year, formatted with the
        // "yyyy" pattern.
        promptTv.setText(MessageFormat.format(getContext().getString(R.string.format_extract_property_desc),TimeUtils.date2String(new Date(),"yyyy")));
    }

    @OnClick(R.id.bankNameEt)
    void onBankClick() {
        // Opens the routed bank picker with request code 1 so the result comes back to the host.
        // excludeCode is "104" unless no account has loaded or the account's own bank code is
        // "104", in which case an empty string is passed. For example, an account bank code of
        // "105" passes "104", and an account bank code of "104" passes "".
        ARouter.getInstance().build(RouterUtil.getUri("/service/receipt/bank"))
               .withString("excludeCode",(extractAccount == null || extractAccount.account == null || "104".equals(extractAccount.account.grckzhkhyhdm))?"":"104")
               .navigation(getContext(), 1);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // The amount comes from the loaded account, not from the extractTv box; handleKtqje fills
        // that box with the same value and makes it non-editable.
        String ktqbxhj = extractAccount != null ? extractAccount.ktqbxhj : "";
        // The bank and branch codes are read from view tags set by setBank or handleKtqje, not
        // from the visible names; a tag that was never set reads as null.
        String bankCode = (String) bankNameEt.getTag();
        String bankLHH = (String) bankLhhEt.getTag();
        // When the card view holds a masked number, its tag holds the full number and that is what
        // gets sent. Otherwise the typed text is used, whenever ObjectUtils.isEmpty reports the
        // tag as empty.
        String bankNo = !ObjectUtils.isEmpty(bankEt.getTag()) ? (String) bankEt.getTag() : bankEt.getText()
                                                                                     .toString();
        // Checks run in order, and the first one that fails shows a tip and stops the submit; only
        // when all pass is the confirmation dialog shown.
        if (extractAccount == null) {
            showTips(TipDialog.TYPE_INFO, "未读取到可提取金额");
        } else if (!ValidateUtils.isValidateString(ktqbxhj, 1, 10)) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的金额");
        } else if (ValidateUtils.getDouble(ktqbxhj, 0d)
                > ValidateUtils.getDouble(extractAccount.ktqbxhj, 0d)) {
            showTips(TipDialog.TYPE_INFO, "本次提取额不能大于可提取金额");
        } else if (TextUtils.isEmpty(bankCode)) {
            // An empty bank code means no bank has been preselected or picked yet.
            showTips(TipDialog.TYPE_INFO, "请选择收款银行");
        } else if (!ValidateUtils.isValidateString(bankNo, 2, 30)) {
            // The card number, full or typed, must pass isValidateString with bounds 2 and 30.
            showTips(TipDialog.TYPE_INFO, "请输入正确的银行卡号");
        } else {
            // Nothing is sent until the user confirms; cancelling only closes the dialog.
            new AlertDialog.Builder(getContext()).setMessage("您确定要提取吗？")
                                                 .setPositiveButton(R.string.sure, (dialog, which) -> {
                                                     dialog.dismiss();
                                                     // Sends the loaded account, ktqbj and ktqbxhj
                                                     // together with the requested amount, the bank code,
                                                     // the branch code and the full card number. The
                                                     // callback decides which result dialog to show.
                                                     presenter.save(extractAccount.account,
                                                                    extractAccount.ktqbj,
                                                                    extractAccount.ktqbxhj,
                                                                    ktqbxhj, bankCode, bankLHH,
                                                                    bankNo, response -> {
                                                                        if (response.isSuccess()) {
                                                                            // The success dialog cannot be cancelled, so the
                                                                            // user must press the i_know button, which leaves
                                                                            // the screen. The server's msg is preferred over the
                                                                            // default text.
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
                                                                            // A failed save also leaves the screen once it is
                                                                            // acknowledged, so the user re-enters the screen to
                                                                            // try again.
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
     * Applies a bank and an optional branch, as chosen by the user. The bank is ignored until an
     * account has loaded. Editability and the card tag are reset first, so a masked card from an
     * earlier selection does not carry over into a new one.
     */
    public void setBank(BaseValue bank, boolean openBranch, BaseValue bankBranch) {
        if (bank != null && extractAccount != null) {
            ViewHelper.editView(true, bankNameEt, bankEt);
            // With the tag cleared, onSubmitClick falls back to the typed card text unless the
            // "104" branch below sets the tag again.
            bankEt.setTag("");
            // Code "104" is accepted only when it matches the account's own bank code. The card is
            // then fixed to the account's number and shown masked, while the tag keeps the full
            // number for submission.
            if ("104".equals(bank.code)) {
                if (extractAccount.account.grckzhkhyhdm.equals(bank.code)) {
                    ViewHelper.editView(false, bankNameEt, bankEt);
                    // Passes 3 and length-1 as the masking bounds; for a 19-digit card those are 3
                    // and 18.
                    bankEt.setText(ObjectUtils.getEncryptStr(extractAccount.account.grckzhhm, 3,
                                                             extractAccount.account.grckzhhm.length()
                                                                     - 1));
                    bankEt.setTag(extractAccount.account.grckzhhm);
                } else {
                    // Rejects the choice: the branch text and tag are cleared when the user
                    // dismisses the dialog.
                    new AlertDialog.Builder(getContext()).setMessage("您账户中的银行卡号不是中国银行联名卡，无法选择中国银行！")
                                                         .setPositiveButton(R.string.i_know, (dialog1, which) -> {
                                                             dialog1.dismiss();
                                                             bankLhhEt.setText("");
                                                             bankLhhEt.setTag("");
                                                         })
                                                         .create()
                                                         .show();
                    // Returning here leaves the bank name and tag from before, and also skips the
                    // branch update below.
                    return;
                }
            } else {
                // Card text is replaced only when a different bank is picked. It becomes the
                // account's card if the bank code matches the account's bank, and blank otherwise;
                // picking the same bank again keeps whatever the user typed.
                if (!bank.tag.equals(bankNameEt.getTag())) {
                    bankEt.setText(bank.code.equals(extractAccount.account.grckzhkhyhdm)
                                           ? extractAccount.account.grckzhhm : "");
                }
            }
            bankNameEt.setText(bank.name);
            bankNameEt.setTag(bank.tag);
        }
        // The branch row changes only when a branch is passed. Inside this block the row is
        // visible exactly when openBranch is true, and its tag carries the branch code that gets
        // submitted.
        if (bankBranch != null) {
            boolean hasData = bankBranch != null;
            bankLhhEt.setVisibility((!hasData || !openBranch) ? View.GONE : View.VISIBLE);
            bankLhhEt.setText(hasData ? bankBranch.name : "");
            bankLhhEt.setTag(hasData ? bankBranch.code : "");
        }
    }


    /**
     * Load callback. It stores the account only for a successful response with a non-zero amount;
     * in every other case extractAccount keeps its earlier value.
     */
    void handleKtqje(EPResponse<ExtractAccount> response) {
        if (response.isSuccess()) {
            // getDouble falls back to 0, so both a zero amount and one it reads as 0 end in the
            // no-quota error with nothing stored.
            if (ValidateUtils.getDouble(response.body.ktqbxhj, 0d) == 0d) {
                multipleStatusView.showError("暂无可提额度");
                return;
            }
            extractAccount = response.body;
            accountTv.setText(ValidateUtils.moneyStr(response.body.account.grzhye) + "元");
            allowExtractTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj) + "元");
            // The withdrawal box is filled with the full extractable amount and then locked.
            extractTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj));
            ViewHelper.editView(false, extractTv);
            // Preselects the account's own bank if BaseValue knows its code; if it does not, the
            // bank stays empty until the user picks one.
            BaseValue bankByCode = BaseValue.getBankByCode(extractAccount.account.grckzhkhyhdm);
            if (bankByCode != null) {
                bankNameEt.setText(bankByCode.name);
                bankNameEt.setTag(bankByCode.tag);
                String cardNum = extractAccount.account.grckzhhm;
                // For most banks the card is shown in plain text and stays editable.
                if (!TextUtils.isEmpty(cardNum)) {
                    bankEt.setText(cardNum);
                }
                // For code "104" the bank and card are locked, and the full number goes into the
                // tag. If the account has no card number, the dialog sends the user back, since no
                // other card can be chosen.
                if ("104".equals(bankByCode.code)) {//判断联名卡
                    ViewHelper.editView(false, bankNameEt, bankEt);
                    bankEt.setTag(cardNum);
                    if (TextUtils.isEmpty(cardNum)) {
                        new AlertDialog.Builder(getContext()).setMessage("您账户下没有中国银行联名卡号，请联系管理员！")
                                                             .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                                                 dialog.dismiss();
                                                                 presenter.onBackPressed();
                                                             })
                                                             .create()
                                                             .show();
                    } else {
                        // Masks the card with bounds 3 and length-1, for example 3 and 15 for a
                        // 16-digit card.
                        bankEt.setText(ObjectUtils.getEncryptStr(cardNum, 3, cardNum.length() - 1));
                    }
                }
            }
            // Content is shown even while the missing-card dialog is open.
            multipleStatusView.showContent();
        } else {
            // A network failure and a server error get different status screens; both offer the
            // retry listener set in initWidget.
            if (response.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(response.msg);
            }
        }
    }

}
