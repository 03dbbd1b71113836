/*
 * Screen for a house-purchase withdrawal. It passes load and save requests straight to
 * ExtractFundDataBinder, and the view delegate draws the form. Unlike the sibling screens, the
 * caller supplies both business codes, ywlx and ywzl, instead of the fragment fixing them. When a
 * receipt-bank picker returns, its result goes back into the view delegate.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.presenter.data.service.ExtractFundDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.ExtractBuyHouseViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;

/**
 * 公积金服务-提取-买房
 *
 */
@Route(path = "/service/extract/buyHouse")
public class ExtractBuyHouseFragment extends ToolbarFragment<ExtractBuyHouseViewDelegate, ExtractFundDataBinder> {
    @Override
    protected Class<ExtractFundDataBinder> getDataBinderClass() {
        return ExtractFundDataBinder.class;
    }

    @Override
    protected Class<ExtractBuyHouseViewDelegate> getViewDelegateClass() {
        return ExtractBuyHouseViewDelegate.class;
    }

    /**
     * Forwards both codes and the callback to the binder unchanged; the result reaches the caller
     * only through the callback.
     */
    public void load(String ywlx, String ywzl, ApiFunction<ExtractAccount> function) {
        getDataBinder().load(ywlx, ywzl, function);
    }

    /**
     * Passes every form value to the binder in the same order it was received.
     */
    public void save(String ywlx, String ywzl, Account account, String qlrbz,
                     String fwaqjdzmbh, String bdcqtsbh, String cph,
                     String zl, String uuid, ApiFunction<JsonElement> function) {
        getDataBinder().save(ywlx, ywzl, account, qlrbz, fwaqjdzmbh, bdcqtsbh, cph, zl, uuid, function);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled or not OK are ignored, so the intent's extras are read only
        // after a successful pick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // receipt bank selection
                case 1:
                    // The "bank" and "lhh" extras are cast to BaseValue and handed to the view
                    // delegate together with a fixed false flag.
                    getViewDelegate().setBank((BaseValue) data.getParcelableExtra("bank"),
                            false,
                            (BaseValue) data.getParcelableExtra("lhh"));
                    break;
            }
        }
    }

    @Override
    protected String getTitle() {
        return "购房提取";
    }
}
