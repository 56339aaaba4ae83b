package com.qualevia.mobile.ccplay;

import com.qualevia.mobile.MobileApplication;

import common.app.base.utils.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Downloaded files live at storagePath + "/AXTDownload/" + videoId + ".pcm".
 */
public class DownloadFileUtils {

    public static final String PCM_EXTENSION = ".pcm";

    /**
     * Returns "0" if the base path is null, the file is missing or reading fails. The size comes
     * from the file's length, so sizes past the int range are shown right.
     */
    public static String getDownloadedSize(String videoId) {
        if (MobileApplication.storagePath != null) {
            final File file = new File(MobileApplication.storagePath + "/AXTDownload/" + videoId + PCM_EXTENSION);
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    return StringUtils2.formatSize(file.length());
                } catch (IOException e) {
                    e.printStackTrace();
                    return "0";
                }
            }
        }
        return "0";

    }

    /**
     * Returns null if the base path is unset or the file does not exist.
     */
    public static String getDownloadedFilePath(String videoId) {
        if (MobileApplication.storagePath != null) {
            final File file = new File(MobileApplication.storagePath + "/AXTDownload/" + videoId + PCM_EXTENSION);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

}
