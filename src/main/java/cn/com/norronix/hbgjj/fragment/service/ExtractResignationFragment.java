/*
 * Fragment screen for one fund-withdrawal case. It hands loading and saving to
 * ExtractFundDataBinder under the fixed case code "76" and lets its view delegate drive the form.
 * When the bank picker returns, it feeds the chosen receiving bank back into that delegate.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.presenter.data.service.ExtractFundDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.ExtractResignationViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;

@Route(path = "/service/extract/resignation")
public class ExtractResignationFragment extends ToolbarFragment<ExtractResignationViewDelegate, ExtractFundDataBinder> {

    /**
     * Request code that onActivityResult matches to recognise a result coming back from the bank
     * picker.
     */
    public static final int REQUEST_CODE_RECEIPT_BANK = 1;

    @Override
    protected Class<ExtractResignationViewDelegate> getViewDelegateClass() {
        return ExtractResignationViewDelegate.class;
    }

    @Override
    protected Class<ExtractFundDataBinder> getDataBinderClass() {
        return ExtractFundDataBinder.class;
    }

    /**
     * Load and save pass the same case code, so the account fetched here is the one a later save
     * submits against; changing one without the other would split them.
     */
    public void load(ApiFunction<ExtractAccount> function) {
        getDataBinder().load("76", function);
    }

    public void save(Account account, String money, String loanAmount, String type, String bankCode, String bankName, String accountNo, ApiFunction<JsonElement> function) {
        getDataBinder().save("76", account, money, loanAmount, type, bankCode, bankName, accountNo, function);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results and unknown request codes fall through untouched, so the form keeps
        // the bank it already showed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIPT_BANK:
                    // The "bank" and "lhh" parcelable extras are handed to the delegate together
                    // with false.
                    getViewDelegate().setBank(data.getParcelableExtra("bank"), false, data.getParcelableExtra("lhh"));
                    break;
            }
        }

    }

    @Override
    protected String getTitle() {
        return "离职未再就业";
    }
}
