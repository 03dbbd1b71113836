/*
 * Loads a loan for a repayment-account change and submits the change. load zips the loan info with
 * the latest change record. It refuses loans outside repayment and marks an error when an earlier
 * application is on record. save first checks the old bank account, then signs with the user's
 * certificate and sends the new account along with the uploaded pictures. Both methods read the
 * current user's token from User.get(), so a logged-in user is needed.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.transformer.SubmitTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.AccountRecord;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.SignCert;
import cn.com.norronix.hbgjj.model.UploadFile;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.ValidateUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ChangeRepayAccountDataBinder extends AbstractDataBinder<IPresenter> {
    /**
     * Serializes the attachment list for changeRepayAccount.
     */
    Gson gson = new Gson();

    public ChangeRepayAccountDataBinder(IPresenter iPresenter) {
        super(iPresenter);
    }

    /**
     * Both requests run together, and zip waits for both answers, so the callback receives one
     * combined response.
     */
    public void load(String loanId, ApiFunction<LoanInfo> apiFunction) {
        recycleDisposable("load", Observable.zip(ServiceApi.request().getLoanInfo(User.get().token, loanId),
                ServiceApi.request().getChangeAccountRecord(User.get().token, loanId), (res1, res2) -> {
                    // A failed loan-info answer is passed on as it is; a dkzt that cannot be parsed
                    // becomes 0, which counts as not in repayment.
                    if (!res1.isSuccess() || res1.body == null) return res1;
                    int loanStatus = ValidateUtils.getNumber(res1.body.dkzt, 0);
                    // Loan status 50 through 79 counts as in repayment: "65" passes, while "80" or
                    // "30" gets the "9999999" refusal.
                    if (loanStatus >= 50 && loanStatus < 80) {
                        if (res2.isSuccess() && (res2.body != null)) {
                            AccountRecord record = res2.body;
                            // A non-empty sqsj marks the response as an error that names that
                            // application time, yet the record is still attached to the loan.
                            if (!TextUtils.isEmpty(record.sqsj)) {
                                res1.setError("您在" + record.sqsj + "申请过变更\n需审批完才能继续操作");
                            }
                            if (res1.body != null) {
                                res1.body.record = record;
                            }
                        } else if (res1.isSuccess() && !res2.isSuccess()) {
                            res1.setError(res2.msg);
                        }
                    }else{
                        return new EPResponse<LoanInfo>("9999999", "该贷款不处于还款中的贷款记录，无法继续！");
                    }
                    return res1;
                })
                .compose(new LoadingTransformer<LoanInfo>(presenter))
                .subscribe(apiFunction::onResult)
        );
    }

    /**
     * orgAccount is checked together with the holder name hkzhmc, the user's document type zjlx,
     * jkrzjh and zhkhyhzhid. Only a passing check leads to signing and submission. A failed check
     * is rewrapped so that the callback sees its error.
     */
    public void save(AccountRecord account, String signTime, String orgAccount, String newAccount, List<UploadFile> credentials, List<UploadFile> bookPages, ApiFunction<JsonElement> apiFunction) {
        // The uploaded pictures of the ID card and of the new bank card go as one JSON array.
        List<Object> attachments = new ArrayList<>();
        // Credential pictures come first, then book pages, and a null list is skipped.
        if (credentials != null) attachments.addAll(credentials);
        if (bookPages != null) attachments.addAll(bookPages);
        recycleDisposable("save", ServiceApi.request()
                .checkBankAccount(User.get().token, orgAccount, account.hkzhmc, User.get().getInfo().zjlx, account.jkrzjh,account.zhkhyhzhid)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        // The signature certificate is built for the user's ID number and passed
                        // along with the change request.
                        return SignCert.Builder()
                                .build(User.get().idNum)
                                .flatMap(cert -> {
                                    return ServiceApi.request().changeRepayAccount(User.get().token, signTime, orgAccount, newAccount, gson.toJson(attachments), cert);
                                });
                    } else {
                        return Observable.just(new EPResponse<JsonElement>(response));
                    }
                })
                .compose(new SubmitTransformer<JsonElement>(presenter))
                .subscribe(apiFunction::onResult)
        );
    }
}
