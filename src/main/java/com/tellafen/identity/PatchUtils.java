/*
 * Offers regex helpers for names and card numbers, plus a rewrite of verification messages that
 * applies only when a string resource is set to "1".
 */
package com.tellafen.identity;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatchUtils {
    /**
     * Two to thirty-two CJK unified ideographs, middle dots or bullets.
     */
    public static final String PATTERN_NAME = "^[\\u4e00-\\u9fa5\\·\\•]{2,32}$";
    /**
     * Either 15 digits, 18 digits, or 17 digits followed by X or x.
     */
    public static final String PATTERN_IDCARD = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";



    /**
     * Compiles the pattern on every call. An invalid pattern or null input gives false instead of
     * throwing.
     */
    public static boolean match(String pattern, String input) {
        try {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(input);
            return m.matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static String changeMsg(Context context, String msg) {
        String identity_yunchuangbanzhao = context.getString(R.string.identity_yunchuangbanzhao);
        // The first matching phrase decides the replacement. Two same-person and consistency
        // phrases go straight to a fixed text.
        if ("1".equals(identity_yunchuangbanzhao)) {
            if (!(msg.contains("无法判断您与证件照是否同一人，请前往柜台办理您的业务") || msg.contains("无法核对您身份信息一致性，请前往柜台办理您的业务"))) {
                if (msg.contains("请确保采光良好重新拍摄，并将人脸填满整个识别区域")) {
                    msg = "请确保拍照清晰重新拍摄，或请携带全部登记注册材料到当地行政审批部门办理";
                } else if (msg.contains("照片不清楚，无法核对您身份信息，请前往柜台办理您的业务")) {
                    msg = "公安库无法识别您的身份，请携带全部登记注册材料到当地行政审批部门办理";
                } else if (msg.contains("请更换拍摄背景，确保背景无其他人")) {
                    msg = "请确保拍照仅为一人重新拍摄，或请携带全部登记注册材料到当地行政审批部门办理";
                } else if (msg.contains("照片不清楚，无法核对您身份信息，请前往柜台办理您的业务")) {
                    msg = "公安库无法识别您的身份，请携带全部登记注册材料到当地行政审批部门办理";
                } else if (msg.contains("公安库中无法查到您的身份证号，请前往柜台办理您的业务")) {
                    msg = "由于您的身份证信息发生过变动，请携带相关证件到当地公安机关办理身份证信息备案，如仍无法继续操作，可携带全部登记注册材料到当地行政审批部门办理";
                } else if (msg.contains("公安库中无法查到您的照片信息，请前往柜台办理您的业务")) {
                    msg = "由于您的身份证信息发生过变动，请携带相关证件到当地公安机关办理身份证信息备案，如仍无法继续操作，可携带全部登记注册材料到当地行政审批部门办理";
                } else if (msg.contains("无法核对您身份信息，请前往柜台办理您的业务")) {
                    msg = "公安库无法识别您的身份，请携带全部登记注册材料到当地行政审批部门办理";
                }
            } else {
                msg = "公安库无法识别您的身份，请携带全部登记注册材料到当地行政审批部门办理";
            }
            // Any remaining counter-visit phrase, including one in an unmatched message, is
            // replaced by the registration-office wording.
            msg = msg.replaceAll("请前往柜台办理您的业务", "请携带全部登记注册材料到当地行政审批部门办理");
        }
        return msg;
    }
}
