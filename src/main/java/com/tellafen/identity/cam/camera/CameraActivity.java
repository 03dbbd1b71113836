/*
 * Wraps the system camera: toCameraActivity starts this screen for REQUEST_CAMERA, onCreate picks
 * a new file in the cache's idcard folder and hands it to the capture intent, and onActivityResult
 * answers RESULT_IMAGE with that path, which getImagePath reads back. imagePath is the only state
 * and is saved across recreation so the photo can still be found when the camera returns.
 */
package com.tellafen.identity.cam.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tellafen.identity.corp.common.PalUtils;

import java.io.File;

/**
 * Takes a photo of an ID card side with the system camera; answers {@link #RESULT_IMAGE} with the
 * photo's path to the {@link #REQUEST_CAMERA} request.
 */
public class CameraActivity extends Activity {
    public static final int REQUEST_CAMERA = 17;
    public static final int RESULT_IMAGE = 18;
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_TYPE = "type";
    private static final String KEY_IMAGE_PATH = "imagePath";

    private String imagePath;

    /**
     * @param type 1 the front, 2 the back of the card
     */
    public static void toCameraActivity(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(KEY_TYPE, type),
                REQUEST_CAMERA);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(KEY_IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved path means the screen was recreated while the camera was open; returning here
        // keeps that capture instead of launching a second one, and its result still arrives in
        // onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_IMAGE_PATH) != null) {
            imagePath = savedInstanceState.getString(KEY_IMAGE_PATH);
            return;
        }
        File dir = new File(PalUtils.getCachePath(this), "idcard");
        dir.mkdirs();
        // Any type but 2 counts as the front; with type 2 and a clock of 12345 ms the file is
        // 12345idcardBack.jpg.
        String side = getIntent().getIntExtra(KEY_TYPE, 1) == 2 ? "idcardBack" : "idcardFront";
        imagePath = new File(dir, System.currentTimeMillis() + side + ".jpg").getAbsolutePath();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, PalUtils.getContentUriFromUri(this, Uri.fromFile(new File(imagePath))));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_IMAGE_PATH, imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture that reports success but leaves no file or an empty one (length 0) is answered
        // as cancelled.
        if (resultCode == RESULT_OK && new File(imagePath).length() > 0) {
            setResult(RESULT_IMAGE, new Intent().putExtra(KEY_IMAGE_PATH, imagePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
