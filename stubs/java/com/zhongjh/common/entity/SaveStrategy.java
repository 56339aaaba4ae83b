// Stand-in for the AlbumCameraRecorder library (com.zhongjh, not served by any registry): only the members this app calls.
package com.zhongjh.common.entity;

/**
 * Where captured files are kept: public or app storage, the FileProvider authority that shares
 * them, and the directory below the storage root.
 */
public class SaveStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public SaveStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
