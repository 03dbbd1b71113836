/*
 * Runs the resignation withdrawal screen. initWidget fills in the current user's name and masked
 * ID and asks the presenter to load the account; handleKtqje then shows the balances and a default
 * receiving bank, or switches to an error or no-network state. onBankClick opens a bank picker,
 * and setBank applies the bank and optional branch that the user picks. Bank, branch and full card
 * codes travel in the views' tags rather than in their displayed text. onSubmitClick checks these
 * values, asks the user to confirm, and calls presenter.save; on success it logs the user out and
 * leaves the screen.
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
import cn.com.norronix.hbgjj.fragment.service.ExtractResignationFragment;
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

public class ExtractResignationViewDelegate extends AbstractViewDelegate<ExtractResignationFragment> {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idcardTv)
    TextView idcardTv;
    @BindView(R.id.accountTv)
    TextView accountTv;
    @BindView(R.id.tqlxTv)
    TextView tqlxTv;
    @BindView(R.id.allowExtractTv)
    TextView allowExtractTv;
    @BindView(R.id.allowBxhjTv)
    EditText allowBxhjTv;
    @BindView(R.id.bankEt)
    EditText bankEt;
    @BindView(R.id.bankNameEt)
    TextView bankNameEt;
    @BindView(R.id.bankLhhEt)
    TextView bankLhhEt;

    /**
     * Stays null until a load succeeds with a non-zero extractable amount; onBankClick,
     * onSubmitClick and setBank all read it.
     */
    ExtractAccount extractAccount;

    public ExtractResignationViewDelegate(ExtractResignationFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        User user = User.get();
        nameTv.setText(user.getRealName());
        idcardTv.setText(user.getEncrypIdCard());
        presenter.load(this::handleKtqje);

        multipleStatusView.showLoading();
        // Retry repeats the same load with the same handler, so a retry leads to handleKtqje
        // again.
        multipleStatusView.setOnRetryClickListener(v -> presenter.load(this::handleKtqje));
    }

    @OnClick(R.id.bankNameEt)
    void onBankClick() {
        String excludeCode;
        // With no account loaded, or when the account's own bank code is already "104", nothing is
        // excluded; otherwise "104" is passed to the picker. For example, an account bank code of
        // "105" gives an excludeCode of "104".
        if (extractAccount == null || extractAccount.account == null || "104".equals(extractAccount.account.grckzhkhyhdm))
            excludeCode = "";
        else
            excludeCode = "104";
        ARouter.getInstance()
                .build(RouterUtil.getUri("/service/receipt/bank"))
                .withString("excludeCode", excludeCode)
                .navigation(getContext(), 1);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String ktqje = extractAccount != null ? extractAccount.ktqbxhj : "";
        // The bank and branch codes come from tags set by handleKtqje or setBank, not from the
        // text on screen.
        String bankCode = (String) bankNameEt.getTag();
        String lhhCode = (String) bankLhhEt.getTag();
        String bankCard;
        // A non-empty tag holds the full card number behind a masked display, so the tag takes
        // priority over the visible text.
        if (!ObjectUtils.isEmpty(bankEt.getTag())) {
            bankCard = (String) bankEt.getTag();
        } else {
            bankCard = bankEt.getText().toString();
        }
        // The checks run in order and stop at the first failure, each showing a single info tip.
        if (!ValidateUtils.isValidateString(ktqje, 1, 10)) {
            showTips(TipDialog.TYPE_INFO, "未读到可提取金额");
            return;
        }
        if (TextUtils.isEmpty(bankCode)) {
            showTips(TipDialog.TYPE_INFO, "请选择收款银行");
            return;
        }
        if (!ValidateUtils.isValidateString(bankCard, 2, 30)) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的银行卡号");
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage("您确定要提取吗？\n提取成功后账户将会被销户")
                .setPositiveButton(R.string.sure, (dialog1, which) -> {
                    dialog1.dismiss();
                    // ktqbxhj is sent twice: once as the loaded field and once as ktqje, which was
                    // read from that same field.
                    presenter.save(extractAccount.account, extractAccount.ktqbj, extractAccount.ktqbxhj, ktqje, bankCode, lhhCode, bankCard, response -> {
                        if (response.isSuccess()) {
                            new AlertDialog.Builder(getContext())
                                    .setCancelable(false)
                                    .setTitle("成功提示")
                                    .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "申请已提交，请关注后续消息")
                                    .setPositiveButton(R.string.i_know, (dialog, which1) -> {
                                        dialog.dismiss();
                                        // On success the user is logged out before leaving the
                                        // screen, in line with the confirmation that the account
                                        // is closed after extraction.
                                        User.get().loginOut();
                                        presenter.onBackPressed();
                                    })
                                    .create()
                                    .show();
                        } else {
                            new AlertDialog.Builder(getContext())
                                    .setCancelable(false)
                                    .setTitle("错误提示")
                                    .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "申请失败")
                                    .setPositiveButton(R.string.i_know, (dialog, which1) -> {
                                        dialog.dismiss();
                                        // A failed save also leaves the screen, so the user must
                                        // reopen it to try again.
                                        presenter.onBackPressed();
                                    })
                                    .create()
                                    .show();
                        }
                    });
                })
                .setNegativeButton(R.string.cancel, ((dialog1, which) -> dialog1.dismiss()))
                .create()
                .show();
    }

    public void setBank(BaseValue value, boolean isLhh, BaseValue lhh) {
        // A bank choice is ignored until an account has loaded, but the branch data below is still
        // applied.
        if (value != null && extractAccount != null) {
            // The fields are re-enabled and the card tag cleared first, so that a full card number
            // from an earlier locked selection cannot carry over into the new one.
            ViewHelper.editView(true, bankNameEt, bankEt);
            bankEt.setTag("");
            if ("104".equals(value.code)) {//中国银行
                // Code "104" is accepted only when it equals the account's own bank code. The card
                // field is then locked and shown masked, while its tag keeps the full number that
                // onSubmitClick sends.
                if (extractAccount.account.grckzhkhyhdm.equals(value.code)) {
                    ViewHelper.editView(false, bankNameEt, bankEt);
                    bankEt.setText(ObjectUtils.getEncryptStr(extractAccount.account.grckzhhm, 3, extractAccount.account.grckzhhm.length() - 1));
                    bankEt.setTag(extractAccount.account.grckzhhm);
                }else{
                    new AlertDialog.Builder(getContext())
                            .setMessage("您账户中的银行卡号不是中国银行联名卡，无法选择中国银行！")
                            .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                dialog.dismiss();
                                bankLhhEt.setText("");
                                bankLhhEt.setTag("");
                            })
                            .create()
                            .show();
                    // Returning here leaves bankNameEt's earlier name and tag unchanged; the
                    // branch fields are cleared only when the dialog is dismissed.
                    return;
                }
            } else {
                Object lastBank = bankNameEt.getTag();
                // The card text changes only when the chosen bank's tag differs from the stored
                // one. It fills in the account's card number when the bank code matches the
                // account's bank, and is blank otherwise.
                if (!value.tag.equals(lastBank)) {
                    bankEt.setText(value.code.equals(extractAccount.account.grckzhkhyhdm) ? extractAccount.account.grckzhhm : "");
                }
            }
            bankNameEt.setText(value.name);
            bankNameEt.setTag(value.tag);
        }
        if (lhh != null) {
            // The branch field is visible only when isLhh is true; otherwise it is hidden but
            // still gets the branch name and code.
            bankLhhEt.setVisibility(lhh != null && isLhh ? View.VISIBLE : View.GONE);
            bankLhhEt.setText(lhh != null ? lhh.name : "");
            bankLhhEt.setTag(lhh != null ? lhh.code : "");
        }
    }

    /**
     * Receives the presenter's load result and sets extractAccount, which the click handlers and
     * setBank depend on.
     */
    void handleKtqje(EPResponse<ExtractAccount> response) {
        if (response.isSuccess()) {
            // A zero extractable amount ends in an error state and leaves extractAccount unset, so
            // the later actions see no account.
            if (ValidateUtils.getDouble(response.body.ktqbxhj, 0.0).doubleValue() == 0.0) {
                multipleStatusView.showError("暂无可提额度");
                return;
            }
            extractAccount = response.body;
            accountTv.setText(ValidateUtils.moneyStr(response.body.account.grzhye) + "元");
            allowExtractTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj) + "元");
            allowBxhjTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj) + "元");
            tqlxTv.setText(ValidateUtils.moneyStr(response.body.ktqlx) + "元");
            // The receiving bank defaults to the account's own bank when that code maps to a known
            // BaseValue; otherwise the bank fields stay empty until the user picks one.
            BaseValue bank = BaseValue.getBankByCode(extractAccount.account.grckzhkhyhdm);
            if (bank != null) {
                bankNameEt.setText(bank.name);
                bankNameEt.setTag(bank.tag);
                String card = extractAccount.account.grckzhhm;
                if (!TextUtils.isEmpty(card)) {
                    bankEt.setText(card);
                }
                // Follows the same rule as setBank: the fields are locked, the tag holds the full
                // card and the display is masked. When no card number exists, the user is told and
                // the screen closes.
                if ("104".equals(bank.code)) {//中国银行
                    ViewHelper.editView(false, bankNameEt, bankEt);
                    bankEt.setTag(card);
                    if (TextUtils.isEmpty(card)) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("您账户下没有中国银行联名卡号，请联系管理员！")
                                .setPositiveButton(R.string.i_know, (dialog, which) -> {
                                    dialog.dismiss();
                                    presenter.onBackPressed();
                                })
                                .create()
                                .show();
                    } else {
                        bankEt.setText(ObjectUtils.getEncryptStr(card, 3, card.length() - 1));
                    }
                }
            }
            multipleStatusView.showContent();
        } else if (response.isNetError()) {
            // A network failure gets its own state, separate from server errors, which show the
            // response message.
            multipleStatusView.showNoNetwork();
        } else {
            multipleStatusView.showError(response.msg);
        }
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.frag_extract_resignation;
    }
}
