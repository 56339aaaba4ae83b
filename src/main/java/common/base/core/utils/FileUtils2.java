package common.base.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static file helpers: new empty image files for the camera to write into and for crop results.
 */
public class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * A new empty JPEG in the app's pictures folder (shared with the camera app through the
     * FileProvider), or in its files folder when there is no external storage.
     */
    public static File createCameraFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        return newFile(dir, "");
    }

    public static File createImageFile(Context context) throws IOException {
        return createCameraFile(context);
    }

    /**
     * A new empty file in the app's temporary folder (java.io.tmpdir, which Android points at the
     * app's cache folder). An empty name gives IMG_yyyyMMdd_HHmmss_SSS.jpg.
     */
    public static File createFile(String name) throws IOException {
        return newFile(new File(System.getProperty("java.io.tmpdir"), "images"), name);
    }

    public static File createCropFile(String name) throws IOException {
        return createFile(name);
    }

    private static File newFile(File dir, String name) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (name == null || name.length() == 0) {
            name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        }
        File file = new File(dir, name);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        if (!file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }
}
