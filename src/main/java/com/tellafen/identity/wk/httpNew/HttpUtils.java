/*
 * Lazily builds one shared OkHttpClient with a 30 s read timeout and LogInterceptor, which then
 * handles every call; synchronized, so only one client is ever built.
 */
package com.tellafen.identity.wk.httpNew;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpUtils {
    private static OkHttpClient instance;

    public static synchronized OkHttpClient getInstance() {
        if (instance == null) {
            instance = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new LogInterceptor())
                    .build();
        }
        return instance;
    }
}
