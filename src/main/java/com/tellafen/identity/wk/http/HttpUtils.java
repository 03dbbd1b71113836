/*
 * Sends POSTs asynchronously, either as a raw form body or as multipart with files. Each call
 * starts a thread of its own that runs the shared OkHttpClient synchronously in execute. The
 * result is then posted to the main-thread Handler, so exactly one of the two callbacks runs
 * there.
 */
package com.tellafen.identity.wk.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts of the wk screens, each on a thread of its own; the callbacks run on the main thread.
 */
public class HttpUtils {

    public interface SuccessCallback {
        void onSuccess(String result);
    }

    public interface FailCallback {
        void onFail(String result);
    }

    /**
     * A single client serves every request, with a 100 s read timeout and OkHttp's defaults
     * otherwise.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(100, TimeUnit.SECONDS)
            .build();
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Posts the interface's URL-encoded JSON; every line of the answer is URL-decoded.
     */
    public static void doPost(String url, String body, final SuccessCallback success, final FailCallback fail) {
        // The body is sent exactly as given, so the caller must encode it beforehand, for example
        // with WKUtils.urlEncoderEncodeJson.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"), body);
        final Request request = new Request.Builder().url(url).post(requestBody).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(request, true, success, fail);
            }
        }).start();
    }

    public static void doPostWithFile(String url, Map<String, String> params, Map<String, File> files,
                                      final SuccessCallback success, final FailCallback fail) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null parameter value is sent as an empty part.
            builder.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Each file part carries the file's own name and the generic octet-stream type.
            builder.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        final Request request = new Request.Builder().url(url).post(builder.build()).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Multipart answers are passed on as they arrive, without URL-decoding.
                execute(request, false, success, fail);
            }
        }).start();
    }

    private static void execute(Request request, boolean decode, final SuccessCallback success,
                                final FailCallback fail) {
        String result;
        boolean ok;
        // Try-with-resources closes the response and its body on every path.
        try (Response response = client.newCall(request).execute()) {
            ok = response.isSuccessful();
            // A non-2xx answer becomes the text "HTTP <code>", as in "HTTP 500", and is handed to
            // fail.
            result = ok ? response.body().string() : "HTTP " + response.code();
            if (ok && decode) {
                StringBuilder decoded = new StringBuilder();
                // Lines are decoded one by one and joined with no separator, so "a%20b\nc" becomes
                // "a bc"; URLDecoder also turns '+' into a space.
                for (String line : result.split("\r?\n")) {
                    decoded.append(URLDecoder.decode(line, "utf-8"));
                }
                result = decoded.toString();
            }
        } catch (IOException e) {
            ok = false;
            // An I/O failure hands fail the exception's message, or "null" when it has none.
            result = String.valueOf(e.getMessage());
        }
        final String answer = result;
        final boolean succeeded = ok;
        // Callbacks run on the main thread, so they may touch views; both callbacks must be
        // non-null.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (succeeded) {
                    success.onSuccess(answer);
                } else {
                    fail.onFail(answer);
                }
            }
        });
    }
}
