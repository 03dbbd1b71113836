package cn.com.norronix.hbgjj.model;

import cn.com.norronix.hbgjj.App;
import cn.com.norronix.hbgjj.ca.CertManager;
import cn.com.norronix.library.tools.TimeUtils;

import com.google.gson.JsonObject;
import com.tellafen.crypto.Cert;

import java.text.SimpleDateFormat;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 证书签名: the signature a submission carries (the {@code para} or {@code caqm} field), made with
 * the user's own certificate over the day's date: the certificate, the signature and the signed
 * original, as JSON.
 */
public class SignCert {

    public static SignCert Builder() {
        return new SignCert();
    }

    public Observable<String> build(String idNum) {
        return build(null, null, idNum);
    }

    /**
     * The name and mobile, when given, travel with the signature for the server to match with the
     * certificate.
     */
    public Observable<String> build(String name, String mobile, String idNum) {
        return Observable.fromCallable(() -> {
            CertManager manager = App.getCertManager();
            Cert cert = manager.getCertByIdCard(idNum);
            if (cert == null || !CertManager.isValid(cert)) {
                throw new IllegalStateException("未找到有效的数字证书，请重新登录");
            }
            manager.login(cert);
            // 原文取当天日期的 ddMMyy
            String time = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("ddMMyyyy"));
            String original = time.substring(0, 4) + time.substring(6, 8);
            JsonObject para = new JsonObject();
            para.addProperty("signCert", cert.getCertB64());
            para.addProperty("signData", cert.createSigner("SM3WithSM2").signB64(original.getBytes()));
            para.addProperty("originalData", original);
            if (name != null) para.addProperty("userName", name);
            if (mobile != null) para.addProperty("mobile", mobile);
            return para.toString();
        }).subscribeOn(Schedulers.io());
    }
}
