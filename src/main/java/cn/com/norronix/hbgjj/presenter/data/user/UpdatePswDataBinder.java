/*
 * Changes the user's password in three chained steps. First the server checks the new password.
 * Then a signing certificate is built from the user's ID number. Finally the update is sent with
 * both passwords encrypted. first chooses between two updatePsw calls; the second one also sends
 * userName.
 */
package cn.com.norronix.hbgjj.presenter.data.user;

import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.SignCert;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.util.GjjTool;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class UpdatePswDataBinder extends AbstractDataBinder<IPresenter> {

    public UpdatePswDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * The subscription is registered under the key "load".
     */
    public void updatePsw(final boolean first, final String userName, final String opsw, final String npsw, final ApiFunction<JsonElement> apiFunction) {
        // The ID number is read once, here, and used both as an update argument and as the
        // encryption input. The certificate step reads User.get().idNum again when the chain runs.
        final String idCardNum = User.get().idNum;
        recycleDisposable("load", UserApi.request().authPsw(npsw)
                .flatMap(new Function<EPResponse<JsonElement>, Observable<EPResponse<JsonElement>>>() {
                    @Override
                    public Observable<EPResponse<JsonElement>> apply(EPResponse<JsonElement> jsonElementEPResponse) throws Exception {
                        // A failed check skips the certificate and the update, and passes the
                        // check response to the caller unchanged.
                        if (jsonElementEPResponse.isSuccess()) {
                            return SignCert.Builder().build(User.get().idNum)
                                    .flatMap(new Function<String, Observable<EPResponse<JsonElement>>>() {
                                        @Override
                                        public Observable<EPResponse<JsonElement>> apply(String cert) throws Exception {

                                            // Both passwords are encrypted with the ID number
                                            // through GjjTool and lower-cased before sending, in
                                            // either branch.
                                            return first ? UserApi.request().updatePsw(idCardNum,
                                                    GjjTool.encryptPassword(idCardNum, opsw).toLowerCase(),
                                                    GjjTool.encryptPassword(idCardNum, npsw).toLowerCase(),
                                                    cert)
                                                    : UserApi.request().updatePsw(userName,
                                                    idCardNum,
                                                    GjjTool.encryptPassword(idCardNum, opsw).toLowerCase(),
                                                    GjjTool.encryptPassword(idCardNum, npsw).toLowerCase(),
                                                    cert);
                                        }
                                    });
                        }
                        return Observable.just(jsonElementEPResponse);
                    }
                })
                .compose(new CommonTransformer<EPResponse<JsonElement>>(presenter, true))
                .subscribe(apiFunction::onResult, e -> apiFunction.onResult(ApiErrorHandler.throwableToResponse(e))));
    }
}
