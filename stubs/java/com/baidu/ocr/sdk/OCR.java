// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Text recognition. There is no recognition service here: what a card or licence says is supplied
 * by a test or the start command ({@link #supplyIdCard}, {@link #supplyBankCard},
 * {@link #supplyBusinessLicense}) and read back for any photo that exists; results arrive on the
 * main thread.
 */
public class OCR {
    private static OCR instance;
    private static final Map<String, Map<String, String>> idCardSides = new HashMap<>();
    private static String bankCardNumber;
    private static String businessLicenseJson;

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * What the given side ("front" or "back") of the ID card says; null for an unreadable side.
     */
    public static void supplyIdCard(String side, Map<String, String> fields) {
        idCardSides.put(side, fields);
    }

    public static void supplyBankCard(String number) {
        bankCardNumber = number;
    }

    /**
     * The recognition's JSON: {"words_result": {"单位名称": {"words": ...}, ...}}.
     */
    public static void supplyBusinessLicense(String json) {
        businessLicenseJson = json;
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * Succeeds without any network request or credential check.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        deliver(listener, new AccessToken(), null);
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        // Only a null ak or sk fails; empty strings succeed.
        deliver(listener, ak == null || sk == null ? null : new AccessToken(), "ak/sk is empty");
    }

    public String getLicense() {
        return "";
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        Map<String, String> fields = readable(params.getImageFile()) ? idCardSides.get(params.getIdCardSide()) : null;
        deliver(listener, fields == null ? null : new IDCardResult(fields), "未识别到身份证");
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        String number = readable(params.getImageFile()) ? bankCardNumber : null;
        deliver(listener, number == null ? null : new BankCardResult(number), "未识别到银行卡");
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        String json = readable(params.getImageFile()) ? businessLicenseJson : null;
        deliver(listener, json == null ? null : new OcrResponseResult(json), "未识别到营业执照");
    }

    private static boolean readable(File file) {
        return file != null && file.length() > 0;
    }

    private <T> void deliver(final OnResultListener<T> listener, final T result, final String error) {
        // Results, even ready ones, are posted to the main looper and never delivered inside the
        // call.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onResult(result);
                } else {
                    listener.onError(new OCRError(error));
                }
            }
        });
    }
}
