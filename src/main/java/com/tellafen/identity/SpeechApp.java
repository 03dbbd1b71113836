/*
 * Initializes the OCR SDK when the application process starts. onCreate calls initSpeechApp, which
 * asks the SDK singleton for an access token and then initializes the native camera helper with
 * the license that same singleton holds. Both steps report through callbacks that only write log
 * lines. Any exception thrown during setup is printed and shown as a short toast, so startup
 * continues.
 */
package com.tellafen.identity;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.tellafen.identity.corp.common.PalUtils;

public class SpeechApp extends Application {
    @Override
    public void onCreate() {
        // Setup exceptions are caught so that super.onCreate is still reached; the exception
        // message becomes the toast text.
        try {
            initSpeechApp(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        super.onCreate();
    }

    public static void initSpeechApp(Context context) {
        initAccessToken(context);
    }

    /**
     * Token setup variant that passes an API key and secret key directly instead of the
     * license-based call used by initAccessToken; success and failure are only logged.
     */
    private static void initAccessTokenWithAkSk(final Context context, String mApiKey, String mSecretKey) {
        PalUtils.showLogE("asf", context.getPackageName());
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                PalUtils.showLogE("baidu_ocr", "licence方式获取token成功");
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                PalUtils.showLogE("baidu_ocr", " licence方式获取token失败");
            }
        }, context.getApplicationContext(), mApiKey, mSecretKey);
    }

    private static void initAccessToken(final Context context){
        // Token retrieval is asynchronous, and its callbacks only log, so nothing after this call
        // waits for the token.
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                PalUtils.showLogE("baidu_ocr", "licence方式获取token成功");
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                PalUtils.showLogE("baidu_ocr", " licence方式获取token失败--"+error.getMessage());
            }
        }, context.getApplicationContext());

        // Passes the license read from the same OCR singleton to the native camera helper; only
        // initialization errors are reported back through this callback.
        CameraNativeHelper.init(context, OCR.getInstance(context).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {
                String msg ;
                // Codes 10, 11 and 12 map to fixed log messages; any other code is logged as its
                // plain number.
                switch(errorCode){
                    case 10:
                        msg = "加载so失败，请确保apk中存在ui部分的so";
                        break;
                    case 11:
                        msg = "授权本地质量控制token获取失败";
                        break;
                    case 12:
                        msg = "本地质量控制";
                        break;
                    default:
                        msg = String.valueOf(errorCode);
                }
                PalUtils.showLogE("baidu_ocr", msg);
            }
        });
    }
}
