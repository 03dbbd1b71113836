/*
 * Runs the face SDK's liveness capture and acts on its result. On a finished OK result it builds
 * an intent for AllMessageActivity from the first live image plus the card extras relayed from its
 * own launching intent, then closes itself. The two timeout statuses show a toast and close the
 * screen. Registration with ActivityCollector is done here by hand because this class extends the
 * SDK screen, not BaseActivity.
 */
package com.tellafen.identity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.tellafen.identity.util.ActivityCollector;

import java.util.HashMap;

/**
 * 静默活体: takes the live face through the face SDK's liveness screen and hands it, with the card
 * data it was given, to AllMessageActivity. Registers with ActivityCollector like BaseActivity.
 */
public class FaceLiveActivity extends FaceLivenessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageMap,
                                     HashMap<String, ImageInfo> base64ImageMap2, int currentLiveness) {
        super.onLivenessCompletion(status, message, base64ImageMap, base64ImageMap2, currentLiveness);
        // All three must hold: OK status, the superclass's mIsCompletion flag, and at least one
        // image in the second map, since next() below would throw on an empty map.
        if (status == FaceStatusNewEnum.OK && mIsCompletion && !base64ImageMap2.isEmpty()) {
            Intent in = getIntent();
            Intent intent = new Intent(this, AllMessageActivity.class);
            // Only the first entry in HashMap iteration order is sent, so with several images
            // which one goes is not fixed.
            intent.putExtra("livehead", base64ImageMap2.values().iterator().next().getBase64());
            intent.putExtra("name", in.getStringExtra("name"));
            // The callers send the number as "num"; AllMessageActivity reads "cardnum".
            intent.putExtra("cardnum", in.getStringExtra("num"));
            intent.putExtra("address", in.getStringExtra("address"));
            intent.putExtra("sex", in.getStringExtra("sex"));
            intent.putExtra("nation", in.getStringExtra("nation"));
            intent.putExtra("birth", in.getStringExtra("birth"));
            intent.putExtra("cardhead", in.getStringExtra("cardhead"));
            intent.putExtra("takeimg", in.getStringExtra("takeimg"));
            intent.putExtra("takeimgBack", in.getStringExtra("takeimgBack"));
            intent.putExtra("cardback", in.getStringExtra("cardback"));
            intent.putExtra("ITT_TYPE", in.getIntExtra("ITT_TYPE", 0));
            // ITT_MODEL is copied only when present, so an absent model stays absent instead of
            // becoming an explicit null extra.
            if (in.hasExtra("ITT_MODEL")) {
                intent.putExtra("ITT_MODEL", in.getSerializableExtra("ITT_MODEL"));
            }
            startActivity(intent);
            // Finishing after the start keeps back navigation from AllMessageActivity from landing
            // on the liveness screen again.
            finish();
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout
                || status == FaceStatusNewEnum.FaceLivenessActionCodeTimeout) {
            // Both timeout statuses behave the same; for any other status this method adds nothing
            // beyond the superclass handling.
            Toast.makeText(this, "采集超时", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
