/*
 * Builds DownloadInfo rows for courses, chapters and video sections, and runs the lookups and file
 * checks built on them. Each row gets a dash-joined absoluteFileId made of the user and course
 * ids, then the chapter and section ids as deep as the node goes. findByAbsoluteId, findBySection
 * and hasSection find rows by that key. The create methods only fill fields, so a caller must save
 * a folder before using its id as a child's parentId, as transformOldDownloadInfo does. Keys built
 * from the session are empty strings when no user is signed in.
 */
package com.qualevia.mobile.ccplay.cache;

import android.os.Environment;
import android.text.TextUtils;

import common.app.base.utils.StringUtils2;
import common.logging.core.DebugLog;
import com.bokecc.sdk.mobile.download.Downloader;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.ccplay.DownloadFileUtils;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Chapter;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadInfoHelper {

    /**
     * 创建章文件夹
     */
    public static DownloadInfo createLectureDir(com.qualevia.mobile.ccplay.DownloadInfo info, String chapterTitle, long parentId) {
        // Builds an unsaved chapter folder keyed user-course-chapter from the ccplay download
        // record; sort stays 0.
        DownloadInfo d = new DownloadInfo();
        d.userId = info.userId;
        d.downloadStatus = Downloader.WAIT;
        d.absoluteFileId = buildLectureKey(d.userId, info.courseId, info.chapterId);
        d.fileId = info.chapterId;
        d.fileName = chapterTitle;
        d.parentId = parentId;
        d.isDirectory = true;
        d.createTime = System.currentTimeMillis();


        return d;
    }

    /**
     * 新创建课程文件夹，设置用户id、下载状态、文件id、文件夹的名字，并标记它是文件夹
     */
    public static DownloadInfo createCourseDir(com.qualevia.mobile.ccplay.DownloadInfo info, String courseName) {
        // parentId 0 makes this folder a root, which findRootsByUserId and findRootDownloads then
        // list.
        DownloadInfo d = new DownloadInfo();
        d.userId = info.userId;
        d.downloadStatus = Downloader.WAIT;
        d.absoluteFileId = buildCourseKey(d.userId, info.courseId);
        d.fileId = info.courseId;
        d.fileName = courseName;
        d.parentId = 0;
        d.isDirectory = true;
        d.createTime = System.currentTimeMillis();

        return d;
    }

    public static DownloadInfo createChapterDir(Chapter chapter, long parentId) {
        DownloadInfo info = new DownloadInfo();
        // The user comes from the current session, so getUser must return a user here. The key
        // from buildChapterKey is empty when hasUser is false, and the chapter part of the key and
        // fileId is lecture_id.
        info.userId = SessionManager.getInstance().getUser().user_id;
        info.downloadStatus = Downloader.WAIT;
        info.absoluteFileId = buildChapterKey(chapter);
        info.fileId = chapter.lecture_id;
        info.fileName = chapter.name;
        info.parentId = parentId;
        info.isDirectory = true;
        info.sort = chapter.sort;
        info.createTime = System.currentTimeMillis();
        return info;
    }

    public static DownloadInfo createCourseInfo(Course course) {
        DownloadInfo info = new DownloadInfo();
        // Same session requirement as createChapterDir; the course cover is kept on the root row
        // for display.
        info.userId = SessionManager.getInstance().getUser().user_id;
        info.downloadStatus = Downloader.WAIT;
        info.absoluteFileId = buildCourseModelKey(course);
        info.fileId = course.id;
        info.fileName = course.name;
        info.parentId = 0;
        info.isDirectory = true;
        info.courseThumbnail = course.img_path;
        info.createTime = System.currentTimeMillis();
        return info;
    }

    /**
     * 创建视频文件
     */
    public static DownloadInfo createSectionFile(Section section, long parentId) {

        DownloadInfo info = new DownloadInfo();
        // The path is the .pcm file named after the video id from getPcmFilePath, and it is empty
        // when external storage is not mounted.
        info.userId = SessionManager.getInstance().getUser().user_id;
        info.downloadStatus = Downloader.WAIT;
        info.downloadPath = DownloadInfoHelper.getPcmFilePath(section.cc_id);
        info.absoluteFileId = buildSectionKey(section);
        info.fileId = section.id;
        info.fileName = section.name;
        info.parentId = parentId;
        info.videoId = section.cc_id;
        info.sort = section.sort;
        info.isDirectory = false;
        info.courseThumbnail = section.courseThumbnail;
        info.createTime = System.currentTimeMillis();
        return info;
    }

    public static DownloadInfo createVideoFile(com.qualevia.mobile.ccplay.DownloadInfo info, String chapterTitle, long parentId) {
        final DownloadInfo d = new DownloadInfo();
        d.userId = info.userId;
        // Copies the state and sizes of the ccplay record, so a video that is already partly or
        // fully downloaded keeps its progress. The path comes from DownloadFileUtils instead of
        // getPcmFilePath. fileName takes the title passed in, which transformOldDownloadInfo
        // supplies as the section name.
        d.downloadStatus = info.state;
        d.absoluteFileId = buildFileKey(d.userId, info.courseId, info.chapterId, info.sectionId);
        d.fileId = info.sectionId;
        d.videoId = info.videoId;
        d.fileName = chapterTitle;
        d.parentId = parentId;
        d.downloadPath = DownloadFileUtils.getDownloadedFilePath(info.videoId);

        d.downloadSize = info.currentSize;
        d.totalSize = info.totalSize;
        d.isDirectory = false;
        d.createTime = System.currentTimeMillis();

        return d;
    }

    /**
     * 删除本地文件
     */
    public static void deleteLocalFile(DownloadInfo info) {
        // Returns without effect for a null info or an empty path.
        if (info == null || TextUtils.isEmpty(info.downloadPath)) {
            return;
        }

        File file = new File(info.downloadPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 构建课程key
     */
    public static String buildCourseKey(long userId, long courseId) {
        // Example: user 5 and course 12 give 5-12; adding chapter 30 gives 5-12-30 and section 7
        // gives 5-12-30-7. The model-based builders below produce the same shapes, so rows made by
        // either path share keys.
        return userId + "-" + courseId;
    }

    /**
     * 构建章key
     */
    public static String buildLectureKey(long userId, long courseId, long chapterId) {
        return userId + "-" + courseId + "-" + chapterId;
    }

    /**
     * 构建当前下载文件id
     */
    public static String buildFileKey(long userId, long courseId, long chapterId, long sectionId) {
        return userId + "-" + courseId + "-" + chapterId + "-" + sectionId;
    }

    //构建章节Key
    public static String buildChapterKey(Chapter chapter) {
        if (SessionManager.getInstance().hasUser()) {
            // Needs chapter.course to be set, since its id forms the middle part.
            return SessionManager.getInstance().getUser().user_id + "-" + chapter.course.id + "-" + chapter.lecture_id;
        } else {
            return "";
        }
    }

    /**
     * 构建课程模型key
     */
    public static String buildCourseModelKey(Course course) {
        if (SessionManager.getInstance().hasUser()) {
            return SessionManager.getInstance().getUser().user_id + "-" + course.id;
        } else {
            return "";
        }
    }

    public static String buildSectionKey(Section section) {
        if (SessionManager.getInstance().hasUser()) {
            return SessionManager.getInstance().getUser().user_id + "-" + section.course_id + "-" + section.chapter_id + "-" + section.id;
        } else {
            return "";
        }
    }

    //找到所有的根节点
    public static List<DownloadInfo> findRootDownloads() {
        // Unlike findRootsByUserId, returns the root folders of every user.
        return new Select().from(DownloadInfo.class).where("parent_id = ? ", 0).orderBy("create_time ASC").queryList();
    }

    //查询用户对应的所有课程
    public static List<DownloadInfo> findRootsByUserId(long userId) {
        return new Select().from(DownloadInfo.class).where("user_id = ? and parent_id=? ", userId, 0).orderBy("create_time ASC").queryList();
    }


    public static DownloadInfo findBySection(Section section) {
        // Returns a single row for the key; rows sharing a key are not told apart.
        return new Select()
                .from(DownloadInfo.class).where("absolute_fileid = ? ", buildSectionKey(section))
                .querySingle();
    }

    /**
     * 根据文件，返回下载完成的大小
     */

    public static String getFileSizeText(DownloadInfo info) {

        // Reports the size on disk from file.length, formatted by StringUtils2.formatSize. Opening
        // the stream makes a file that cannot be opened fall into the IOException branch and
        // return "0".
        if (info.downloadPath != null) {
            File file = new File(info.downloadPath);
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    long available = file.length();
                    return StringUtils2.formatSize(available);
                } catch (IOException e) {
                    e.printStackTrace();
                    return "0";
                }
            }
        }
        return "0";
    }

    /**
     * 根据用户找到符合条件的下载文件。非根节点的文件夹 且 根节点的直接子文件不为文件夹 且 未完成的文件。
     */
    public static List<DownloadInfo> findUnfinishedByUser(long userId) {
        // Walks two levels: for each of the user's course roots, each direct child (normally a
        // chapter folder) adds its own unfinished direct files. Files placed directly under a
        // course are not collected, because getUnfinishedFiles is called on the children and not
        // on the root.
        List<DownloadInfo> unfinishedList = new ArrayList<>();

        List<DownloadInfo> roots = findRootsByUserId(userId);//获取用户所有的课程列表，课程都是根目录
        if (roots != null) {
            for (DownloadInfo root : roots) {
                List<DownloadInfo> children = root.getChildren();
                for (DownloadInfo info : children) {
                    List<DownloadInfo> downloadInfos = info.getUnfinishedFiles();
                    if (downloadInfos != null) {
                        unfinishedList.addAll(downloadInfos);
                    }
                }
            }
        }
        return unfinishedList;
    }

    public static String getPcmFilePath(String name) {
        // Creates the AXTDownload folder under the app storage path when it is missing and returns
        // a path ending in AXTDownload/<name>.pcm; name must be non-null. Returns an empty string
        // when external storage is not mounted.
        final MobileApplication app = MobileApplication.getInstance();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String path = app.getStoragePath(app);
            File filePath = new File(path + "/AXTDownload");
            if (!filePath.exists())
                filePath.mkdir();
            return filePath + "/" + name.concat(".pcm");
        }
        return "";
    }

    public static boolean isFileDownloaded(DownloadInfo info) {
        // Checks only that a file exists at downloadPath, not its size or its status.
        String path = info.downloadPath;
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        } else {
            return false;
        }
    }

    public static boolean hasSection(Section section) {
        // True when at least one row carries this section's key; with no signed-in user the key is
        // empty.
        List<DownloadInfo> list = new Select()
                .from(DownloadInfo.class)
                .where("absolute_fileid = ? ", DownloadInfoHelper.buildSectionKey(section))
                .queryList();

        return list != null && list.size() > 0;
    }

    public static boolean hasAbsoluteId(String absoluteFileId) {
        List<DownloadInfo> list = new Select()
                .from(DownloadInfo.class)
                .where("absolute_fileid = ? ", absoluteFileId)
                .queryList();

        return list != null && list.size() > 0;
    }

    public static DownloadInfo findByAbsoluteId(String absoluteFileId) {
        return new Select()
                .from(DownloadInfo.class)
                .where("absolute_fileid = ? ", absoluteFileId)
                .querySingle();
    }

    /**
     * 转换以前的下载信息
     */

    public static void transformOldDownloadInfo(CourseVideoInfo courseVideoInfo) {
        DebugLog.debug("transformOldDownloadInfo-->");
        // Reuses each level it finds by key and creates only the missing ones, so running it twice
        // for the same record adds no duplicates.
        if (courseVideoInfo == null) {
            return;
        }

        final com.qualevia.mobile.ccplay.DownloadInfo downloadInfo = courseVideoInfo.video;
        DownloadInfo courseInfo = DownloadInfoHelper.findByAbsoluteId(DownloadInfoHelper.buildCourseKey(
                downloadInfo.userId, downloadInfo.courseId));
        if (courseInfo == null) {
            courseInfo = DownloadInfoHelper.createCourseDir(downloadInfo, courseVideoInfo.courseName);
            // Saving before the chapter is created matters: save fills courseInfo.id, and without
            // it the chapter would get parentId 0 and become a root.
            courseInfo.save();
            DebugLog.debug(courseInfo.toString());
        }

        DownloadInfo chapterInfo = DownloadInfoHelper.findByAbsoluteId(DownloadInfoHelper.buildLectureKey(
                downloadInfo.userId, downloadInfo.courseId, downloadInfo.chapterId));
        if (chapterInfo == null) {
            // The chapter hangs under the course row found or just saved, and is itself saved so
            // that chapterInfo.id is set before the video row uses it.
            chapterInfo = DownloadInfoHelper.createLectureDir(downloadInfo, courseVideoInfo.chapterName, courseInfo.id);
            chapterInfo.save();
            DebugLog.debug(chapterInfo.toString());
        }

        DownloadInfo sectionInfo = DownloadInfoHelper.findByAbsoluteId(DownloadInfoHelper.buildFileKey(
                downloadInfo.userId, downloadInfo.courseId, downloadInfo.chapterId, downloadInfo.sectionId));
        if (sectionInfo == null) {
            sectionInfo = DownloadInfoHelper.createVideoFile(downloadInfo, courseVideoInfo.sectionName, chapterInfo.id);
            if(sectionInfo!=null){
                sectionInfo.save();
                DebugLog.debug(sectionInfo.toString());
            }

        }
    }
}
