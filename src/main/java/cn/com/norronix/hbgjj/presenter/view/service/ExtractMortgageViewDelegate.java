/*
 * Runs a mortgage extraction form: it loads the extractable amount, fills in the user and bank
 * details, lets the user choose a receiving bank, and submits an application after the user
 * confirms. initWidget shows the user's name and ID from User, shows a loading state and calls
 * presenter.load with handleKtqje. That handler stores the response in extractAccount and fills in
 * the amounts and the default bank. onBankClick opens a bank picker through ARouter, and setBank
 * applies a chosen bank by updating the bank name, the card number and the view tags that
 * onSubmitClick reads.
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
import cn.com.norronix.hbgjj.fragment.service.ExtractMortgageFragment;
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExtractMortgageViewDelegate extends AbstractViewDelegate<ExtractMortgageFragment> {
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
    @BindView(R.id.extractTv)
    EditText extractTv;
    @BindView(R.id.bankEt)
    EditText bankEt;
    @BindView(R.id.bankNameEt)
    TextView bankNameEt;
    @BindView(R.id.bankLhhEt)
    TextView bankLhhEt;

    /**
     * Stays null until handleKtqje gets a successful response with a nonzero ktqbxhj; onBankClick,
     * onSubmitClick and setBank check it before they use it.
     */
    ExtractAccount extractAccount;

    public ExtractMortgageViewDelegate(ExtractMortgageFragment fragment) {
        super(fragment);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);

        User user = User.get();
        nameTv.setText(user.getRealName());
        idcardTv.setText(user.getEncrypIdCard());

        // handleKtqje later switches the status view from loading to content, error or no network.
        presenter.load(this::handleKtqje);

        multipleStatusView.showLoading();
        // A retry runs the same load again with the same handler.
        multipleStatusView.setOnRetryClickListener(view -> {
            presenter.load(this::handleKtqje);
        });
    }

    @OnClick(R.id.bankNameEt)
    void onBankClick() {
        Postcard postcard = ARouter.getInstance().build(RouterUtil.getUri("/service/receipt/bank"));
        // excludeCode is "104" only when the account's bank code is known and differs from it. For
        // example, bank code "105" gives "104", while bank code "104" or no loaded account gives
        // "".
        if (extractAccount != null && extractAccount.account != null
                && !"104".equals(extractAccount.account.grckzhkhyhdm)) {
            postcard.withString("excludeCode", "104");
        } else {
            postcard.withString("excludeCode", "");
        }
        // Request code 1 tags the picker's result for whoever receives it.
        postcard.navigation(getContext(), 1);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // The amount submitted comes from the loaded ktqbxhj, not from the text of extractTv.
        String allowExtractValue = extractAccount != null ? extractAccount.ktqbxhj : null;
        // The bank name and joint number values come from view tags set by handleKtqje and
        // setBank, not from the displayed text.
        String bankNameValue = (String) bankNameEt.getTag();
        String bankLhhValue = (String) bankLhhEt.getTag();
        // bankEt's tag holds the full card number while the field shows a masked one; an empty tag
        // means the user typed the number, so the text is used.
        String bankValue = ObjectUtils.isEmpty(bankEt.getTag()) ? bankEt.getText().toString() : (String) bankEt.getTag();

        // The checks run in order and only the first failure is shown; if no account is loaded, a
        // new load also starts.
        if (extractAccount == null) {
            showTips(TipDialog.TYPE_INFO, "未读取到可提取金额");
            presenter.load(this::handleKtqje);
        } else if (!ValidateUtils.isValidateString(allowExtractValue, 1, 10)) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的提取额");
        } else if (ValidateUtils.getDouble(allowExtractValue, 0.00D) > ValidateUtils.getDouble(extractAccount.ktqbxhj, 0.00D)) {
            showTips(TipDialog.TYPE_INFO, "本次提取额不能大于可提取金额");
        } else if (TextUtils.isEmpty(bankNameValue)) {
            showTips(TipDialog.TYPE_INFO, "请选择收款银行");
        } else if (!ValidateUtils.isValidateString(bankValue, 2, 30)) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的银行卡号");
        } else {
            // Nothing is sent until the user confirms in this dialog.
            new AlertDialog.Builder(getContext())
                    .setMessage("您确定要提取吗？")
                    .setPositiveButton(R.string.sure, ((dialog, which) -> {
                        dialog.dismiss();
                        // The loaded principal and total amounts are sent together with the chosen
                        // amount and the bank fields.
                        presenter.save(extractAccount.account,
                                extractAccount.ktqbj,
                                extractAccount.ktqbxhj,
                                allowExtractValue, bankNameValue, bankLhhValue, bankValue, response -> {
                                    // Success and failure both show a dialog that cannot be
                                    // cancelled, using the server's msg or a default text, and
                                    // both call presenter.onBackPressed once the user dismisses
                                    // it; only the title and the default text differ.
                                    if (response.isSuccess()) {
                                        new AlertDialog.Builder(getContext())
                                                .setCancelable(false)
                                                .setTitle("成功提示")
                                                .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "申请已提交，请关注后续消息")
                                                .setPositiveButton(R.string.i_know, ((dialog1, which1) -> {
                                                    dialog1.dismiss();
                                                    presenter.onBackPressed();
                                                }))
                                                .create().show();
                                    } else {
                                        new AlertDialog.Builder(getContext())
                                                .setCancelable(false)
                                                .setTitle("错误提示")
                                                .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "申请失败")
                                                .setPositiveButton(R.string.i_know, ((dialog1, which1) -> {
                                                    dialog1.dismiss();
                                                    presenter.onBackPressed();
                                                }))
                                                .create().show();
                                    }
                                });
                    }))
                    .setNegativeButton(R.string.cancel, ((dialog, which) -> {
                        dialog.dismiss();
                    }))
                    .create().show();
        }
    }

    /**
     * 处理银行数据
     */
    public void setBank(BaseValue value, boolean zhyhIsChinaBank, BaseValue lhh) {
        // The bank part is skipped when value is null, and also when it arrives before
        // extractAccount has loaded.
        if (value != null) {
            if (extractAccount != null) {
                // The fields become editable again and the stored full card number is cleared, so
                // an earlier "104" selection does not carry over to the next one.
                ViewHelper.editView(true, bankNameEt, bankEt);
                bankEt.setTag("");

                // Code "104" is accepted only if it matches the account's own bank code. In that
                // case both fields are locked and bankEt shows a masked number while its tag keeps
                // the full one. Otherwise a dialog explains the problem and the method returns
                // early, so neither bankNameEt nor lhh is updated.
                if ("104".equals(value.code)) {
                    if (!extractAccount.account.grckzhkhyhdm.equals(value.code)) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("您账户中的银行卡号不是中国银行联名卡，无法选择中国银行！")
                                .setPositiveButton(R.string.i_know, ((dialog, which) -> {
                                    dialog.dismiss();
                                    bankLhhEt.setText("");
                                    bankLhhEt.setTag("");
                                }))
                                .create().show();
                        return;
                    } else {
                        ViewHelper.editView(false, bankNameEt, bankEt);

                        // Masked with ObjectUtils.getEncryptStr over positions 3 to length minus
                        // 1; the full number goes into the tag on the next line.
                        bankEt.setText(ObjectUtils.getEncryptStr(extractAccount.account.grckzhhm, 3, extractAccount.account.grckzhhm.length() - 1));
                        bankEt.setTag(extractAccount.account.grckzhhm);
                    }
                } else {
                    // The card number is replaced only when the chosen bank's tag differs from the
                    // current one. It is filled in if the bank is the account's own and left blank
                    // otherwise, so choosing the same bank again keeps what the user typed.
                    if (!value.tag.equals(bankNameEt.getTag())) {
                        bankEt.setText(value.code.equals(extractAccount.account.grckzhkhyhdm) ? extractAccount.account.grckzhhm : "");
                    }
                }
                bankNameEt.setText(value.name);
                bankNameEt.setTag(value.tag);
            }
        }

        // A null lhh leaves the joint number view untouched; otherwise it is visible only when
        // zhyhIsChinaBank is true.
        if (lhh != null) {
            boolean hasValue = lhh != null;
            bankLhhEt.setVisibility(hasValue && zhyhIsChinaBank ? View.VISIBLE : View.GONE);
            bankLhhEt.setText(hasValue ? lhh.name : "");
            bankLhhEt.setTag(hasValue ? lhh.code : "");
        }
    }

    void handleKtqje(EPResponse<ExtractAccount> response) {
        if (response.isSuccess()) {
            // A successful response whose ktqbxhj parses to 0, or fails to parse and falls back to
            // 0.00, counts as nothing to extract and shows an error instead of the form.
            if (ValidateUtils.getDouble(response.body.ktqbxhj, 0.00D) != 0) {
                extractAccount = response.body;

                accountTv.setText(ValidateUtils.moneyStr(response.body.account.grzhye) + "元");
                allowExtractTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj) + "元");
                extractTv.setText(ValidateUtils.moneyStr(response.body.ktqbxhj));

                // The amount field is locked, so the amount always equals the full ktqbxhj.
                ViewHelper.editView(false, extractTv);

                // The bank defaults to the account's own bank when its code maps to a known
                // BaseValue; otherwise the bank fields stay empty.
                BaseValue bankValue = BaseValue.getBankByCode(extractAccount.account.grckzhkhyhdm);
                if (bankValue != null) {
                    bankNameEt.setText(bankValue.name);
                    bankNameEt.setTag(bankValue.tag);
                    String bankCardNo = extractAccount.account.grckzhhm;
                    if (!TextUtils.isEmpty(bankCardNo)) {
                        bankEt.setText(bankCardNo);
                    }

                    // For bank code "104" the fields are locked. With no card number, the user is
                    // told and sent back; otherwise the number is masked while the tag keeps the
                    // full value for submission.
                    if ("104".equals(bankValue.code)) {
                        ViewHelper.editView(false, bankNameEt, bankEt);
                        bankEt.setTag(bankCardNo);

                        if (TextUtils.isEmpty(bankCardNo)) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage("您账户下没有中国银行联名卡号，请联系管理员！")
                                    .setPositiveButton(R.string.i_know, ((dialog, which) -> {
                                        dialog.dismiss();
                                        presenter.onBackPressed();
                                    }))
                                    .create().show();
                        } else {
                            bankEt.setText(ObjectUtils.getEncryptStr(bankCardNo, 3, bankCardNo.length() - 1));
                        }
                    }
                }

                // The content shows even while the no-card dialog is open; that dialog's button
                // then leaves the screen.
                multipleStatusView.showContent();
            } else {
                multipleStatusView.showError("暂无可提额度");
            }
        } else {
            // A network failure shows the no-network state; any other failure shows response.msg.
            if (response.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(response.msg);
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_extract_mortgage;
    }
}
