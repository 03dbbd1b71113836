/*
 * Screen for a rent withdrawal. It fixes the business code to "30" for both the account load and
 * the save, and passes the other values through ExtractFundDataBinder. The view delegate draws the
 * form and receives the receipt bank chosen elsewhere through onActivityResult.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.presenter.data.service.ExtractFundDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.ExtractRentHouseViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;

/**
 * 公积金服务-提取-租房提取
 *
 */
@Route(path = "/service/extract/rentHouse")
public class ExtractRentHouseFragment extends ToolbarFragment<ExtractRentHouseViewDelegate, ExtractFundDataBinder> {
    @Override
    protected Class<ExtractFundDataBinder> getDataBinderClass() {
        return ExtractFundDataBinder.class;
    }

    @Override
    protected Class<ExtractRentHouseViewDelegate> getViewDelegateClass() {
        return ExtractRentHouseViewDelegate.class;
    }

    public void load(ApiFunction<ExtractAccount> function) {
        // The fixed "30" code comes first, so the caller supplies only the callback.
        getDataBinder().load("30", function);
    }

    public void save(Account account, String sdblx,
                     String hkzh, String hth, String zjhtje,
                     String cph, String zl, ApiFunction<JsonElement> function) {
        // Uses the same "30" code as load; sdblx, hth and zjhtje take the binder positions that
        // the sibling screens fill with other fields.
        getDataBinder().save("30", account, sdblx, hkzh, hth, zjhtje, cph, zl, function);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are skipped, so the extras are read only after a successful
        // pick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // receipt bank selection
                case 1:
                    // Request code 1 passes the "bank" and "lhh" parcelables to the view delegate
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
        return "租房提取";
    }
}
