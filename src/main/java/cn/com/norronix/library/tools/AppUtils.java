/*
 * Reads the app's package name, version name and version code from the package manager. It also
 * starts the APK installer and copies text to the clipboard. All of this goes through the
 * application that EpUtils holds, so EpUtils.init must run first.
 */
package cn.com.norronix.library.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppUtils {

    public static String getAppPackageName() {
        return EpUtils.getApp().getPackageName();
    }

    public static String getAppVersionName() {
        return getAppVersionName(true);
    }

    /**
     * @param withSuffix false drops a build suffix such as "-debug" from the version name
     */
    public static String getAppVersionName(boolean withSuffix) {
        PackageInfo info = getPackageInfo();
        // A missing package info or version name gives an empty string rather than null.
        if (info == null || info.versionName == null) return "";
        // Cuts at the first '-', so "1.2.0-debug" gives "1.2.0"; a name with no '-' comes back
        // whole.
        int suffix = info.versionName.indexOf('-');
        return withSuffix || suffix < 0 ? info.versionName : info.versionName.substring(0, suffix);
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // -1 means no package info could be read.
        return info == null ? -1 : info.versionCode;
    }

    public static void installApp(String path) {
        // The intent starts from the application context rather than an activity, which makes
        // NEW_TASK necessary; the read grant lets the installer open the file behind the URI from
        // UriUtils.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(UriUtils.getUriForFile(new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        EpUtils.getApp().startActivity(intent);
    }

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) EpUtils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static PackageInfo getPackageInfo() {
        try {
            return EpUtils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The public getters turn this null into "" or -1.
            return null;
        }
    }
}
