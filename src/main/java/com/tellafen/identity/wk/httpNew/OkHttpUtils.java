/*
 * Builds requests so callers pass only a URL, an optional form body and a callback. Both helpers
 * send through the shared client from HttpUtils.getInstance().
 */
package com.tellafen.identity.wk.httpNew;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtils {
    public static void MyPost(RequestBody mBody, String url, MOkCallBack callback){
        Request request = new Request.Builder()
                .url(url)
                .post(mBody)
                .build();
        // enqueue returns at once, and OkHttp calls the callback later on its own worker thread,
        // not the caller's.
        HttpUtils.getInstance().newCall(request).enqueue(callback);
    }

    public static void MyGet(String url, MOkCallBack callback){
        Request request = new Request.Builder()
                .url(url)
                .build();
        HttpUtils.getInstance().newCall(request).enqueue(callback);
    }

}
