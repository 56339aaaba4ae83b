// Stand-in for the AlbumCameraRecorder library (com.zhongjh, not served by any registry): only the members this app calls.
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

/**
 * Options of the album page.
 */
public class AlbumSetting {

    final boolean mediaTypeExclusive;
    Set<MimeType> mimeTypeSet;
    boolean showSingleMediaType;
    boolean countable;
    int spanCount = 3;

    public AlbumSetting(boolean mediaTypeExclusive) {
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public AlbumSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypeSet = mimeTypes;
        return this;
    }

    public AlbumSetting showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public AlbumSetting countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public AlbumSetting spanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        this.spanCount = spanCount;
        return this;
    }
}
