/*
 * Adapts OkHttp's Callback: a non-2xx answer becomes an IOException failure, and both the body and
 * any failure reach the subclass's two abstract methods on the main thread.
 */
package com.tellafen.identity.wk.httpNew;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An OkHttp callback whose answers arrive on the main thread.
 */
public abstract class MOkCallBack implements Callback {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(String body);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onFailure(Call call, final IOException e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The cast selects the one-argument abstract overload instead of recursing into
                // onFailure(Call, IOException).
                onFailure((Throwable) e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            // Reusing the failure path delivers the text "HTTP <code>" to onFailure on the main
            // thread.
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // The body is read here on OkHttp's thread, because string() does I/O, and only the
        // finished string is posted.
        final String body = response.body().string();
        main.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(body);
            }
        });
    }
}
