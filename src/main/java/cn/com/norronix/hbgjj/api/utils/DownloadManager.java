/*
 * Single shared downloader. start fetches the url through OvertApi on an io thread and writes the
 * body to a file in the external cache, or in the internal cache when there is none. Percent
 * progress and then the file's path reach the listener on the main thread; a failure is logged and
 * shown as a toast.
 */
package cn.com.norronix.hbgjj.api.utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads a file into the app's cache, telling its listener the progress in percent.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private ProgressListener progressListener;

    public interface ProgressListener {
        void progressChanged(int progress);

        void progressCompleted(String fileAbsolutePath);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void start(BaseActivity activity, String url, String fileName) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, fileName);
        // Read once, so a listener set during a download does not get its events;
        // setProgressListener has to come before start.
        ProgressListener listener = progressListener;
        Observable.<Integer>create(emitter -> {
            Response<ResponseBody> response = OvertApi.requestLong().download(url).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the length is unknown, so progress then stays 0 until
            // completion.
            long total = body.contentLength(), done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n, last = -1;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // E.g. 4096 of 16384 bytes gives 25; multiplying before dividing keeps whole
                    // percents, and the long arithmetic keeps large files from overflowing.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Emits only when the percent changes, so the main thread gets one event per
                    // percent rather than one per buffer.
                    if (progress != last) emitter.onNext(last = progress);
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::progressChanged, e -> {
                    LogUtils.e(e.getMessage(), e);
                    ToastUtils.showLong(R.string.prompt_fail_download);
                }, () -> listener.progressCompleted(file.getAbsolutePath()));
    }
}
