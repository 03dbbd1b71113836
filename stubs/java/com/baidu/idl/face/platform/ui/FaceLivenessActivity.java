// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which no registry serves.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * The liveness screen. There is no camera here: the face is the picture that a test or the start
 * command supplies with {@link #supplyFace}; it is "seen" once the screen shows and reported to
 * {@link #onLivenessCompletion} as the image of the check and its best image. With no face
 * supplied the check times out.
 */
public class FaceLivenessActivity extends Activity {
    private static Bitmap suppliedFace;

    protected boolean mIsCompletion;
    private boolean checked;

    /**
     * The face the camera sees from now on; null for none.
     */
    public static void supplyFace(Bitmap face) {
        suppliedFace = face;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume reports; later resumes of the same screen report nothing.
        if (checked) {
            return;
        }
        checked = true;
        HashMap<String, ImageInfo> images = new HashMap<>();
        HashMap<String, ImageInfo> bestImages = new HashMap<>();
        Bitmap face = suppliedFace;
        if (face == null) {
            onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "未检测到人脸", images, bestImages, 0);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        ImageInfo image = new ImageInfo(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        images.put("action_0_0.95", image);
        bestImages.put("best_0_0.99", image);
        onLivenessCompletion(FaceStatusNewEnum.OK, "活体检测成功", images, bestImages, 1);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageMap,
                                     HashMap<String, ImageInfo> base64ImageMap2, int currentLiveness) {
        mIsCompletion = status == FaceStatusNewEnum.OK;
    }
}
