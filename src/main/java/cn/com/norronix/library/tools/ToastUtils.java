/*
 * Shows a long toast of a string resource through the application context, so no activity is
 * needed.
 */
package cn.com.norronix.library.tools;

import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtils {

    public static void showLong(@StringRes int resId) {
        Toast.makeText(EpUtils.getApp(), resId, Toast.LENGTH_LONG).show();
    }
}
