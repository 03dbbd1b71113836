/*
 * Starts identity verification from the caller's activity once the name and ID number are both
 * non-empty, throwing an Exception otherwise. verifyDirect passes both values to FaceLiveActivity
 * as intent extras. verifyDirectBaiDu clears shared static data, then stores them in
 * PublicStaticData fields before opening AuthTips2Activity.
 */
package com.tellafen.identity.v1.i;

import android.app.Activity;
import android.content.Intent;

import com.tellafen.identity.FaceLiveActivity;
import com.tellafen.identity.v1.common.PalUtils;
import com.tellafen.identity.wk.activity.AuthTips2Activity;
import com.tellafen.identity.wk.utils.PublicStaticData;
import com.tellafen.identity.wk.utils.WKUtils;

public class Mthd {
    /**
     * 直接页验证-开启人脸静默活体
     */
    public static void verifyDirect(Activity activity, String idCardName, String idCardNumber) throws Exception {
        if (PalUtils.isEmpty(idCardName)) {
            throw new Exception("请传入姓名");
        }
        if (PalUtils.isEmpty(idCardNumber)) {
            throw new Exception("请传入身份证号");
        }
        Intent intent = new Intent(activity, FaceLiveActivity.class);
        intent.putExtra("name", idCardName);
        intent.putExtra("num", idCardNumber);
        // Only the name and number come from the caller; the address, sex, nation, birth and image
        // extras are always put with fixed values.
        intent.putExtra("address", "");
        intent.putExtra("sex", "");
        intent.putExtra("nation", "");
        intent.putExtra("birth", "");
        intent.putExtra("cardhead", "");
        intent.putExtra("takeimg", "");
        intent.putExtra("takeimgBack", "");
        intent.putExtra("cardback", "");
        activity.startActivity(intent);
    }

    /**
     * 直接页验证-开启百度视频活体
     */
    public static void verifyDirectBaiDu(Activity activity, String idCardName, String idCardNumber) throws Exception {
        if (PalUtils.isEmpty(idCardName)) {
            throw new Exception("请传入姓名");
        }
        if (PalUtils.isEmpty(idCardNumber)) {
            throw new Exception("请传入身份证号");
        }
        Intent intent = new Intent(activity, AuthTips2Activity.class);
        // The clearing runs before the assignments below, so it cannot wipe the new name and
        // number.
        WKUtils.clearPublicStaticData();
        intent.putExtra("ITT_TYPE", 0);
        PublicStaticData.idcardName = idCardName;
        PublicStaticData.idcardNumber = idCardNumber;
        activity.startActivity(intent);
    }
}
