/*
 * Uploads picked album images for one record. It collects each AlbumFile's path, compresses the
 * images with Luban on an IO thread, and posts them in one multipart form with the token and
 * cluId. It then turns the comma-separated paths the server returns into UploadFile entries. The
 * result passes through SubmitTransformer before reaching the callback.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.SubmitTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.UploadFile;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.google.gson.JsonElement;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class UploadDataBinder extends AbstractDataBinder<IPresenter> {

    public UploadDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * Of fileType, fileKind and cluId, only cluId is sent to the server. All three are copied into
     * each returned UploadFile.
     */
    public void uploadPictures(final int fileType, final String cluId, final String fileKind, List<AlbumFile> files, ApiFunction<List<UploadFile>> apiFunction) {

        List<String> paths = new ArrayList<>();
        for (AlbumFile file : files) {
            paths.add(file.getPath());
        }

        // observeOn moves the following steps onto an IO thread, so image compression does not run
        // on the caller's thread.
        recycleDisposable("uploadPictures", Observable.just(paths).observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> strings) throws Exception {
                        // Luban compresses every path and returns the files as a list;
                        // ignoreBy(100) sets the size under which Luban leaves an image as it is.
                        return Luban.with(getContext()).load(strings).ignoreBy(100).get();
                    }
                }).flatMap(new Function<List<File>, ObservableSource<EPResponse<JsonElement>>>() {
                    @Override
                    public ObservableSource<EPResponse<JsonElement>> apply(List<File> files) throws Exception {

                        // All files go in a single request. The token and cluId, sent as "clid",
                        // come before the file parts.
                        MultipartBody.Builder builder = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM).addFormDataPart("token", User.get().token);
                        builder.addFormDataPart("clid", cluId);
                        for (File file : files) {
                            String imageType = "multipart/form-data";
                            RequestBody fileBody = RequestBody.create(MediaType.parse(imageType), file);
                            // Each part is named with a random UUID plus "_a_file.jpg", so the
                            // picked files' own names are not sent.
                            builder.addFormDataPart("file", UUID.randomUUID().toString() + "_a_file.jpg", fileBody);
                        }

                        // Sent through requestLong rather than the request client used by the
                        // other loaders.
                        return ServiceApi.requestLong().uploadFiles(builder.build());
                    }
                }).map(new Function<EPResponse<JsonElement>, EPResponse<List<UploadFile>>>() {

                    @Override
                    public EPResponse<List<UploadFile>> apply(EPResponse<JsonElement> jsonElementEPResponse) throws Exception {

                        EPResponse<List<UploadFile>> result = new EPResponse<>(jsonElementEPResponse);

                        // The server reports the uploaded files as one comma-separated string in
                        // the "url" field of its JSON object.
                        String fileNames = jsonElementEPResponse.isSuccess() && jsonElementEPResponse.body != null
                                ? jsonElementEPResponse.body.getAsJsonObject().get("url").getAsString() : null;

                        if (jsonElementEPResponse.isSuccess() && !TextUtils.isEmpty(fileNames)) {
                            result.body = new ArrayList<>();
                            // Each piece keeps its full path, plus the part after the last slash
                            // as its name. For example, "a/b/x.jpg,y.jpg" gives the names "x.jpg"
                            // and "y.jpg": lastIndexOf returns -1 when there is no slash, and
                            // substring(0) keeps the whole string.
                            for (String fileName : fileNames.split(",")) {
                                result.body.add(new UploadFile(fileType, fileKind, cluId, fileName, fileName.substring(fileName.lastIndexOf("/") + 1)));
                            }
                        }
                        return result;
                    }
                }).compose(new SubmitTransformer<List<UploadFile>>(presenter))
                .subscribe(apiFunction::onResult));
    }
}
