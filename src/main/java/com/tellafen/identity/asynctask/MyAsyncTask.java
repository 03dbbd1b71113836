/*
 * Runs a piece of work set up through Builder: start calls onPreExecute on the calling thread,
 * then a new thread runs doInBackground with an empty params array and posts its result to the
 * main looper for onPostExecute. Each callback is optional; a missing doInBackground gives a null
 * result, and onPostExecute is skipped when viewActive reports the view gone. If doInBackground
 * throws, that thread ends and nothing is posted.
 */
package com.tellafen.identity.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * A task built step by step: onPreExecute on the caller's thread, doInBackground on a worker
 * thread, onPostExecute on the main thread while the view is still active.
 */
public class MyAsyncTask {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private IPreExecute preExecute;
    private IDoInBackground doInBackground;
    private IIsViewActive viewActive;
    private IPostExecute postExecute;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final MyAsyncTask task = new MyAsyncTask();

        public Builder setPreExecute(IPreExecute preExecute) {
            task.preExecute = preExecute;
            return this;
        }

        public Builder setDoInBackground(IDoInBackground<?, ?, ?> doInBackground) {
            task.doInBackground = doInBackground;
            return this;
        }

        public Builder setViewActive(IIsViewActive viewActive) {
            task.viewActive = viewActive;
            return this;
        }

        public Builder setPostExecute(IPostExecute<?> postExecute) {
            task.postExecute = postExecute;
            return this;
        }

        public void start() {
            task.start();
        }
    }

    /**
     * An empty array of the type the task takes its params in.
     */
    private Object[] noParams() {
        // The bridge method the raw call passes through casts the array to the implementation's
        // declared varargs type, so a String... implementation handed an Object[] would throw
        // ClassCastException; parameter 1 of the non-bridge doInBackground gives that type, and
        // Object[] stays when none is found.
        Class<?> params = Object[].class;
        for (Method method : doInBackground.getClass().getMethods()) {
            if (method.getName().equals("doInBackground") && !method.isBridge()) {
                params = method.getParameterTypes()[1];
            }
        }
        return (Object[]) Array.newInstance(params.getComponentType(), 0);
    }

    @SuppressWarnings("unchecked")
    private void start() {
        if (preExecute != null) {
            preExecute.onPreExecute();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground == null ? null
                        : doInBackground.doInBackground(new IPublishProgress() {
                }, noParams());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery, on the main thread, so a view closed during the
                        // work gets no callback.
                        if (postExecute != null && (viewActive == null || viewActive.isViewActive())) {
                            postExecute.onPostExecute(result);
                        }
                    }
                });
            }
        }).start();
    }
}
