/*
 * Builds two Retrofit instances once and reuses them. They share a Gson converter, an RxJava 2
 * call adapter on the io scheduler, a custom DNS resolver, two interceptors and one base URL, and
 * differ only in their OkHttp timeouts. The API holder classes create their service proxies from
 * getRetrofit or getRetrofit30. The first call of either method constructs the singleton.
 */
package cn.com.norronix.hbgjj.api;

import cn.com.norronix.hbgjj.api.dns.ApiDns;
import cn.com.norronix.hbgjj.api.factory.ResponseTypeAdapterFactory;
import cn.com.norronix.hbgjj.api.interceptor.HeaderParamInterceptor;
import cn.com.norronix.hbgjj.api.interceptor.RequestEncryptInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class APIRetrofit {
    private static final int DEFAULT_TIME_OUT = 30;
    private static final int DEFAULT_TIME_OUT_LONG = 45;
    /**
     * serializeNulls makes Gson write null fields as JSON null instead of dropping them when it
     * turns objects into request bodies.
     */
    private final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new ResponseTypeAdapterFactory())
            .serializeNulls()
            .create();
    private Retrofit retrofit;
    private Retrofit retrofit30;//文件上传超时时间

    static Retrofit getRetrofit() {
        return get().retrofit;
    }

    static Retrofit getRetrofit30() {
        return get().retrofit30;
    }

    private static APIRetrofit instance;

    private static synchronized APIRetrofit get() {
        if (APIRetrofit.instance == null) {
            synchronized (APIRetrofit.class) {
                if (APIRetrofit.instance == null) {
                    APIRetrofit.instance = new APIRetrofit();
                }
            }
        }
        return APIRetrofit.instance;
    }

    private APIRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .dns(new ApiDns());
        builder.addInterceptor(new HeaderParamInterceptor());
        // OkHttp runs application interceptors in the order they were added, so each request
        // passes through HeaderParamInterceptor before RequestEncryptInterceptor.
        builder.addInterceptor(new RequestEncryptInterceptor());
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl("http://www.gjj-service.example:8183/");
        retrofit = retrofitBuilder
                .client(builder.build())
                .build();
        // The builder is reused here. The first client was already built with 30-second timeouts
        // and keeps them. This second client gets 45 seconds for connect, write and read.
        retrofit30 = retrofitBuilder.client(builder.connectTimeout(DEFAULT_TIME_OUT_LONG, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT_LONG, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT_LONG, TimeUnit.SECONDS)
                .build())
                .build();
    }
}
