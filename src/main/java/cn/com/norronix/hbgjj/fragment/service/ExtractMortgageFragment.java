/*
 * Screen for withdrawing from the fund to repay a house loan. It fixes the business code to "20"
 * for both the account load and the save, and passes all other values through
 * ExtractFundDataBinder. The view delegate draws the form and receives the receipt bank chosen in
 * another screen through onActivityResult.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.presenter.data.service.ExtractFundDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.ExtractMortgageViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;

/**
 * 公积金服务-提取-个还贷公积金提取
 *
 */
@Route(path = "/service/extract/mortgage")
public class ExtractMortgageFragment extends ToolbarFragment<ExtractMortgageViewDelegate, ExtractFundDataBinder> {
    /**
     * The request code that onActivityResult matches, so any code that starts the bank picker for
     * this screen must use this value.
     */
    public static final int REQUEST_CODE_RECEIPT_BANK = 1;

    @Override
    protected Class<ExtractFundDataBinder> getDataBinderClass() {
        return ExtractFundDataBinder.class;
    }

    @Override
    protected Class<ExtractMortgageViewDelegate> getViewDelegateClass() {
        return ExtractMortgageViewDelegate.class;
    }

    public void load(ApiFunction<ExtractAccount> function) {
        // The fixed code "20" comes first, so the caller supplies only the callback.
        getDataBinder().load("20", function);
    }

    public void save(Account account, String qlrbz,
                     String hkzh, String dkhth, String dkze,
                     String cph, String zl, ApiFunction<JsonElement> function) {
        // Sends the same "20" code as load, followed by the form values in the order they were
        // received.
        getDataBinder().save("20", account, qlrbz, hkzh, dkhth, dkze, cph, zl, function);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so data is read only after the picker actually returned a
        // choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIPT_BANK:
                    // Reads the "bank" and "lhh" parcelables and passes them to the view delegate
                    // with a fixed false flag.
                    getViewDelegate().setBank((BaseValue) data.getParcelableExtra("bank"),
                            false,
                            (BaseValue) data.getParcelableExtra("lhh"));
                    break;
            }
        }
    }

    @Override
    protected String getTitle() {
        return "偿还购房贷款本息";
    }
}
