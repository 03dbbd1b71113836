/*
 * Builds two alert dialogs: a single-choice list of verification ways built from a comma-separated
 * config, reporting the chosen type code through ItemClickListener, and a hint about which phone
 * number to enter.
 */
package com.tellafen.identity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs of the personal identity page: choosing the way to verify, and the phone hint.
 */
public class DialogUtils {

    public interface ItemClickListener {
        void onItemChoose(String type);
    }

    /**
     * Lists the ways named in identityConfig (BAIDU, PHONE, BANK); the chosen one goes to the
     * listener.
     */
    public static void ShowIdentity(Activity activity, String current, TextView tvChoose, String identityConfig,
                                    final ItemClickListener listener) {
        final List<String> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Entries are trimmed and unknown codes dropped, keeping types and names index-aligned:
        // "BAIDU, BANK,XYZ" gives types [BAIDU, BANK].
        for (String type : identityConfig.split(",")) {
            String name = name(type.trim());
            if (name != null) {
                types.add(type.trim());
                names.add(name);
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择认证方式")
                .setSingleChoiceItems(names.toArray(new String[0]), types.indexOf(current),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // which indexes names, and the aligned types list turns it back
                                // into the code, such as BANK for 银行卡认证.
                                listener.onItemChoose(types.get(which));
                            }
                        })
                .show();
    }

    public static void ShowPhone(Activity activity, String current) {
        new AlertDialog.Builder(activity)
                .setTitle("手机号说明")
                .setMessage("BANK".equals(current) ? "请填写办理该银行卡时预留的手机号" : "请填写以本人身份证实名登记的手机号")
                .setPositiveButton("我知道了", null)
                .show();
    }

    private static String name(String type) {
        switch (type) {
            case "BAIDU":
                return "人脸识别";
            case "PHONE":
                return "手机号认证";
            case "BANK":
                return "银行卡认证";
            default:
                return null;
        }
    }
}
