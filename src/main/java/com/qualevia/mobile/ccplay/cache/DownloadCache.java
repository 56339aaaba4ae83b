/*
 * Keeps a three-level download tree in DBFlow, with each record found by a dash-joined id key in
 * absolute_fileid. The top level is course roots with parent id 0, the middle is folders below
 * them, and the bottom is leaf records that point at .pcm files. Key builders make the lookup
 * string, the new...Record factories fill unsaved records, and the find and has methods query that
 * column. transformOldDownloadInfo moves one old-format record across by finding or creating each
 * of the three levels in turn. Several builders read the logged-in user from UserManager, so their
 * results depend on that shared login state.
 */
package com.qualevia.mobile.ccplay.cache;

import android.os.Environment;
import android.text.TextUtils;

import common.app.base.utils.StringUtils2;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.ccplay.PcmFileUtils;
import com.qualevia.mobile.model.CourseCacheItem;
import com.qualevia.mobile.model.CourseDetail;
import com.qualevia.mobile.model.DownloadItem;
import com.qualevia.mobile.managers.UserManager;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadCache {

    /**
     * Looks up by the same key that newVideoRecord stores, so a video saved through that factory
     * is found here.
     */
    public static DownloadInfo findByVideo(CourseCacheItem video) {
        return new Select().from(DownloadInfo.class)
                .where("absolute_fileid = ? ", new Object[]{buildVideoKey(video)})
                .querySingle();
    }

    /**
     * Joins the user, course, chapter and video ids with dashes, so user 7, course 12, chapter 3
     * and video 45 give 7-12-3-45. Without a logged-in user it returns an empty key instead.
     */
    public static String buildVideoKey(CourseCacheItem video) {
        String key = "";
        if (UserManager.getInstance().isLoggedIn()) {
            key = UserManager.getInstance().getCurrentUser().id + "-" + video.courseId + "-" + video.chapterId + "-" + video.id;
        }
        return key;
    }

    /**
     * Legacy keys leave out the chapter, so user 7, course 12 and item 45 give 7-12-45.
     */
    public static String buildLegacyKey(DownloadItem downloadItem) {
        String key = "";
        if (UserManager.getInstance().isLoggedIn()) {
            key = UserManager.getInstance().getCurrentUser().id + "-" + downloadItem.course.id + "-" + downloadItem.id;
        }
        return key;
    }

    /**
     * Course-level key with the user id and course id only, the same shape as the two-argument
     * buildKey.
     */
    public static String buildAttachmentKey(CourseDetail course) {
        String key = "";
        if (UserManager.getInstance().isLoggedIn()) {
            key = UserManager.getInstance().getCurrentUser().id + "-" + course.id;
        }
        return key;
    }

    /**
     * These overloads take ids directly and need no login. The migration uses them at course,
     * chapter and section depth.
     */
    public static String buildKey(long userId, long roomId) {
        return userId + "-" + roomId;
    }

    public static String buildKey(long userId, long courseId, long roomId) {
        return userId + "-" + courseId + "-" + roomId;
    }

    public static String buildKey(long userId, long courseId, long roomId, long recordId) {
        return userId + "-" + courseId + "-" + roomId + "-" + recordId;
    }

    /**
     * Each level is looked up before it is created, so running the migration twice for the same
     * old record adds no duplicates.
     */
    public static void transformOldDownloadInfo(CacheVideoInfo cacheVideoInfo) {
        Logger.d("transformOldDownloadInfo-->");

        if (cacheVideoInfo != null) {
            DownloadInfo requestRecord;
            DownloadInfo roomRecord;
            DownloadInfo newChildRecord;
            com.qualevia.mobile.ccplay.DownloadInfo oldRecord = cacheVideoInfo.downloadInfo;

            // The course root comes first because the chapter folder takes its id as parent id,
            // and the chapter must exist before the section for the same reason.
            requestRecord = findByKey(buildKey(oldRecord.userId, oldRecord.courseId));

            if (requestRecord == null) {
                requestRecord = newRequestRecord(oldRecord, cacheVideoInfo.courseName);
                requestRecord.save();
                Logger.d(requestRecord.toString());
            }

            roomRecord = findByKey(buildKey(oldRecord.userId, oldRecord.courseId, oldRecord.chapterId));
            if (roomRecord == null) {
                roomRecord = newRequestRecord(oldRecord, cacheVideoInfo.chapterName, requestRecord.id);
                roomRecord.save();
                Logger.d(roomRecord.toString());
            }
            newChildRecord = findByKey(buildKey(oldRecord.userId, oldRecord.courseId, oldRecord.chapterId, oldRecord.sectionId));
            if (newChildRecord == null) {
                newChildRecord = newPartialRecord(oldRecord, cacheVideoInfo.lessonName, roomRecord.id);
                if (newChildRecord != null) {
                    newChildRecord.save();
                    Logger.d(newChildRecord.toString());
                }
            }
        }
    }

    public static void deleteFile(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            if (!TextUtils.isEmpty(downloadInfo.filePath)) {
                File file = new File(downloadInfo.filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Roots are the records with parent_id 0, and ordering by create_time keeps them in the order
     * they were added.
     */
    public static List<DownloadInfo> listUserRoots(long userId) {
        return new Select().from(DownloadInfo.class)
                .where("user_id = ? and parent_id=? ", new Object[]{userId, 0})
                .orderBy("create_time ASC")
                .queryList();

    }

    /**
     * Same as listUserRoots but across all users.
     */
    public static List<DownloadInfo> listRoots() {
        return new Select().from(DownloadInfo.class)
                .where("parent_id = ? ", new Object[]{0})
                .orderBy("create_time ASC")
                .queryList();

    }

    /**
     * Walks two levels down from each of the user's roots and collects only the third level, so
     * roots and chapter folders are not in the result.
     */
    public static List<DownloadInfo> listAllChildren(long userId) {
        List<DownloadInfo> list = new ArrayList<>();

        List<DownloadInfo> userCacheList = listUserRoots(userId);
        if (userCacheList != null) {
            for (DownloadInfo userCacheItem : userCacheList) {
                List<DownloadInfo> requestList = userCacheItem.getSections();
                for (DownloadInfo requestItem : requestList) {
                    List<DownloadInfo> lessonList = requestItem.getLessons();
                    if (lessonList != null) {
                        list.addAll(lessonList);
                    }

                }
            }
        }
        return list;
    }

    /**
     * Builds an unsaved leaf for a finished video: progress 100, a file path from buildPcmPath,
     * and parentId set to the folder id passed in. It reads the current user's id without the
     * isLoggedIn check that the key builders make.
     */
    public static DownloadInfo newVideoRecord(CourseCacheItem video, long recordId) {
        DownloadInfo rv = new DownloadInfo();
        rv.userId = UserManager.getInstance().getCurrentUser().id;
        rv.progress = 100;
        rv.filePath = buildPcmPath(video.videoId);
        rv.absoluteFileId = buildVideoKey(video);
        rv.fileId = video.id;
        rv.name = video.name;
        rv.parentId = recordId;
        rv.videoId = video.videoId;
        rv.sortIndex = video.sortIndex;
        rv.isFolder = false;
        rv.imageUrl = video.imageUrl;
        rv.createTime = System.currentTimeMillis();
        return rv;
    }

    /**
     * Legacy items become folders with no file path, and their progress is fixed at 100.
     */
    public static DownloadInfo newLegacyRecord(DownloadItem downloadItem, long recordId) {
        DownloadInfo rv = new DownloadInfo();
        rv.userId = UserManager.getInstance().getCurrentUser().id;
        rv.progress = 100;
        rv.absoluteFileId = buildLegacyKey(downloadItem);
        rv.fileId = downloadItem.id;
        rv.name = downloadItem.name;
        rv.parentId = recordId;
        rv.isFolder = true;
        rv.sortIndex = downloadItem.sortIndex;
        rv.createTime = System.currentTimeMillis();
        return rv;
    }

    /**
     * Course records are roots, so parentId is 0 and the key holds only the user and course ids.
     */
    public static DownloadInfo newCourseRecord(CourseDetail courseDetail) {
        DownloadInfo rv = new DownloadInfo();
        rv.userId = UserManager.getInstance().getCurrentUser().id;
        rv.progress = 100;
        rv.absoluteFileId = buildAttachmentKey(courseDetail);
        rv.fileId = courseDetail.id;
        rv.name = courseDetail.name;
        rv.parentId = 0;
        rv.isFolder = true;
        rv.imageUrl = courseDetail.imageUrl;
        rv.createTime = System.currentTimeMillis();
        return rv;
    }

    /**
     * Root for a migrated course, keyed like the two-id buildKey that the migration looks up
     * first.
     */
    public static DownloadInfo newRequestRecord(com.qualevia.mobile.ccplay.DownloadInfo oldRecord, String name) {
        DownloadInfo rv = new DownloadInfo();
        rv.userId = oldRecord.userId;
        rv.progress = 100;
        rv.absoluteFileId = buildKey(oldRecord.userId, oldRecord.courseId);
        rv.fileId = oldRecord.courseId;
        rv.name = name;
        rv.parentId = 0;
        rv.isFolder = true;
        rv.createTime = System.currentTimeMillis();
        return rv;
    }

    /**
     * Chapter folder below pid, keyed by user, course and chapter.
     */
    public static DownloadInfo newRequestRecord(com.qualevia.mobile.ccplay.DownloadInfo oldRecord, String name, long pid) {
        DownloadInfo rv = new DownloadInfo();
        rv.userId = oldRecord.userId;
        rv.progress = 100;
        rv.absoluteFileId = buildKey(oldRecord.userId, oldRecord.courseId, oldRecord.chapterId);
        rv.fileId = oldRecord.chapterId;
        rv.name = name;
        rv.parentId = pid;
        rv.isFolder = true;
        rv.createTime = System.currentTimeMillis();
        return rv;
    }

    /**
     * Section leaf that takes the old record's state as progress and copies its total and current
     * sizes, so a partly downloaded file keeps its progress.
     */
    public static DownloadInfo newPartialRecord(com.qualevia.mobile.ccplay.DownloadInfo oldRecord, String name, long pid) {
        DownloadInfo rv = new DownloadInfo();
        rv.userId = oldRecord.userId;
        rv.progress = oldRecord.state;
        rv.absoluteFileId = buildKey(oldRecord.userId, oldRecord.courseId, oldRecord.chapterId, oldRecord.sectionId);
        rv.fileId = oldRecord.sectionId;
        rv.videoId = oldRecord.videoId;
        rv.name = name;
        rv.parentId = pid;
        rv.filePath = PcmFileUtils.getPcmPath(oldRecord.videoId);
        rv.fileSize = oldRecord.totalSize;
        rv.downloadedSize = oldRecord.currentSize;
        rv.isFolder = false;
        rv.createTime = System.currentTimeMillis();
        return rv;
    }

    /**
     * Returns an empty string when external storage isn't mounted. Otherwise it makes the
     * AXTDownload folder under the app's storage directory if needed and appends the id plus .pcm,
     * so video abc maps to <dir>/AXTDownload/abc.pcm. videoId must be non-null because concat is
     * called on it.
     */
    public static String buildPcmPath(String videoId) {

        MobileApplication app = MobileApplication.getInstance();

        String rv = "";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return rv;
        }
        String path = app.getStorageDirectory(app);
        File file = new File(path + "/AXTDownload");
        if (!file.exists()) {
            file.mkdir();
        }
        rv = file + "/" + videoId.concat(".pcm");
        return rv;
    }

    /**
     * A null or empty path counts as a missing file, and record itself must not be null.
     */
    public static boolean fileExists(DownloadInfo record) {
        String fp = record.filePath;

        boolean rv = false;
        if (!TextUtils.isEmpty(fp)) {
            rv = new File(fp).exists();
        }
        return rv;
    }

    /**
     * Same query as findByVideo, but it returns true when one or more rows match.
     */
    public static boolean hasRecordForVideo(CourseCacheItem video) {
        List<?> l = new Select()
                .from(DownloadInfo.class)
                .where("absolute_fileid = ? ", new Object[]{buildVideoKey(video)})
                .queryList();
        return (l != null && l.size() > 0);
    }

    /**
     * Key-based form of hasRecordForVideo, for callers that built the key themselves.
     */
    public static boolean hasRecordForKey(String key) {
        List<?> l = new Select()
                .from(DownloadInfo.class)
                .where("absolute_fileid = ? ", new Object[]{key})
                .queryList();
        return (l != null && l.size() > 0);
    }

    /**
     * The migration treats a null result as meaning no record exists for the key.
     */
    public static DownloadInfo findByKey(String key) {
        return new Select()
                .from(DownloadInfo.class)
                .where("absolute_fileid = ? ", new Object[]{key})
                .querySingle();
    }

    /**
     * Returns "0" when there is no path or no file. Otherwise it formats the estimate from
     * available(). The stream is closed before returning.
     */
    public static String readableFileSize(DownloadInfo dlInfo) {
        String size = "0";
        if (dlInfo.filePath != null) {
            File file = new File(dlInfo.filePath);
            if (file.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        size = StringUtils2.formatSize(fis.available());
                    } finally {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }
}
