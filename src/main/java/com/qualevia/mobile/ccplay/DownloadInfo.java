/*
 * Download record model stored through DBFlow by DownloadInfoTable, and Serializable so it can be
 * passed as a whole. Equality covers only userId, courseId, chapterId, sectionId and videoId. Two
 * records for the same video under the same user, course, chapter and section are therefore equal,
 * whatever their id, state or sizes.
 */
package com.qualevia.mobile.ccplay;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class DownloadInfo extends BaseModel implements Serializable {

    /**
     * 唯一ID
     */
    public int id;

    public long userId;

    public int courseId;

    public int chapterId;

    public int sectionId;

    public String videoId; // 视频id

    public int state;

    public long currentSize; // 本地文件下载的current size

    // 默认值为1
    public long totalSize = 1;

    public DownloadInfo() {
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof DownloadInfo) {
            final DownloadInfo he = (DownloadInfo) o;
            // videoId is compared null-safely, and two null videoIds count as equal.
            return (he.userId == this.userId && he.chapterId == this.chapterId && he.courseId == this.courseId && he.sectionId == this.sectionId && (he.videoId == null ? this.videoId == null : he.videoId.equals(this.videoId)));
        }
        return false;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "userId=" + userId +
                ", courseId=" + courseId +
                ", chapterId=" + chapterId +
                ", sectionId=" + sectionId +
                ", videoId='" + videoId +
                ", state=" + state +
                ", currentSize=" + currentSize +
                ", totalSize=" + totalSize +
                '}';
    }

    /**
     * Leaves id at 0, which DownloadInfoTable.exists reads as not yet stored; state and
     * currentSize stay at 0 and totalSize stays at 1.
     */
    public DownloadInfo(long userId, int courseId, int chapterId, int sectionId, String videoId) {
        this.userId = userId;
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.videoId = videoId;
    }
}
