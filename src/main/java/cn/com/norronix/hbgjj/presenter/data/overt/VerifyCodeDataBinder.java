/*
 * Drives the SMS verification-code and certificate-registration requests for a presenter, handing
 * every result to an ApiFunction callback as an EPResponse. The three send paths call
 * OvertApi.sendVerifyCode with a fixed or given type code, two of them only after
 * UserApi.validRegister succeeds, and all three register under the key "getVerifyCode" with
 * recycleDisposable. applyCa runs a certificate step on a new thread and then registers the user,
 * reporting a failure from either step through the same callback with code "9999999".
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.App;
import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.ca.CertManager;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.TimeUtils;

import com.google.gson.JsonElement;
import com.tellafen.crypto.Cert;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class VerifyCodeDataBinder extends AbstractDataBinder<IPresenter> {

    public VerifyCodeDataBinder(IPresenter iPresenter) {
        super(iPresenter);
    }

    /**
     * Uses type code "10", the same code the four-argument getVerifyCode sends after its identity
     * check.
     */
    public void getVerifyCode(String phone, ApiFunction<JsonElement> apiFunction) {
        getVerifyCode("10", phone, apiFunction);
    }

    /**
     * Stream errors are turned into a response by ApiErrorHandler.throwableToResponse, so the
     * callback gets an answer on both success and failure.
     */
    public void getVerifyCode(String type, String phone, ApiFunction<JsonElement> apiFunction) {
        recycleDisposable("getVerifyCode", OvertApi.request()
                .sendVerifyCode(phone, type)
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(apiFunction::onResult, t -> {
                    apiFunction.onResult(ApiErrorHandler.throwableToResponse(t));
                }));
    }

    /**
     * The code is sent with type "3" only when validRegister reports success. A failed check is
     * rewrapped as an EPResponse<JsonElement>, so both flatMap branches yield the same type and
     * the callback sees the validation error instead of a sent code.
     */
    public void getVerifyCodeFromCa(String idNum, String name, String phone, ApiFunction<JsonElement> apiFunction) {
        recycleDisposable("getVerifyCode", UserApi.request()
                .validRegister(idNum, phone, name)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return OvertApi.request().sendVerifyCode(phone, "3");
                    } else {
                        return Observable.just(new EPResponse<JsonElement>(response));
                    }
                })
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(apiFunction::onResult, t -> {
                    apiFunction.onResult(ApiErrorHandler.throwableToResponse(t));
                }));
    }

    /**
     * Same chain as getVerifyCodeFromCa, but it sends type "10" once the ID number, name and phone
     * pass validRegister.
     */
    public void getVerifyCode(String idNum, String name, String phone, ApiFunction<JsonElement> apiFunction) {
        recycleDisposable("getVerifyCode", UserApi.request()
                .validRegister(idNum, phone, name)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return OvertApi.request().sendVerifyCode(phone, "10");
                    } else {
                        return Observable.just(new EPResponse<JsonElement>(response));
                    }
                })
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(apiFunction::onResult, t -> {
                    apiFunction.onResult(ApiErrorHandler.throwableToResponse(t));
                }));
    }

    /**
     * Registers under the key "load" and uses LoadingTransformer, while the send methods use
     * CommonTransformer.
     */
    public void verifyCode(String phone, String verifyCode, ApiFunction<JsonElement> apiFunction) {
        recycleDisposable("load", OvertApi.request()
                .verifyCode(phone, verifyCode)
                .compose(new LoadingTransformer<>(presenter, true))
                .subscribe(apiFunction::onResult));
    }

    /**
     * Type 0 requests a new certificate through doNew, type 1 calls doDelay, and any other value
     * fails with "未知操作类型". The type is only looked at when no stored certificate for idNum passes
     * CertManager.isValid; with a valid one, the step succeeds at once.
     */
    public void applyCa(int type, String idNum, String name, String phone, String verifyCode, ApiFunction<JsonElement> apiFunction) {
        // The certificate step emits an empty string on success, otherwise the error message
        recycleDisposable("applyCa", Observable.create((ObservableEmitter<String> t) -> {
            try {
                Cert cert = App.getCertManager().getCertByIdCard(idNum);
                if (cert == null || !CertManager.isValid(cert)) {
                    App.getCertManager().deleteCertFile(cert);
                    if (type == 0) {
                        App.getCertManager().doNew(name, phone, idNum);
                    } else if (type == 1) {
                        App.getCertManager().doDelay(name, phone, idNum);
                    } else {
                        throw new IllegalAccessException("未知操作类型");
                    }
                }
                t.onNext("");
                t.onComplete();
            } catch (IllegalAccessException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure removes the certificate stored under idNum before it is
                // reported.
                App.getCertManager().deleteCertFileByCertId(idNum);
                // The "证书回应安装异常" message passes through as it is. Every other message gets the
                // current device time appended in brackets in yyyyMMddHHmm form, followed by a
                // prompt to check the phone clock.
                if ("证书回应安装异常".equals(e.getMessage())) {
                    throw e;
                } else {
                    throw new IllegalAccessException(e.getMessage() + "(" + TimeUtils.date2String(new Date(), "yyyyMMddHHmm") + ")\n请检查手机时间是否正确");
                }

            }
        }).onErrorResumeNext(t -> {
            // Any error from the certificate step becomes its message as a normal item. The
            // flatMap below treats that item as a failure because it is not empty.
            return Observable.just(t.getMessage());
        }).subscribeOn(Schedulers.newThread()).ofType(String.class).flatMap(response -> {
            if (TextUtils.isEmpty(response)) {
                // A failed registration also discards the certificate, so none is left for an
                // account that was not created. (A failed certificate step has already done so.)
                return OvertApi.request().registerUser(idNum, phone, name, verifyCode).doOnNext(t -> {
                    if (!t.isSuccess()) {
                        App.getCertManager().deleteCertFileByCertId(idNum);
                    }
                });
            } else {
                // A non-empty string is reported as code "9999999" with that message, and no
                // registration request is sent.
                return Observable.just(new EPResponse<JsonElement>("9999999", response));
            }
        }).compose(new CommonTransformer<>(presenter, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiFunction::onResult, t -> {
                    // An error that reaches the subscriber deletes all stored certificates and is
                    // then reported as code "9999999" with the error message.
                    App.getCertManager().deleteAll();
                    apiFunction.onResult(new EPResponse<>("9999999", t.getMessage()));
                }));
    }
}
