/*
 * Creates a file together with its missing parent folders, copies a stream into a file, and
 * guesses a MIME type from a path's extension. writeFileFromIS calls createOrExistsFile first, so
 * the file and its folders exist before the output stream opens.
 */
package cn.com.norronix.library.tools;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean createOrExistsFile(String filePath) {
        File file = new File(filePath);
        // An existing path counts only if it is a regular file; a folder with that name gives
        // false.
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        // If mkdirs fails and the parent still does not exist, the method stops here with false.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFileFromIS(String filePath, InputStream is, boolean append) {
        if (!createOrExistsFile(filePath)) return false;
        // Because the caller's stream is declared in the try, it is closed too, on success and on
        // error alike.
        try (InputStream in = is; OutputStream os = new FileOutputStream(filePath, append)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) os.write(buffer, 0, len);
            return true;
        } catch (IOException e) {
            LogUtils.e(e.getMessage(), e);
            return false;
        }
    }

    public static String getMIMEType(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        // Lower-casing lets "photo.JPG" find the same type as "photo.jpg".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        // Unknown or missing extensions fall back to the wildcard type.
        return type == null ? "*/*" : type;
    }
}
