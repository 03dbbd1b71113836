package cn.com.norronix.hbgjj.model;

import cn.com.norronix.hbgjj.App;
import cn.com.norronix.library.tools.TimeUtils;

import com.google.gson.JsonObject;
import com.tellafen.crypto.Cert;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * The signed data a request carries in its {@code para} field: a text naming the user and the
 * moment, signed with the user's certificate, as JSON {original, signData, signCert}.
 */
public class SignCert {

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {

        public Observable<String> build(String idNum) {
            return sign(idNum);
        }

        /**
         * The ID number must come first, because sign() takes the certificate from the first "|"
         * field.
         */
        public Observable<String> build(String name, String mobile, String idNum) {
            return sign(idNum + "|" + name + "|" + mobile);
        }

        /**
         * Signs "{idNum[|name|mobile]}|{yyyyMMddHHmmss}" with SM3WithSM2 through the certificate of the
         * ID number.
         */
        private Observable<String> sign(String subject) {
            // Nothing runs until subscription, and the work then runs on the io scheduler; any
            // exception reaches the subscriber's onError.
            return Observable.fromCallable(() -> {
                // Both build methods put the ID number first, so this recovers it from either
                // form.
                String idNum = subject.split("\\|")[0];
                Cert cert = App.getCertManager().getCertByIdCard(idNum);
                // Without a certificate, the stream ends in this error and nothing is signed.
                if (cert == null) {
                    throw new IllegalStateException("未找到您的数字证书，请先办理");
                }
                // This logs in with the certificate before createSigner is called on it.
                App.getCertManager().login(cert);
                // The time is read at subscription, so each subscription signs a new moment.
                String original = subject + "|" + TimeUtils.date2String(new Date(), "yyyyMMddHHmmss");
                JsonObject para = new JsonObject();
                para.addProperty("original", original);
                para.addProperty("signData", cert.createSigner("SM3WithSM2").signB64(original.getBytes(StandardCharsets.UTF_8)));
                para.addProperty("signCert", cert.getCertB64());
                return para.toString();
            }).subscribeOn(Schedulers.io());
        }
    }
}
