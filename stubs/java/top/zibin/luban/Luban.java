// Stand-in for Luban (top.zibin.luban): compresses pictures before upload, re-encoding each one
// larger than the threshold as a JPEG of lower quality in the app's cache; smaller ones stay as
// they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreBy = 100;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    /**
     * @param size in KB: pictures up to this size are not compressed
     */
    public Luban ignoreBy(int size) {
        this.ignoreBy = size;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        for (String path : paths) {
            File source = new File(path);
            // Unlike Luban, the picture is decoded at full size with no downscaling; only the JPEG
            // quality reduces it.
            Bitmap bitmap = source.length() > ignoreBy * 1024L ? BitmapFactory.decodeFile(path) : null;
            if (bitmap == null) {
                files.add(source);
                continue;
            }
            File target = new File(dir, System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            }
            bitmap.recycle();
            files.add(target);
        }
        return files;
    }
}
