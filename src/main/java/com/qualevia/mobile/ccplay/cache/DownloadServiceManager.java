/*
 * Connects the app to the video download service and maintains the stored download records it acts
 * on. One shared manager binds to DownloadCCVideoService, keeps the returned service, and forwards
 * task calls to it, ignoring them while none is connected. Records form a course, chapter, video
 * tree. Deletion removes children before their parent, then removes any parent left empty, and
 * keeps a video file while another record shares its video id.
 */
package com.qualevia.mobile.ccplay.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qualevia.mobile.model.CourseCacheItem;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class DownloadServiceManager {

    private static DownloadServiceManager instance = null;

    private DownloadCCVideoService service;

    private boolean bound;

    private ServiceConnection serviceConnection;

    private DownloadServiceManager() {
    }

    /**
     * Lazily creates the shared manager; once unbindService clears it, the next call builds a new
     * unbound one.
     */
    public static DownloadServiceManager getInstance() {
        if (instance == null) {
            synchronized (DownloadServiceManager.class) {
                if (instance == null) {
                    instance = new DownloadServiceManager();
                }
            }
        }
        return instance;
    }

    public void bindService(Context context) {
        Intent intent = new Intent(context, DownloadCCVideoService.class);

        serviceConnection = new ServiceConnection() {
            // Called when the connection with the service is established
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // Because we have bound to an explicit
                // service that is running in our own process, we can
                // cast its IBinder to a concrete class and directly access it.
                DownloadServiceManager.this.service = ((DownloadCCVideoService.LocalBinder)service).getService();
                bound = true;
            }

            // Called when the connection with the service disconnects unexpectedly
            @Override
            public void onServiceDisconnected(ComponentName className) {
                service = null;
                bound = false;
            }
        };

        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Marked bound right after the request, so unbindService releases the connection even if
        // onServiceConnected never ran.
        bound = true;
    }

    /**
     * Also clears the shared instance; unbind failures are printed and ignored.
     */
    public void unbindService(Context activity) {
        if (bound) {
            if (serviceConnection != null) {
                try {
                    activity.unbindService(serviceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bound = false;
            instance = null;
        }
    }

    /**
     * Finds or creates the course, chapter and video records for an item and returns the video
     * record, or null if the item, chapter or course id is missing; only a newly created video
     * record is queued for download.
     */
    public DownloadInfo getDownloadInfo(CourseCacheItem item) {
        DownloadInfo downloadInfo = null;
        if (item != null && item.chapter != null && item.chapter.courseId != null) {
            String strDirPath = DownloadCache.buildPcmPath(item.chapter.courseId);

            DownloadInfo parent = DownloadCache.findByKey(strDirPath);

            // A missing course directory record is created and saved first, because its recordId
            // becomes the chapter record's parent.
            if (parent == null) {
                parent = DownloadCache.hasRecordForKey(item.chapter.courseId);
                parent.save();
            }

            String strKey = DownloadCache.buildRequestKey(item.chapter);

            DownloadInfo cache = DownloadCache.findByKey(strKey);

            if (cache == null) {
                cache = DownloadCache.newRequestRecord(item.chapter,parent.recordId);
                cache.save();
            }

            strKey = DownloadCache.buildVideoKey(item);
            downloadInfo = DownloadCache.findByKey(strKey);
            if (downloadInfo == null) {
                downloadInfo = DownloadCache.newVideoRecord(item,cache.recordId);
                downloadInfo.save();
                DownloadServiceManager.getInstance().addDownloadTask(downloadInfo);
            }
        }
        return downloadInfo;
    }

    public void addDownloadTask(DownloadInfo downloadInfo) {
        if (service != null) {
            service.addTask(downloadInfo);
        }
    }

    public void pauseDownloadTask(DownloadInfo downloadInfo) {
        // Records with downloadStatus 400 are not passed to the service; resumeDownloadTask
        // applies the same check.
        if (downloadInfo != null && downloadInfo.downloadStatus != 400 && service != null) {
            service.pauseTask(downloadInfo);
        }
    }

    public void pauseAllDownloads() {
        if (service != null) {
            service.pauseDownload();
        }
    }

    public void resumeAllDownloads() {
        if (service != null) {
            service.resumeDownload();
        }
    }

    public void resumeDownloadTask(DownloadInfo downloadInfo) {
        if (downloadInfo != null && downloadInfo.downloadStatus != 400 && service != null) {
            service.restartTask(downloadInfo);
        }
    }

    /**
     * Expects a non-null record; directories go with their whole subtree.
     */
    public void deleteDownloadTask(DownloadInfo downloadInfo) {
        if (downloadInfo.directory) {
            deleteTaskRecursive(downloadInfo);
        } else {
            deleteTaskInternal(downloadInfo, true);
        }
    }

    /**
     * Deletes leaf children without parent checks and recurses into child directories before
     * deleting this record; for example, deleting a course holding one chapter with two videos
     * removes both videos, then the chapter, then the course.
     */
    private void deleteTaskRecursive(DownloadInfo downloadInfo) {

        List<DownloadInfo> children = downloadInfo.getChildren();
        if (children == null || children.size() == 0) {
            DownloadInfo parent = downloadInfo.getParent();
            downloadInfo.delete();
            if (parent != null) {
                children = parent.getChildren();
                if (children == null || children.size() == 0) {
                    deleteDownloadTask(parent);
                }
            }
        } else {
            for (DownloadInfo item: children) {
                if (item.directory) {
                    deleteTaskRecursive(item);
                } else {
                    deleteTaskInternal(item, false);
                }
            }
            DownloadInfo parent = downloadInfo.getParent();
            downloadInfo.delete();
            // This record is already gone, so a parent whose only child it was now counts as empty
            // and is deleted next.
            if (parent != null) {
                children = parent.getChildren();
                if (children == null || children.size() == 0) {
                    deleteDownloadTask(parent);
                }
            }
        }
    }

    /**
     * With recursive false only the record itself is deleted, since deleteTaskRecursive handles
     * parents after all children are removed.
     */
    private void deleteTaskInternal(DownloadInfo downloadInfo,boolean recursive ) {

        // Counts every record with this video_id, this one included, so a file shared by several
        // records survives until the last is deleted.
        List<DownloadInfo> downloadInfoList = (List<DownloadInfo>) new Select().from(DownloadInfo.class).where("video_id =? ", new Object[]{downloadInfo.videoId}).queryList();

        // 没有其他记录引用同一视频
        if (downloadInfoList == null || downloadInfoList.size() <= 1) {
            DownloadCache.deleteFile(downloadInfo);
        }

        // Without a connected service the queue is left alone, but the file and record are still
        // deleted.
        if (service != null) {
            service.removeTask(downloadInfo);
        }

        if (recursive) {
            DownloadInfo parent = downloadInfo.getParent();
            downloadInfo.delete();

            if (parent != null) {
                List<DownloadInfo> children = parent.getChildren();
                if (children == null || children.size() == 0) {
                    deleteDownloadTask(parent);
                }
            }
        }
        else  {
            downloadInfo.delete();
        }
    }

}
