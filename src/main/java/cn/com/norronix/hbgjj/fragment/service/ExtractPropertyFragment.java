/*
 * Screen for a property-fee withdrawal. It fixes the business code to "31" for loading and saving,
 * and passes the other values through ExtractFundDataBinder. The view delegate draws the form and
 * receives the receipt bank returned from another screen.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.presenter.data.service.ExtractFundDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.ExtractPropertyViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;

/**
 * 公积金服务-提取-物业费提取
 *
 */
@Route(path = "/service/extract/property")
public class ExtractPropertyFragment extends ToolbarFragment<ExtractPropertyViewDelegate, ExtractFundDataBinder> {
    /**
     * The request code that onActivityResult matches for the bank picker, so the code that starts
     * that picker must use this value.
     */
    public static final int REQUEST_CODE_RECEIPT_BANK = 1;

    @Override
    protected Class<ExtractFundDataBinder> getDataBinderClass() {
        return ExtractFundDataBinder.class;
    }

    @Override
    protected Class<ExtractPropertyViewDelegate> getViewDelegateClass() {
        return ExtractPropertyViewDelegate.class;
    }

    public void load(ApiFunction<ExtractAccount> function) {
        // The fixed "31" code comes first, so the caller supplies only the callback.
        getDataBinder().load("31", function);
    }

    public void save(Account account, String qlrbz,
                     String hkzh, String dkhth, String dkze,
                     String cph, String zl, ApiFunction<JsonElement> function) {
        // Uses the same "31" code as load, with the form values in the order they were received.
        getDataBinder().save("31", account, qlrbz, hkzh, dkhth, dkze, cph, zl, function);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so data is read only when the picker returned a
        // choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIPT_BANK:
                    // Passes the "bank" and "lhh" parcelables to the view delegate with a fixed
                    // false flag.
                    getViewDelegate().setBank((BaseValue) data.getParcelableExtra("bank"),
                            false,
                            (BaseValue) data.getParcelableExtra("lhh"));
                    break;
            }
        }
    }

    @Override
    protected String getTitle() {
        return "物业费";
    }
}
