/*
 * Handles the background work behind the certificate login screen: it asks for camera permission
 * and checks registration, inspects and renews the locally stored signing certificate, and logs in
 * with a certificate signature by password or by face. Each public method builds an RxJava chain
 * over UserApi, OvertApi and the CertManager held by App, and ends by handing one EPResponse to
 * the caller's ApiFunction. The certificate flows follow one order: first make sure a valid cert
 * exists, then have SignCert build a signature, then call loginCa or loginFace, and on success
 * fetch the accounts and the user info in parallel. loginCa also leaves the result of its password
 * check in the two public fields.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import android.Manifest;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.App;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.ca.CertManager;
import cn.com.norronix.hbgjj.fragment.overt.LoginCaFragment;
import cn.com.norronix.hbgjj.model.CertStatus;
import cn.com.norronix.hbgjj.model.SignCert;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.util.GjjTool;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.TimeUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tellafen.crypto.Cert;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;

/**
 * 公开模块 - 登录Presenter处理类
 */
public class LoginDataBinder extends AbstractDataBinder<LoginCaFragment> {

    /** 密码校验是否未通过 */
    public boolean isIllegalPsw = false;
    /**
     * Set by loginCa to the msg of the failed authPsw response when it sets isIllegalPsw to true,
     * and reset to empty otherwise.
     */
    public String errMsg = "";

    public LoginDataBinder(LoginCaFragment presenter) {
        super(presenter);
    }

    /**
     * 申请相机权限，授权后验证注册信息
     *
     * @param function 回调
     */
    public void authorizeCamera(String idNum, String name, String mobile, ApiFunction<JsonElement>
            function) {
        // Turns the permission result into an EPResponse with one code and prompt string when
        // granted and another when denied. flatMap calls validRegister only when isSuccess holds
        // on that response; a denial is passed on as it is, so the caller gets the permission
        // prompt in place of a server reply.
        recycleDisposable("authorize", new RxPermissions(presenter).request(Manifest.permission.CAMERA)
                .map(aBoolean -> new EPResponse<JsonElement>(aBoolean ? "0000000" :
                        "9999999", string(aBoolean ? R.string.prompt_success_authorize : R.string
                        .prompt_permission_open_camera)))
                .flatMap(responseData -> {
                    if (responseData.isSuccess()) {
                        return UserApi.request().validRegister(idNum, mobile, name, "1");
                    } else {
                        return Observable.just(responseData);
                    }
                })
                .compose(new LoadingTransformer<>(presenter, true))
                .subscribe(function::onResult));
    }

    /**
     * 获取证书状态和信息
     */
    public void getCertStatus(ApiFunction<CertStatus> function) {
        // Runs the certificate checks inside Observable.create, so every outcome, failures
        // included, reaches the caller as a single EPResponse followed by onComplete.
        recycleDisposable("getCertCount", Observable.<EPResponse<CertStatus>>create(emitter -> {
            CertStatus status = new CertStatus();
            try {
                // A cert counts as present only if the store holds at least one signing cert. With
                // a user idNum the cert is looked up by that card number; without one, the first
                // signing cert (index 0) is taken.
                status.exist = App.getCertManager().getSignCertCount() > 0;
                if (status.exist) {
                    Cert cert = null;
                    if (!TextUtils.isEmpty(User.get().idNum)) {
                        cert = App.getCertManager().getCertByIdCard(User.get().idNum);
                    } else {
                        cert = App.getCertManager().mProviderManager.getSignCert(0);
                    }

                    if (cert != null) {
                        status.valid = CertManager.isValid(cert);
                    } else {
                        status.exist = false;
                    }

                    // An invalid cert is never reported. It is deleted and a new one is issued
                    // from the current user's name, mobile and idNum, and valid is then forced to
                    // true, so the caller sees exist and valid together.
                    if (cert != null && !status.valid) {
                        App.getCertManager().deleteCertFile(cert);
                        App.getCertManager().doNew(User.get().getRealName(), User.get().getMobile(), User.get().idNum);

                        status.valid = true;
                    }
                }

                // Covers both an empty store and a failed idNum lookup, and removes any cert file
                // left under the user's idNum.
                if (!status.exist) {
                    App.getCertManager().deleteCertFileByCertId(User.get().idNum);
                }

                emitter.onNext(new EPResponse<>(status));
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception, only the current user's cert is deleted when an idNum is
                // known; otherwise every cert is deleted. The failure then goes out as a response
                // carrying the exception message.
                if (!TextUtils.isEmpty(User.get().idNum)) {
                    App.getCertManager().deleteCertFileByCertId(User.get().idNum);
                } else {
                    App.getCertManager().deleteAll();
                }

                emitter.onNext(new EPResponse<>("9999999", e.getMessage()));
            }

            emitter.onComplete();
        }).compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult, throwable -> function.onResult(new EPResponse<>("9999999",
                        throwable.getMessage()))));
    }

    /**
     * 登录用户
     */
    public void login(User user, ApiFunction<User> function) {
        // Logs in with the stored token and the grzh of the user's account, using the same "login"
        // key as loginCa. Only on success is the given user saved and set as the body; a failed
        // response keeps its status with no user attached.
        recycleDisposable("login", UserApi.request().
                loginByOne(user.token, user.getUserAccount().grzh)
                .map(responseData -> {
                    EPResponse<User> response = new EPResponse<>(responseData);

                    if (responseData.isSuccess()) {
                        user.save(getContext());
                        response.body = user;
                    }

                    return response;
                })
                .compose(new LoadingTransformer<>(presenter, true))
                .subscribe(function::onResult));
    }

    /**
     * 证书登录用户<br/>
     * <p>
     * map.put("name", presenter.username);<br/>
     * map.put("phone", presenter.mobile);
     */
    public void loginCa(String idNum, Map<String, String> baseInfo, String password, ApiFunction<User>
            function) {
        // A non-empty password selects the password path: validRegister is skipped and
        // validPassword is called with the password encrypted by GjjTool against idNum and
        // lower-cased. An empty password selects the face path: validRegister runs and the
        // password check is replaced by a success.
        boolean hasPassword = !TextUtils.isEmpty(password);
        String name = baseInfo.get("name");
        String mobile = baseInfo.get("phone");

        recycleDisposable("login", (hasPassword ? Observable.just(new EPResponse<>("0000000", "")) :
                UserApi.request()
                .validRegister(idNum, mobile, name))
                .zipWith(hasPassword ? UserApi.request().validPassword(idNum, GjjTool.encryptPassword
                        (idNum, password).toLowerCase(), "0") :
                                Observable.just(new EPResponse<>("0000000", ""))
                        , (responseData, responseData2) -> {
                            // After a successful password check, the userName and, when present,
                            // the mobile from the reply overwrite name and phone in baseInfo. This
                            // changes the caller's map, and the later signing and login steps read
                            // these values from it.
                            if (hasPassword && responseData2.isSuccess()) {
                                if (responseData2.body != null && ((JsonObject) responseData2.body).has
                                        ("userName")) {
                                    baseInfo.put("name", ((JsonObject) responseData2.body).get("userName").getAsString());
                                    if (((JsonObject) responseData2.body).has("mobile")) {
                                        baseInfo.put("phone", ((JsonObject) responseData2.body).get("mobile").getAsString());
                                    }
                                }
                            }

                            // If the first step failed, its response is returned; otherwise the
                            // second step's response is returned. On the face path this means the
                            // registration result, and on the password path the password result.
                            return new EPResponse<>(responseData.isSuccess() ? responseData2 :
                                    responseData);
                        }).flatMap(responseData -> UserApi.request().authPsw(password).map(responseData2
                        -> {
                    // authPsw is called even when the password is empty. Its outcome only sets the
                    // two fields, and only when the earlier checks succeeded. The response from
                    // those checks passes on unchanged.
                    if (responseData.isSuccess() && !responseData2.isSuccess()) {
                        this.isIllegalPsw = true;
                        this.errMsg = responseData2.msg;
                    } else {
                        this.isIllegalPsw = false;
                        this.errMsg = "";
                    }

                    return responseData;
                }))
                .flatMap(responseData -> {
                    // Only a successful check goes on to the certificate. A cert for idNum that is
                    // missing or invalid is not renewed here: its file is deleted, and the check's
                    // response is returned without signing or logging in.
                    if (responseData.isSuccess()) {
                        Cert cert = App.getCertManager().getCertByIdCard(idNum);
                        if (cert != null && CertManager.isValid(cert)) {
                            // The name and mobile on record, which the password check put in the map
                            return SignCert.Builder()
                                    .build(baseInfo.get("name"), baseInfo.get("phone"), idNum)
                                    .flatMap(str -> hasPassword ? UserApi.request().loginCa(idNum, baseInfo.get("name"),
                                            GjjTool.encryptPassword(idNum, password).toLowerCase(), str) :
                                            UserApi.request().loginFace(idNum, baseInfo.get("name"), baseInfo.get("phone"), "1", str))
                                    .flatMap(responseData1 -> {
                                        if (responseData1.isSuccess()) {
                                            User user = responseData1.body;
                                            user.hasCa = true;

                                            return Observable.zip(UserApi.request().getMultiUserAccount(responseData1.token),
                                                    UserApi.request().getUserInfo(responseData1.token), (responseData2,
                                                            responseData3) -> {
                                                        // The user gets the token, accounts and info only
                                                        // when both fetches succeed. The status returned is
                                                        // the accounts response if that failed, otherwise
                                                        // the info response, and the user is attached either
                                                        // way.
                                                        if (responseData2.isSuccess() && responseData3.isSuccess()) {
                                                            user.token = responseData1.token;
                                                            user.accounts = responseData2.body;
                                                            user.info = responseData3.body;
                                                        }

                                                        return new EPResponse<>(responseData2.isSuccess() ?
                                                                responseData3 : responseData2, user);
                                                    });
                                        } else {
                                            return Observable.just(new EPResponse<User>(responseData1));
                                        }
                                    });
                        } else {
                            App.getCertManager().deleteCertFileByCertId(idNum);
                        }
                    }

                    // Reached when the check failed, or when the cert was missing or invalid.
                    return Observable.just(new EPResponse<User>(responseData));
                })

                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }

    /**
     * 办理证书并登录
     */
    public void applyCaAndLogin(String idNum, String name, String mobile, String password, String moreParam,
                                ApiFunction<User> function) {
        boolean hasPassword = !TextUtils.isEmpty(password);

        // Emits an empty string once a valid cert exists, after deleting and reissuing it if it
        // was missing or invalid. A failure is turned into an error whose message travels on as a
        // string through onErrorResumeNext.
        recycleDisposable("applyCaAndLogin", Observable.<String>create(emitter -> {
            try {
                Cert cert = App.getCertManager().getCertByIdCard(idNum);
                if (cert == null || !CertManager.isValid(cert)) {
                    App.getCertManager().deleteCertFile(cert);
                    App.getCertManager().doNew(name, mobile, idNum);
                }

                emitter.onNext("");
                emitter.onComplete();
            } catch (IllegalAccessException ee) {
                throw ee;
            } catch (Exception e) {
                e.printStackTrace();
                App.getCertManager().deleteCertFileByCertId(idNum);

                // This one message is rethrown after the cert is deleted, so it also reaches the
                // caller unchanged. Two other known messages get a retry hint. Any other message,
                // including "null" when the exception has none, gets the current time in
                // yyyyMMddHHmm form in parentheses, a 12-digit stamp.
                if ("证书回应安装异常".equals(e.getMessage())) {
                    throw e;
                }

                StringBuilder sb = new StringBuilder(String.valueOf(e.getMessage()));
                if ("证书在线业务异常".equals(e.getMessage()) || "设备异常".equals(e.getMessage())) {
                    sb.append("，请稍后重试");
                } else {
                    sb.append("(" + TimeUtils.date2String(new Date(), "yyyyMMddHHmm") + ")");
                }

                throw new IllegalAccessException(sb.toString());
            }
        })
                .onErrorResumeNext((Throwable throwable) -> Observable.just(throwable.getMessage()))
                .subscribeOn(Schedulers.newThread())
                .ofType(String.class)
                .flatMap(msg -> {
                    // An empty string means the cert is ready, so the user is registered and then
                    // signed in as in loginCa. Note that this path signs with the name and mobile
                    // passed in, not with values from the server. Any non-empty string is the
                    // error message from the cert step and becomes a failure response.
                    if (TextUtils.isEmpty(msg)) {
                        return OvertApi.request().registerUser(idNum, mobile, name, moreParam)
                                .flatMap(responseData -> {
                                    if (responseData.isSuccess()) {
                                        return SignCert.Builder()
                                                .build(name, mobile, idNum)
                                                .flatMap(str -> hasPassword ? UserApi.request().loginCa
                                                        (idNum, name, GjjTool.encryptPassword(idNum, password)
                                                                .toLowerCase(), str) :
                                                        UserApi.request().loginFace(idNum, name, mobile, "1", str))
                                                .flatMap(responseData1 -> {
                                                    if (responseData1.isSuccess()) {
                                                        User user = responseData1.body;
                                                        user.hasCa = true;

                                                        return Observable.zip(UserApi.request().getMultiUserAccount(responseData1.token),
                                                                UserApi.request().getUserInfo(responseData1.token), (responseData2,
                                                                        responseData3) -> {
                                                                    if (responseData2.isSuccess() && responseData3.isSuccess()) {
                                                                        user.token = responseData1.token;
                                                                        user.accounts = responseData2.body;
                                                                        user.info = responseData3.body;
                                                                    }

                                                                    return new EPResponse<>(responseData2.isSuccess() ?
                                                                            responseData3 : responseData2, user);
                                                                });
                                                    }

                                                    return Observable.just(new EPResponse<User>(responseData1));
                                                });
                                    }

                                    return Observable.just(new EPResponse<User>(responseData));
                                });
                    }

                    return Observable.just(new EPResponse<User>("9999999", msg));
                })
                // 失败时删除证书
                .doOnNext(responseData -> {
                    // Every failure response, from the cert step, registration, login or the
                    // account fetches, removes the cert issued for idNum, so a half-finished
                    // application leaves no cert behind.
                    if (!responseData.isSuccess()) {
                        App.getCertManager().deleteCertFileByCertId(idNum);
                    }
                })

                .compose(new CommonTransformer<>(presenter, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(function::onResult, throwable -> {
                    // An error that escapes the chain also deletes the cert, then reports a
                    // failure carrying the error message.
                    App.getCertManager().deleteCertFileByCertId(idNum);
                    function.onResult(new EPResponse<>("9999999", throwable.getMessage()));
                }));
    }

    public void validInfo(String idNum, String bankNum, String bankType, ApiFunction<User> function) {

    }
}
