/*
 * Extends the face liveness capture screen. When capture succeeds, it picks the highest-scoring
 * frame, shrinks it and stores it in PublicStaticData.livingPhoto. It then passes the image to
 * ConfirmLivingPhotoActivity with the type, the CorpInfoModel for type 2 and any identity config
 * extras present. The two timeout statuses show a toast and close the screen; other statuses get
 * only the superclass handling.
 */
package com.tellafen.identity.wk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.BitmapManager;
import com.tellafen.identity.wk.utils.PublicStaticData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    private int type;
    /**
     * Read only when ITT_TYPE is 2 and forwarded unchanged to the confirmation screen.
     */
    private CorpInfoModel corpInfoModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("ITT_TYPE", 0);
        if (type == 2) {
            corpInfoModel = (CorpInfoModel) getIntent().getSerializableExtra("ITT_MODEL");
        }
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageMap,
                                     HashMap<String, ImageInfo> base64ImageMap2, int currentLiveness) {
        super.onLivenessCompletion(status, message, base64ImageMap, base64ImageMap2, currentLiveness);
        // Needs both an OK status and the inherited mIsCompletion flag before any image is used.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            String base64Str = getBestImage(base64ImageMap, base64ImageMap2);
            Bitmap bitmap = BitmapManager.base64ToBitmap(base64Str);
            // The stored and forwarded photo is the shrunk, re-encoded image, not the raw frame
            // from the map.
            base64Str = imageZoom(bitmap);
            PublicStaticData.livingPhoto = base64Str;
            Intent intent = new Intent(FaceLivenessExpActivity.this, ConfirmLivingPhotoActivity.class);
            intent.putExtra("livingPhoto", base64Str);
            intent.putExtra("ITT_TYPE", type);
            // Config extras are copied only when present, so the next screen sees them present or
            // absent exactly as this one did.
            if (getIntent().hasExtra("identity_config")) {
                intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
            }
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
                if (getIntent().hasExtra("identity_company_config")) {
                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                }
            }
            startActivity(intent);
            finish();
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout
                || status == FaceStatusNewEnum.FaceLivenessActionCodeTimeout) {
            Toast.makeText(this, "采集超时", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private String imageZoom(Bitmap bitmap) {
        // Limit in KB, measured on a quality-100 JPEG encoding; images at or under it keep their
        // size.
        double maxSize = 100.00;
        // 将bitmap压缩到字节数组中，以获取其大小
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Example: an encoding of 250,000 bytes gives 244 KB, because integer division truncates
        // before the value becomes a double. Then i = 2.44, whose square root is about 1.56, so a
        // 1000 by 1200 bitmap is scaled to about 640 by 768, cutting the pixel count by roughly
        // the factor i.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        // 将字节换成KB
        double mid = b.length / 1024;
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            // 获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            // 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
            // （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bitmap = BitmapManager.zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(i),
                    bitmap.getHeight() / Math.sqrt(i));
        }
        String base64Str = BitmapManager.bitmapToBase64(bitmap);
        return base64Str;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private String getBestImage(HashMap<String, ImageInfo> base64ImageMap,
                                HashMap<String, ImageInfo> base64ImageMap2) {
        String data = null;
        if (base64ImageMap != null && base64ImageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<Map.Entry<String, ImageInfo>>(base64ImageMap.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    String key1 = o1.getKey();
                    String key = key1.split("_")[2];

                    String key3 = o2.getKey();
                    String key0 = key3.split("_")[2];

                    Float first = Float.valueOf(key0);
                    Float second = Float.valueOf(key);

                    return first.compareTo(second);
                }
            });

        }

        if (base64ImageMap2 != null && base64ImageMap2.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list2 = new ArrayList<Map.Entry<String, ImageInfo>>(
                    base64ImageMap2.entrySet());
            // 按键中的分值降序排列，取第一张
            Collections.sort(list2, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    String key1 = o1.getKey();
                    // Each key needs at least three underscore-separated parts with a number in
                    // the third; otherwise the index or Float.valueOf throws.
                    String key = key1.split("_")[2];

                    String key3 = o2.getKey();
                    String key0 = key3.split("_")[2];
                    // first holds o2's score and second holds o1's, which reverses the natural
                    // order: for scores 0.7 and 0.9, the 0.9 entry sorts first.
                    Float first = Float.valueOf(key0);
                    Float second = Float.valueOf(key);
                    return first.compareTo(second);
                }
            });
            // The returned image comes from base64ImageMap2 alone; if that map is null or empty,
            // the method returns null.
            data = list2.get(0).getValue().getBase64();
        }
        return data;

    }

}
