/*
 * Lets a fragment pick images after a permission check. multipleChoice asks RxPermissions for
 * camera and storage permissions. When they are granted, it opens a multiple-choice album that
 * allows the camera, up to 9 selections and 3 columns, and wraps the chosen files in an EPResponse
 * for the callback.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import android.Manifest;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;

import io.reactivex.Observable;

import java.util.ArrayList;

public class AlbumDataBinder extends AbstractDataBinder<BaseFragment> {
    public AlbumDataBinder(BaseFragment presenter) {
        super(presenter);
    }

    //选择图片
    public void multipleChoice(ApiFunction<ArrayList<AlbumFile>> function) {
        // ensure emits true only when every listed permission is granted, and the single item from
        // just(1) triggers exactly one request.
        recycleDisposable("choice", Observable.just(1).compose(new RxPermissions(presenter).ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(result -> {
            if (result) {
                ((ImageMultipleWrapper) ((ImageMultipleWrapper) ((ImageMultipleWrapper) Album.image(getContext())
                        .multipleChoice())
                        .camera(true)
                        .selectCount(9)
                        .columnCount(3))
                        .onResult((result1) -> function.onResult(new EPResponse<>(result1))))
                        .start();
            } else {
                // On denial the album is not opened; instead the callback gets a response built
                // from a fixed code and the permission prompt string.
                function.onResult(new EPResponse<ArrayList<AlbumFile>>("9999999", string(R.string.prompt_permission_open_camera_album)));
            }
        }));
    }
}
