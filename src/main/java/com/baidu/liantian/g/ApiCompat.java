/*
 * Static one-line forwarders to Android framework calls. They cover permission checks and requests
 * on the SDK's activities and a permission fragment, building an ExifInterface from a descriptor
 * or a stream, setting a decode's preferred color space, and installing an insertion action-mode
 * callback on an edit text. Every method except noOp passes its arguments straight through and
 * returns or throws whatever the wrapped call does.
 */
package com.baidu.liantian.g;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;
import android.view.ActionMode;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.tellafen.identity.TxSDKActivity;
import com.hjq.permissions.PermissionFragment;

import io.dcloud.common.core.ui.keyboard.DCEditText;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public final class ApiCompat {
    public static int checkSelfPermission(BaseActivity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static ExifInterface createExifInterface(FileDescriptor fd) throws IOException {
        return new ExifInterface(fd);
    }

    public static ExifInterface createExifInterface(InputStream inStream) throws IOException {
        return new ExifInterface(inStream);
    }

    /**
     * Has an empty body and returns at once.
     */
    public static void noOp() {
    }

    /**
     * Only sets the field; the color space takes effect when these options are later passed to a
     * BitmapFactory decode, and the field exists only from API level 26.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void requestPermissions(BaseActivity activity,
                                          String[] permissions,
                                          int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(TxSDKActivity activity,
                                          String[] permissions,
                                          int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(PermissionFragment fragment,
                                          String[] permissions,
                                          int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void setCustomInsertionActionModeCallback(DCEditText editText, ActionMode.Callback callback) {
        editText.setCustomInsertionActionModeCallback(callback);
    }
}
