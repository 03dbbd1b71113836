/*
 * Screen for photographing the back of the ID card: the take button opens CameraActivity for side
 * 2, onActivityResult keeps the returned photo path and shows its thumbnail, and the next button
 * forwards everything to FaceLiveActivity. The path lives only in takeimgBack, so next is refused
 * with a hint until a photo has come back.
 */
package com.tellafen.identity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tellafen.identity.cam.camera.CameraActivity;
import com.tellafen.identity.util.BitmapManager;

/**
 * Takes the back (国徽面) of the ID card, then goes on to the live face with it as "cardback".
 */
public class IdCardBackgroundActivity extends BaseActivity {
    private ImageView backImage;
    private String takeimgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_idcard_back);
        backImage = (ImageView) findViewById(R.id.identity_idcard_back_img);
        findViewById(R.id.identity_idcard_back_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.toCameraActivity(IdCardBackgroundActivity.this, 2);
            }
        });
        Button next = (Button) findViewById(R.id.identity_idcard_back_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(takeimgBack)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.identity_cam_back_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Copying the incoming intent carries every extra from earlier screens on to the
                // face step, with the back photo's path and its Base64 thumbnail added.
                Intent intent = new Intent(getIntent());
                intent.setClass(IdCardBackgroundActivity.this, FaceLiveActivity.class);
                intent.putExtra("takeimgBack", takeimgBack);
                intent.putExtra("cardback", BitmapManager.bitmapToBase64(BitmapManager.createImageThumbnail(takeimgBack)));
                startActivity(intent);
                // Finished so that going back from the face screen skips this one.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 and 18 are CameraActivity.REQUEST_CAMERA and RESULT_IMAGE; a cancelled capture leaves
        // the earlier photo, if any, in place.
        if (requestCode == 17 && resultCode == 18) {
            takeimgBack = CameraActivity.getImagePath(data);
            backImage.setImageBitmap(BitmapManager.createImageThumbnail(takeimgBack));
        }
    }
}
