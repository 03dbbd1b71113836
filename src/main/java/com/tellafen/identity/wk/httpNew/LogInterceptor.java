/*
 * Logs each HTTP exchange that passes through an OkHttp client, at error level. Before proceeding,
 * it builds a one-line summary of the request. After the response arrives, it logs that summary
 * again and then the response body, which printLog pretty-prints when it parses as JSON. The
 * response is returned unaltered.
 */
package com.tellafen.identity.wk.httpNew;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        //请求发起的时间
        String method=request.method();
        //http请求参数
        String requestLogMsg="";
        // Only POST requests with form bodies get a summary, so a POST with any other body type
        // leaves the message empty.
        if("POST".equals(method)){

            StringBuilder sb = new StringBuilder();

            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                }
                requestLogMsg = "url:" + request.url().toString() + ";" + "-post-" + "\n" + "RequestParams:{" + sb.toString() + "}";
            }
        }else {
            if (request.body()!=null) {
                // Every non-POST method takes this branch, and the body is appended through its
                // toString rather than its content.
                requestLogMsg = "url:" + request.url().toString() + ";" + "-get-" + "\n" + "request params==" + request.url() + request.body().toString();
            }else {
                requestLogMsg = "url:" + request.url().toString() + ";" + "-get-" + "\n" + "request params==" + request.url();
            }
        }
        Log.e("http-request-", requestLogMsg);

        Response response = chain.proceed(request);
        //收到响应的时间
        long t2 = System.nanoTime();
        // peekBody copies up to 1 MiB of the body into a separate buffer, which leaves the
        // original stream unread for the caller.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        Log.e("http-response-", requestLogMsg);
        printLog("http-response-",responseBody.string());
        return response;
    }

    public static void printLog(String tag,String msg) {
        try {
            // A leading brace or bracket selects object or array parsing with four-space
            // indentation. If parsing fails, the raw text is logged as it is.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg=jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg=jsonArray.toString(4);
            }
        } catch (JSONException e) {
        }
        Log.e(tag, msg);
    }
}
