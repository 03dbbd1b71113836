package android.support.v4.content;

import android.net.Uri;

import cn.com.norronix.library.tools.UriUtils;

import java.io.File;

/**
 * The uri other apps open one of the app's files by: through the app's FileProvider
 * ({@code <package>.utilcode.provider}).
 */
public class FileProvider4Util {
    /**
     * The uri is built by UriUtils; this method adds no check of its own.
     */
    public static Uri getFileUri(File file) {
        return UriUtils.getUriForFile(file);
    }
}
