/*
 * Reads the user's fund account, calculates how much can be extracted for a bank account and
 * extraction type, and submits an extraction after the bank card is checked. Account data is
 * requested with the grzhzt and dwzh of User.get().getUserAccount(). load zips that request with
 * calcExtract, so the view gets both in one ExtractAccount. In the loaders, request errors are
 * converted to responses by ApiErrorHandler, so the callback receives a response rather than an
 * exception.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.SubmitTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.ExtractAccount;
import cn.com.norronix.hbgjj.model.SignCert;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ExtractFundDataBinder extends AbstractDataBinder<IPresenter> {

    public ExtractFundDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void loadAccount(ApiFunction<Account> function) {
        User user = User.get();
        // Only the first account in the list is used; an empty or null list yields a response with
        // code "9999999" and no body.
        recycleDisposable("load", UserApi.request().getAccount(user.token, user.getUserAccount().grzhzt, user.getUserAccount().dwzh).map(response -> {
            if (response.body != null && !response.body.isEmpty()) {
                return new EPResponse<>(response.body.get(0));
            }
            return new EPResponse<Account>("9999999", "");
        }).compose(new CommonTransformer<>(presenter, true)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.<Account>throwableToResponse(e))));
    }

    public void load(String khzh, String tqlx, ApiFunction<ExtractAccount> function) {
        User user = User.get();
        recycleDisposable("load", Observable.zip(UserApi.request().getAccount(user.token, user.getUserAccount().grzhzt, user.getUserAccount().dwzh), ServiceApi.request().calcExtract(user.token, user.getUserAccount().grzh, khzh, tqlx), (r1, r2) -> {
            // Registered under "load", the same key loadAccount uses. If the account request
            // failed, its result is reported; otherwise the calculation result decides success.
            EPResponse<ExtractAccount> response = new EPResponse<>(r1.isSuccess() ? r2 : r1);
            // ktqbj and ktqbxhj come from the calculation reply, ktqlx falls back to "-" when
            // absent, and the account is the first one in r1.
            if (response.isSuccess() && r1.body != null && !r1.body.isEmpty() && r2.body != null && r2.body.has("ktqbxhj")) {
                String ktqlx = "-";
                if (r2.body.has("ktqlx")) {
                    ktqlx = r2.body.get("ktqlx").getAsString();
                }
                response.body = new ExtractAccount(r2.body.get("ktqbj").getAsString(), r2.body.get("ktqbxhj").getAsString(), ktqlx, r1.body.get(0));
            } else if (response.isSuccess()) {
                response.setNetError();
            }
            return response;
        }).compose(new CommonTransformer<>(presenter, true)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.<ExtractAccount>throwableToResponse(e))));
    }

    public void load(String khzh, ApiFunction<ExtractAccount> function) {
        // Same as the three-argument load with a null tqlx.
        load(khzh, null, function);
    }

    public void save(String jqhtbh, Account account, String tqlx, String sfzlx, String hklx, String khh, String sfkhzkbm, String sfkhzkhh, ApiFunction<JsonElement> function) {
        // Same as the full save with csyy set to null.
        save(jqhtbh, null, account, tqlx, sfzlx, hklx, khh, sfkhzkbm, sfkhzkhh, function);
    }

    public void save(String jqhtbh, String csyy, Account account, String tqlx, String sfzlx, String hklx, String khh, String sfkhzkbm, String sfkhzkhh, ApiFunction<JsonElement> function) {
        User user = User.get();
        // The bank account is checked first with the account holder's name and ID fields; the save
        // request only follows a check that passes.
        recycleDisposable("save", ServiceApi.request().checkBankAccount(user.token, sfkhzkhh, account.xingming, account.zjlx, account.zjhm, khh).map(response -> {
            EPResponse<JsonObject> result = new EPResponse<>(response);
            // A successful reply still fails unless its body has "success" equal to "01". The
            // server's message is used when present, otherwise a fixed card-check error; a null
            // body leaves the result as it is.
            if (result.isSuccess() && response.body != null && (!response.body.has("success") || !"01".equals(response.body.get("success").getAsString()))) {
                if (response.body.has("message")) {
                    result.setError(response.body.get("message").getAsString());
                } else {
                    result.setError("银行卡校验错误");
                }
            }
            return result;
        }).flatMap(result -> {
            if (result.isSuccess()) {
                // With an empty sfkhzkbm and khh "3", a fixed bank code is sent. The amounts go as the
                // extractable principal, the extractable total and the amount asked for.
                return SignCert.Builder().build(User.get().idNum).flatMap(sign -> ServiceApi.requestLong().saveExtract(User.get().token, User.get().getInfo().sjhm, jqhtbh, tqlx, sfzlx, hklx, khh, (TextUtils.isEmpty(sfkhzkbm) && "3".equals(khh)) ? "104121004004" : sfkhzkbm, sfkhzkhh, csyy));
            }
            // A failed check is passed on unchanged, and the final result is rewrapped as
            // EPResponse<JsonElement> for the callback.
            return Observable.just(result);
        }).compose(new SubmitTransformer<JsonObject>(presenter)).subscribe(r -> function.onResult(new EPResponse<JsonElement>(r, r.body))));
    }

    /**
     * String constants gathered in a source-retained annotation. SOURCE retention keeps the
     * annotation out of the class file while the constants stay usable as compile-time values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExtractType {
        String RENT_HOUSE = "30";
        String PROPERTY = "31";
        String BUY_HOUSE_1 = "1";
        String BUY_HOUSE_2 = "2";
        String BUY_HOUSE_3 = "3";
        String MORTGAGE = "20";
        String RETIREMENT = "50";
        String RESIGNATION = "76";
    }

}
