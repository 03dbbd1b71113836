/*
 * Loads the deduction signing state of a loan and submits apply and revoke requests for it. load
 * zips the loan info with the deduction info into one LoanInfo. apply and revoke each build a
 * SignCert for the current user and send the request with their attachments serialized by Gson.
 * Every request reads the user's token from User.get().
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.transformer.SubmitTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.SignCert;
import cn.com.norronix.hbgjj.model.SigningData;
import cn.com.norronix.hbgjj.model.UploadFile;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.ValidateUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

public class DeductionSigningDataBinder extends AbstractDataBinder<IPresenter> {
    Gson gson = new Gson();

    public DeductionSigningDataBinder(IPresenter iPresenter) {
        super(iPresenter);
    }

    public void load(String loanid, String ztStatus, ApiFunction<LoanInfo> apiFunction) {
        String token = User.get().token;
        recycleDisposable("load", Observable.zip(ServiceApi.request().getLoanInfo(token, loanid),
                ServiceApi.request().getDeductionInfo(token, loanid), (res1, res2) -> {
                    // Only when both answers succeed and qyzt is not "1" is the loan's dkzt
                    // replaced with the caller's ztStatus and checked to lie in 50..79. When qyzt
                    // is "1", the status check is skipped.
                    if (res1.isSuccess() && res2.isSuccess() && res2.body != null && !"1".equals(res2.body.qyzt)) {
                        res1.body.dkzt = ztStatus;
                        int loanStatus = ValidateUtils.getNumber(res1.body.dkzt, 0);
                        if (loanStatus < 50 || loanStatus >= 80) {
                            return new EPResponse<LoanInfo>("9999999", "该贷款不处于还款中的贷款记录，无法继续！");
                        }
                    }
                    // The combined status is the loan-info failure if that request failed,
                    // otherwise the deduction answer's status, so either failure reaches the
                    // caller. On success the loan info is returned with the deduction info
                    // attached as signing.
                    EPResponse<LoanInfo> res = new EPResponse<>(res1.isSuccess() ? res2 : res1);
                    if (res.isSuccess()) {
                        res.body = res1.body;
                        res.body.signing = res2.body;
                    }
                    return res;

                })
                .compose(new LoadingTransformer<LoanInfo>(presenter))
                .subscribe(apiFunction::onResult)
        );
    }

    /**
     * files go as a JSON array produced by Gson, together with the reason and a certificate built
     * for the user's ID number.
     */
    public void revoke(String loanid, String revokeReason, List<UploadFile> files, ApiFunction<JsonElement> apiFunction) {
        recycleDisposable("revoke", SignCert.Builder()
                .build(User.get().idNum)
                .flatMap(cert -> ServiceApi.request().revokeDeduction(User.get().token, loanid, revokeReason, gson.toJson(files), cert))
                .compose(new SubmitTransformer<JsonElement>(presenter))
                .subscribe(apiFunction::onResult));
    }


    /**
     * The array holds exactly one entry: the user's own grzh from getUserAccount, relation "本人"
     * and seq "1". The grzh argument is sent as a separate parameter.
     */
    public void apply(String orgAccount, String grzh, String signTime, List<UploadFile> attachments, ApiFunction<JsonElement> apiFunction) {
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("grzh", User.get().getUserAccount().grzh);
        jsonObject.addProperty("yjkrgx", "本人");
        jsonObject.addProperty("seq", "1");
        jsonArray.add(jsonObject);
        recycleDisposable("apply", SignCert.Builder()
                .build(User.get().idNum)
                .flatMap(cert -> ServiceApi.request().applyDeduction(User.get().token, orgAccount, grzh, signTime, jsonArray.toString(), gson.toJson(attachments), cert))
                .compose(new SubmitTransformer<JsonElement>(presenter))
                .subscribe(apiFunction::onResult)
        );
    }
}
