/*
 * Sends a four-field signed form (encrypt, appid, sign, data), taken from a caller's map, as an
 * asynchronous POST to the given URL.
 */
package com.tellafen.identity.wk.httpNew;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 *描  述：移动端证书相关接口
 */
public class SendRequest {
    public static void GetCode(String url, Map<String,String> params, MOkCallBack mCallback){
        // FormBody.Builder.add rejects a null value, so a map missing any of the four keys throws
        // here before anything is sent. Extra keys are ignored.
        RequestBody mbody = new FormBody.Builder()
                .add("encrypt", params.get("encrypt"))
                .add("appid", params.get("appid"))
                .add("sign", params.get("sign"))
                .add("data", params.get("data"))
                .build();
       OkHttpUtils.MyPost(mbody, url,mCallback);
    }

    /**
     * Builds the same body as GetCode; the two differ only in the URL the caller passes.
     */
    public static void Auth(String url, Map<String,String> params, MOkCallBack mCallback){
        RequestBody mbody = new FormBody.Builder()
                .add("encrypt", params.get("encrypt"))
                .add("appid", params.get("appid"))
                .add("sign", params.get("sign"))
                .add("data", params.get("data"))
                .build();
        OkHttpUtils.MyPost(mbody, url,mCallback);
    }

}
