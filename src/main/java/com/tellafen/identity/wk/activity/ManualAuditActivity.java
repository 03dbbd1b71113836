/*
 * Records a short video with the device's camera app into a file in the cache folder and keeps its
 * path across re-creation of the activity. When a recording succeeds and is not empty, the screen
 * passes the path to CheckVideoActivity, together with the type, the model and the mobile number
 * from its own intent.
 */
package com.tellafen.identity.wk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.tellafen.identity.R;
import com.tellafen.identity.corp.common.PalUtils;

import java.io.File;

/**
 * 人工审核: the person records a short video of themselves, which CheckVideoActivity uploads for a
 * reviewer, who calls back on the mobile number given.
 */
public class ManualAuditActivity extends WKBaseActivity {
    private static final int RECORD = 1;
    private String videoFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the path matters because the activity may be re-created while the camera app
        // is open; without it, onActivityResult would build new File(null) and throw.
        if (savedInstanceState != null) {
            videoFilePath = savedInstanceState.getString("videoFilePath");
        }
        setContentView(R.layout.activity_manual_audit);
        ((TextView) findViewById(R.id.tv_manual_audit_tip)).setText(getString(R.string.identity_manual_record_tip));
        findViewById(R.id.btn_manual_audit_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = new File(PalUtils.getCachePath(getApplicationContext()), "video");
                // The result of mkdirs is ignored; a folder that already exists is fine.
                dir.mkdirs();
                // The millisecond prefix, as in "<millis>audit.mp4", gives each recording a fresh
                // file.
                videoFilePath = new File(dir, System.currentTimeMillis() + "audit.mp4").getAbsolutePath();
                Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                record.putExtra(MediaStore.EXTRA_OUTPUT,
                        PalUtils.getContentUriFromUri(getApplicationContext(), Uri.fromFile(new File(videoFilePath))));
                // The camera app is asked to stop recording after 10 seconds.
                record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                // This grants the camera app write access to the output URI.
                record.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(record, RECORD);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoFilePath", videoFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // length() is 0 for a missing or empty file, so a RESULT_OK that left nothing behind is
        // ignored.
        if (requestCode == RECORD && resultCode == RESULT_OK && new File(videoFilePath).length() > 0) {
            Intent intent = new Intent(this, CheckVideoActivity.class);
            intent.putExtra("ITT_TYPE", getIntent().getIntExtra("ITT_TYPE", 0));
            if (getIntent().hasExtra("ITT_MODEL")) {
                intent.putExtra("ITT_MODEL", getIntent().getSerializableExtra("ITT_MODEL"));
            }
            intent.putExtra("videoFilePath", videoFilePath);
            // The mobile number is passed under the key "id".
            intent.putExtra("id", getIntent().getStringExtra("mobile"));
            startActivity(intent);
        }
    }
}
