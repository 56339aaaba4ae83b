/*
 * Finds the .pcm file for a downloaded video at externalCachePath/AXTDownload/<id>.pcm. getPcmPath
 * returns the file's absolute path or null, and getPcmFileSize returns a formatted size or "0".
 */
package com.qualevia.mobile.ccplay;

import common.app.base.utils.StringUtils2;
import com.qualevia.mobile.MobileApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PcmFileUtils {
    public static final String PCM_SUFFIX = ".pcm";

    public static String getPcmPath(String downLoadVideoId) {
        String filePath = null;
        if (MobileApplication.externalCachePath != null) {
            File pcmFile = new File(MobileApplication.externalCachePath + "/AXTDownload/" + downLoadVideoId + PCM_SUFFIX);
            if (pcmFile.exists()) {
                filePath = pcmFile.getAbsolutePath();
            }
        }
        return filePath;
    }

    public static String getPcmFileSize(String downLoadVideoId) {
        if (MobileApplication.externalCachePath != null) {
            File pcmFile = new File(MobileApplication.externalCachePath + "/AXTDownload/" + downLoadVideoId + PCM_SUFFIX);
            if (pcmFile.exists()) {
                // available() on a freshly opened file stream reports the bytes left to read, as
                // an int.
                try (FileInputStream fin = new FileInputStream(pcmFile)) {
                    return StringUtils2.formatSize(fin.available());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the cache path is null, the file is missing, or reading fails.
        return "0";
    }
}
