/*
 * Fragment screen for another fund-withdrawal case, built the same way as the resignation screen
 * but under the case code "50" and its own title. ExtractFundDataBinder does the loading and
 * saving, and a bank chosen in the picker is passed back into the view delegate.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.presenter.data.service.ExtractFundDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.ExtractRetirementViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;

@Route(path = "/service/extract/retirement")
public class ExtractRetirementFragment extends ToolbarFragment<ExtractRetirementViewDelegate, ExtractFundDataBinder> {

    /**
     * Request code that onActivityResult matches to recognise a result coming back from the bank
     * picker.
     */
    public static final int REQUEST_CODE_RECEIPT_BANK = 1;

    @Override
    protected Class<ExtractRetirementViewDelegate> getViewDelegateClass() {
        return ExtractRetirementViewDelegate.class;
    }

    @Override
    protected Class<ExtractFundDataBinder> getDataBinderClass() {
        return ExtractFundDataBinder.class;
    }

    /**
     * Load and save must use the same case code so the save targets the account this call fetched.
     */
    public void load(ApiFunction<ExtractAccount> function) {
        getDataBinder().load("50", function);
    }

    public void save(Account account, String money, String loanAmount, String type, String bankCode, String bankName, String accountNo, ApiFunction<JsonElement> function) {
        getDataBinder().save("50", account, money, loanAmount, type, bankCode, bankName, accountNo, function);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result with the bank request code updates the form; anything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIPT_BANK:
                    // Both the "bank" and "lhh" extras are taken from the returned intent and
                    // passed to setBank with false.
                    getViewDelegate().setBank(data.getParcelableExtra("bank"), false, data.getParcelableExtra("lhh"));
                    break;
            }
        }

    }

    @Override
    protected String getTitle() {
        return "退休";
    }
}
