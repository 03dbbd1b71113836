/*
 * Supports the forgotten-password flow. Each step first checks the identity through verifyInfo and
 * goes on to its own request only if that check succeeds: sending a verification code, building a
 * face verification URL, or checking the code. resetPassword then checks the new password with
 * authPsw before sending it encrypted with the verification code. A failed identity check is
 * passed on as the step's result, so the caller always gets exactly one response.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.util.GjjTool;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

public class ResetPasswordDataBinder extends AbstractDataBinder<IPresenter> {

    public ResetPasswordDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(int mode, String idNum, String username, String mobile, ApiFunction<JsonElement> function) {
        recycleDisposable("getVerifyCode", verifyInfo(mode, idNum, username, mobile)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        // The code type sent with the mobile number depends only on mode: "10" for
                        // mode 1 and "1" for any other mode.
                        return OvertApi.request().sendVerifyCode(mobile, mode == 1 ? "10" : "1");
                    } else {
                        return Observable.just(response);
                    }
                })

                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult, throwable -> function.onResult(ApiErrorHandler.throwableToResponse
                        (throwable))));
    }

    /**
     * 生成人脸验证URL
     */
    public void generateFaceUrl(int mode, String idNum, String username, String mobile, ApiFunction<String> function) {
        // Uses the same "getVerifyCode" key as getVerifyCode and verifyForm.
        recycleDisposable("getVerifyCode", verifyInfo(mode, idNum, username, mobile)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return OvertApi.request().getFaceUrl(idNum, username, "ep-hbgjj://hb.gjj/public/appEntry?isDecrypt=true&");
                    } else {
                        return Observable.just(response);
                    }
                })
                .map(responseData -> {
                    // The server returns the face URL in msg, not in body, so on success msg is
                    // copied into the String body. A failure keeps its status with no URL.
                    EPResponse<String> response = new EPResponse<>(responseData);

                    if (responseData.isSuccess()) {
                        response.body = responseData.msg;
                    }

                    return response;
                })
                .compose(new LoadingTransformer<>(presenter, true))
                .subscribe(function::onResult));
    }

    /**
     * 验证验证码
     */
    public void verifyForm(int mode, String idNum, String username, String mobile, String verifyCode,
                           ApiFunction<JsonElement> function) {
        recycleDisposable("getVerifyCode", verifyInfo(mode, idNum, username, mobile)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return OvertApi.request().<JsonElement>verifyCode(mobile, verifyCode);
                    } else {
                        return Observable.just(response);
                    }
                })

                .compose(new LoadingTransformer<>(presenter, true))
                .subscribe(function::onResult));
    }

    /**
     * Ignores mode: every mode checks the same thing, that idNum, mobile and username match a
     * registration.
     */
    private Observable<EPResponse<JsonElement>> verifyInfo(int mode, String idNum, String username, String mobile) {
        return UserApi.request().validRegister(idNum, mobile, username);
    }

    /**
     * 重置密码<br/>
     */
    public void resetPassword(int mode, String idNum, String username, String mobile, String verifyCode, String
            password, ApiFunction<JsonElement> function) {
        // Only mode 2 is handled: authPsw must accept the new password before forget is called
        // with it encrypted against idNum and lower-cased. A rejection becomes a failure carrying
        // authPsw's message.
        if (mode == 2) {
            recycleDisposable("reset", UserApi.request().authPsw(password)
                    .flatMap(responseData -> {
                        if (responseData.isSuccess()) {
                            return UserApi.request().forget(idNum, username, mobile, GjjTool.encryptPassword(idNum,
                                    password).toLowerCase(), verifyCode);
                        } else {
                            return Observable.just(new EPResponse<JsonElement>("9999999", responseData.msg));
                        }
                    })
                    .compose(new LoadingTransformer<>(presenter, true))
                    .subscribe(function::onResult));
        } else {
            // Any other mode reports a failure right away, with no request made.
            function.onResult(new EPResponse<>("9999999", "方法未实现"));
        }
    }
}
