/*
 * OkHttp interceptor that sets platform and version headers on every request, replacing any header
 * of the same name, e.g. version "12" for version code 12.
 */
package cn.com.norronix.hbgjj.api.interceptor;

import cn.com.norronix.library.tools.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells the server which client and version sends the request.
 */
public class HeaderParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("platform", "android")
                .header("version", String.valueOf(AppUtils.getAppVersionCode()))
                .build());
    }
}
