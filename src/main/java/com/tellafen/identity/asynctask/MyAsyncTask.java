package com.tellafen.identity.asynctask;

import android.os.Handler;
import android.os.Looper;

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
                }, new Object[0]);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (postExecute != null && (viewActive == null || viewActive.isViewActive())) {
                            postExecute.onPostExecute(result);
                        }
                    }
                });
            }
        }).start();
    }
}
