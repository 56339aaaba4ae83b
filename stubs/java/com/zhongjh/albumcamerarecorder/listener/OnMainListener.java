// Stand-in for the AlbumCameraRecorder library (com.zhongjh, not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.listener;

/**
 * Told when the picker cannot start, with a message for the user.
 */
public interface OnMainListener {

    void onOpenFail(String errorMessage);
}
