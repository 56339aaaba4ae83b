// Stand-in for the AlbumCameraRecorder library (com.zhongjh, not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

/**
 * Options of the recorder page (the app keeps the defaults).
 */
public class RecorderSetting {
}
