// Stand-in for the AlbumCameraRecorder library (com.zhongjh, not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

/**
 * Options of the camera page.
 */
public class CameraSetting {

    Set<MimeType> mimeTypeSet;

    public CameraSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypeSet = mimeTypes;
        return this;
    }
}
