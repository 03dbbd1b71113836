/*
 * Downloads a file for preview into the app's external cache under "down". The file name is the
 * MD5 of the URL plus its extension, so a URL already fetched is returned from disk without a
 * network call. Otherwise a progress indicator is shown and storage permissions are requested. If
 * they are granted, the bytes are fetched with an asynchronous Retrofit call and written to that
 * path. Each path after the cache check hides the progress again and calls result once. Failures
 * report code "9999999" with a message.
 */
package cn.com.norronix.hbgjj.presenter.data;

import android.Manifest;
import android.net.Uri;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.activity.FilePreviewActivity;
import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.EncryptUtils;
import cn.com.norronix.library.tools.FileUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayInputStream;
import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilePreviewDataBinder extends AbstractDataBinder<IPresenter> {
    public FilePreviewDataBinder(FilePreviewActivity presenter) {
        super(presenter);
    }

    public void download(String url, ApiFunction<File> result) {
        // Keeps the extension of the URL's last path segment, ".pdf" when there is none; "a/b.docx" gives
        // ".docx".
        String name = Uri.parse(url).getLastPathSegment();
        // lastIndexOf must be greater than 0, so a segment that only starts with a dot, like
        // ".cfg", also falls back to ".pdf".
        String fileType = name != null && name.lastIndexOf(".") > 0 ? name.substring(name.lastIndexOf(".")) : ".pdf";
        File temp = new File(getContext().getExternalCacheDir() + "/down/" + EncryptUtils.encryptMD5ToString(url) + fileType);

        // A cached file is returned at once, with no progress shown and no permission request.
        if (temp.exists()){
            result.onResult(new EPResponse<>(temp));
            return;
        }

        // Shown before the permission request; each later branch, granted or not, hides it again.
        presenter.showProgress(true);

        // The cast holds because the constructor accepts only a FilePreviewActivity; RxPermissions
        // needs that activity.
        recycleDisposable("load",
                new RxPermissions((FilePreviewActivity) presenter)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .compose(new CommonTransformer<>(presenter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(granted -> {
                            if (granted) {
                                OvertApi.requestLong().download(url).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            // Retrofit gives a null body for a non-2xx reply, so
                                            // such replies throw here and are reported from the
                                            // catch as a file error.
                                            byte[] bytes = response.body().bytes();
                                            File file = null;
                                            // If creating or writing the file fails, file stays
                                            // null and result gets a response whose body is null,
                                            // not an error code.
                                            if (FileUtils.createOrExistsFile(temp.getPath()) &&
                                                    FileUtils.writeFileFromIS(temp.getPath(), new ByteArrayInputStream(bytes), false)) {
                                                file = temp;
                                            }

                                            result.onResult(new EPResponse<>(file));
                                        } catch (Exception e) {
                                            result.onResult(new EPResponse<>("9999999", "文件异常，请稍后再试"));
                                        } finally {
                                            // The finally block hides progress after both the
                                            // success and the exception paths.
                                            presenter.showProgress(false);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // Network failure reports the same code and message as a
                                        // write failure.
                                        result.onResult(new EPResponse<>("9999999", "文件异常，请稍后再试"));
                                        presenter.showProgress(false);
                                    }
                                });
                            } else {
                                presenter.showProgress(false);
                                // A denied permission reports the storage-permission prompt string
                                // instead of a file.
                                result.onResult(new EPResponse<>("9999999", string(R.string.prompt_permission_used_storage)));
                            }
                        })
        );
    }
}
