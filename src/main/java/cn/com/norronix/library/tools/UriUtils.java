/*
 * Converts a File into a Uri that can be shared, and splits a query-style string into a key/value
 * map. On Android N and later the Uri comes from a FileProvider whose authority is built from the
 * app package name; on older versions it is a plain file Uri. Both helpers are static, and the
 * class cannot be instantiated.
 */
package cn.com.norronix.library.tools;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class UriUtils {

    private UriUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 适配7.0获取uri
     *
     * @param file 文件
     * @return uri
     */
    public static Uri getUriForFile(final File file) {
        if (file == null)
            return null;
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus a fixed suffix, so it must match the
            // FileProvider registered under that exact name.
            String authority = EpUtils.getApp().getPackageName() + ".utilcode.provider";
            uri = FileProvider.getUriForFile(EpUtils.getApp(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 获取Url参数名和值
     *
     * @param paramsStr “类似：key=value&secondKey=value2&thirdKey=value3”
     */
    public static Map<String, String> resolveParams(String paramsStr) {
        String[] params = paramsStr.split("&");
        Map<String, String> paramsMap = new HashMap<String, String>();
        for (String param : params) {
            int equalIndex = param.indexOf("=");
            // Pairs with no "=" or with an empty key are dropped, so "a=1&=2&b" gives {a=1}. The
            // split is at the first "=", so "k=x=y" keeps "x=y" as the value. A later duplicate
            // key overwrites an earlier one, and nothing is URL-decoded.
            if (equalIndex > 0) {
                String key = param.substring(0, equalIndex);
                String value = param.substring(equalIndex + 1);
                paramsMap.put(key, value);
            }
        }
        return paramsMap;
    }
}
