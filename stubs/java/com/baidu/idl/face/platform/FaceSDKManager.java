// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which no registry serves.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    private static final FaceSDKManager instance = new FaceSDKManager();
    private FaceConfig config = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return instance;
    }

    /**
     * Needs a licence id; the licence file name only says which file the device SDK reads it from.
     */
    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        // Any non-empty id succeeds; the licence itself is never checked.
        if (licenseId == null || licenseId.isEmpty()) {
            callback.initFailure(-1, "licenseId is empty");
        } else {
            callback.initSuccess();
        }
    }

    public FaceConfig getFaceConfig() {
        return config;
    }

    public void setFaceConfig(FaceConfig config) {
        this.config = config;
    }
}
