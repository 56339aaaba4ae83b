/*
 * Stores one node of a per-user download tree in a DBFlow table. Course and chapter folders are
 * rows with isDirectory set, video files are leaf rows linked upward through parentId, and a
 * parentId of 0 marks a root. Queries walk the tree through parentId, either one level down
 * (getChildren, getUnfinishedFiles) or recursively (countFiles, getFileChildren).
 * getAggregateStatus and getProgress work out a folder's state from the leaf files that
 * getFileChildren gathers. The list is handed to the isX and hasFailed predicates, which read the
 * row's own downloadStatus instead when the row is a file. Equality and hashing rest on
 * absoluteFileId alone.
 */
package com.qualevia.mobile.ccplay.cache;

import com.bokecc.sdk.mobile.download.Downloader;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are written and read through DownloadInfoAdapter, which maps each public field to the
 * snake_case column of the same name in t_download_info.
 */
public class DownloadInfo extends BaseModel implements Serializable {

    //主键，自增
    public long id;

    //父级id,
    public long parentId;
    //为Boolean类型，表示是否是目录
    public boolean isDirectory;

    //云存储的视频id
    public String videoId;
    //用户id-课程id-章id-节id
    public String absoluteFileId;
    //文件id，如果是文件夹，表示课程或章的id
    public long fileId;
    //文件名称，如果是文件夹表示文件夹名称
    public String fileName;
    //用户id
    public long userId;
    //课程封面
    public String courseThumbnail;

    //下载的文件路径
    public String downloadPath;
    //下载状态：100等待，200下载中，300暂停，400完成，600失败
    public int downloadStatus;

    //当前下载的文件已下载大小
    public long downloadSize;

    //当前下载的文件总大小
    public long totalSize;

    //下载创建时间
    public long createTime;

    //排序使用
    public int sort;


    //查询所有文件夹下的下载信息,只需要查id和directory
    private List<DownloadInfo> queryChildren() {
        // Selects only id and is_directory, so every other field of the returned rows keeps its
        // default; countFiles needs just these two, to recurse on id and to test isDirectory.
        return new Select("id,is_directory").from(DownloadInfo.class)
                .where("parent_id = ? ", this.id).queryList();
    }

    //用户所有的课程，即根节点，顶级目录
    public static List<DownloadInfo> findRootsByUser(long userId) {
        // Roots are rows with parent_id 0, and ordering by create_time ascending lists a user's
        // courses in the order they were created.
        return new Select().from(DownloadInfo.class).where("user_id = ? and parent_id=? ", userId, 0)
                .orderBy("create_time ASC").queryList();
    }


    /**
     * For a folder this is true only when every entry of childList is FINISH, so an empty list
     * counts as finished; a file ignores childList and checks its own status.
     */
    public boolean isFinished(List<DownloadInfo> childList) {
        if (isDirectory) {
            for (DownloadInfo childInfo : childList) {
                if (childInfo.downloadStatus != Downloader.FINISH) {
                    return false;
                }
            }
            return true;
        } else {
            return this.downloadStatus == Downloader.FINISH;
        }
    }

    /**
     * 文件夹下面的isPause or isFinish
     */
    public boolean isPausedOrFinished(List<DownloadInfo> childList) {
        // A folder passes when every child is PAUSE or FINISH, so one paused and two finished
        // files give true, and so does an empty list; a file passes only on PAUSE.
        if (isDirectory) {
            boolean finished = true;
            for (DownloadInfo childInfo : childList) {

                if (childInfo.downloadStatus != Downloader.PAUSE && childInfo.downloadStatus != Downloader.FINISH) {
                    finished = false;
                }
            }
            return finished;
        } else {
            return this.downloadStatus == Downloader.PAUSE;
        }
    }

    /**
     * 是否为根目录
     */
    public boolean isRoot() {
        return parentId == 0;
    }

    /**
     * For a folder, a DOWNLOAD child takes precedence and yields false; otherwise one WAIT child
     * is enough for true. Children [WAIT, DOWNLOAD] give false and [WAIT, PAUSE] give true.
     */
    public boolean isWaiting(List<DownloadInfo> childList) {
        if (isDirectory) {

            if (isDownloading(childList))
                return false;

            for (DownloadInfo childInfo : childList) {
                if (childInfo.downloadStatus == Downloader.WAIT) {
                    return true;
                }
            }

            return false;
        } else {
            return this.downloadStatus == Downloader.WAIT;
        }
    }

    /**
     * 文件的个数
     */
    public int countFiles() {
        // Runs one query per folder: each child folder recurses into its own children and each
        // file adds one. A course with two chapters of three videos each counts 6.
        int count = 0;
        for (DownloadInfo info : queryChildren()) {
            if (info.isDirectory) {
                count += info.countFiles();//递归调用一直到子节点 取出文件(非文件夹)的个数
            } else {
                count = count + 1;
            }
        }
        return count;
    }

    public List<DownloadInfo> getFileChildren() {
        // Depth-first flatten of the subtree that keeps only non-folder rows; getChildren orders
        // each level by sort, so files come out chapter by chapter in sort order, and empty
        // folders add nothing.
        List<DownloadInfo> infoList = new ArrayList<>();

        List<DownloadInfo> childrenFiles = getChildren();
        if (childrenFiles != null && childrenFiles.size() > 0) {
            for (DownloadInfo info : childrenFiles) {
                if (info.isDirectory) {
                    List<DownloadInfo> children = info.getFileChildren();
                    if (children != null && children.size() > 0) {
                        infoList.addAll(info.getFileChildren());//递归调用
                    }
                } else {
                    infoList.add(info);
                }
            }
        }
        return infoList;
    }

    public List<DownloadInfo> getUnfinishedFiles() {

        // Returns only direct file children of this row whose status is not FINISH, ordered by
        // sort; files inside nested folders are not reached.
        return new Select()
                .from(DownloadInfo.class)
                .where("parent_id = ? and is_directory= ? and download_status <> ? ",
                        this.id, false, Downloader.FINISH).orderBy("sort ASC").queryList();//查询未下载完成的文件
    }

    @Override
    public int hashCode() {
        // Hashes only absoluteFileId, in step with equals; a null key hashes to 0.
        return absoluteFileId != null ? absoluteFileId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadInfo info = (DownloadInfo) o;
        // Two distinct instances are equal only when both keys are non-null and match, whatever
        // their ids; an instance with a null key equals only itself.
        if (info.absoluteFileId != null && absoluteFileId != null)
            return info.absoluteFileId.equals(this.absoluteFileId);
        return false;

    }

    //查询子节点
    public List<DownloadInfo> getChildren() {
        // One level down, ordered by sort ascending; getFileChildren and
        // DownloadInfoHelper.findUnfinishedByUser both build on this.
        return new Select()
                .from(DownloadInfo.class).where("parent_id = ? ", this.id)
                .orderBy("sort ASC").queryList();
    }

    /**
     * 根据 课程模型Id 查询文件
     */

    public List<DownloadInfo> findByCourseId(String courseModelId) {
        return new Select()
                .from(DownloadInfo.class).where("course_id = ?", courseModelId)
                .orderBy("total_size ASC").queryList();
    }

    /**
     * 解析出用户id
     *
     * @return userId
     */
    public long parseUserId() {
        if (absoluteFileId != null) {
            // Returns the first dash-separated part only when the key has exactly three parts, so
            // 5-12-30 gives 5; a null key or a key with two or four parts gives 0.
            String[] absoluteFileArray = absoluteFileId.split("-");
            if (absoluteFileArray != null && absoluteFileArray.length == 3) {
                return Long.valueOf(absoluteFileArray[0]);
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return "download info id-->" + id + " fileid-->" + fileId + " filename-->" + fileName + " parentid-->+" + parentId + " absoluteFileId" + absoluteFileId;
    }

    /**
     * 获取聚合状态状态
     */
    public int getAggregateStatus() {
        //如果是文件
        if (!isDirectory) {
            // A file returns its stored status directly, with no database query.
            return this.downloadStatus;
        }

        //获得目录下的文件 只获取文件不包含文件夹
        List<DownloadInfo> childList = getFileChildren();
        // Checks run in a fixed priority: any downloading file gives DOWNLOAD, then all finished
        // gives FINISH, then any waiting file gives WAIT, then all paused or finished gives PAUSE,
        // then any failed file gives the service error status, else WAIT. For example, [FINISH,
        // PAUSE] gives PAUSE and [FINISH, STATUS_ERROR] gives the error status. A folder with no
        // files reports FINISH because isFinished accepts an empty list.
        if (isDownloading(childList)) {
            return Downloader.DOWNLOAD;
        }

        if (isFinished(childList)) {
            return Downloader.FINISH;
        }

        if (isWaiting(childList)) {
            return Downloader.WAIT;
        }

        if (isPausedOrFinished(childList)) {
            return Downloader.PAUSE;
        }

        if(hasFailed(childList)){
            return DownloadCCVideoService.STATUS_ERROR;
        }

        return Downloader.WAIT;
    }

    public DownloadInfo getParent() {
        // A root has parentId 0, which autoincrement never assigns to a row, so no row matches.
        return new Select()
                .from(DownloadInfo.class).where("id = ? ", this.parentId)
                .querySingle();
    }

    /**
     * 获取进度
     */
    public int getProgress() {
        if (!isDirectory) {
            // A file's percentage uses truncating long arithmetic: 3 MB of 7 MB gives 300 / 7 =
            // 42. Either size being 0 returns 0 early, which also avoids dividing by zero.
            if (downloadStatus == Downloader.FINISH) {
                return 100;
            }

            if (totalSize == 0 || downloadSize == 0) {
                return 0;
            }
            return (int) (downloadSize * 100 / totalSize);
        } else {
            // A folder averages over its files: each finished file counts 1, others their
            // downloaded fraction, and files with a zero size count 0. Files [FINISH, half done,
            // unstarted] give 1.5 * 100 / 3 = 50.
            int progress = 0;

            List<DownloadInfo> fileInfoList = getFileChildren();
            if (fileInfoList != null && fileInfoList.size() > 0) {
                //计算1个阶段的进度
                double finishedPhases = 0;

                for (DownloadInfo info : fileInfoList) {
                    if (info.downloadStatus == Downloader.FINISH) {
                        finishedPhases += 1;
                    } else {
                        if (info.totalSize == 0 || info.downloadSize == 0) {
                            continue;
                        }

                        // A file halfway done adds half a phase.
                        finishedPhases += info.downloadSize / (double) info.totalSize;
                    }
                }
                progress = (int) (finishedPhases * 100 / fileInfoList.size());
            }
            return progress;
        }

    }

    /**
     * 是否正在下载
     */
    public boolean isDownloading(List<DownloadInfo> childList) {
        // For a folder this is true as soon as one child is DOWNLOAD, and an empty list gives
        // false.
        if (isDirectory) {
            for (DownloadInfo childInfo : childList) {
                if (childInfo.downloadStatus == Downloader.DOWNLOAD) {
                    return true;
                }
            }
            return false;
        } else {
            return this.downloadStatus == Downloader.DOWNLOAD;
        }
    }

    /**
     * 是否下载失败
     */
    public boolean hasFailed(List<DownloadInfo> childList) {
        if (isDirectory) {
            for (DownloadInfo childInfo : childList) {
                // Compares against the error code that DownloadCCVideoService defines rather than
                // a Downloader constant, the same value getAggregateStatus returns.
                if (childInfo.downloadStatus == DownloadCCVideoService.STATUS_ERROR) {
                    return true;
                }
            }
            return false;
        } else {
            return this.downloadStatus == DownloadCCVideoService.STATUS_ERROR;
        }
    }

}
