/*
 * Keeps one shared manager that binds to DownloadCCVideoService and forwards add, pause, resume,
 * requeue and remove calls to it. Those calls are dropped without notice while service is null,
 * which is before the connection callback runs and after a disconnect. Deletion walks the tree of
 * DownloadInfo records: directories recurse into their children, and a file record deletes its
 * local file only when no other record shares its video id. A parent left with no children is
 * deleted in turn, which can climb up to the course record. getOrCreateTask builds the course,
 * chapter and section records on demand and queues the new section.
 */
package com.qualevia.mobile.ccplay.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bokecc.sdk.mobile.download.Downloader;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.qualevia.mobile.models.Section;

import java.util.List;

public class CCDownloadManager {
    /**
     * Created lazily in getInstance and set back to null by unbindService, so the next getInstance
     * builds a new manager that has no service until it is bound again.
     */
    private static CCDownloadManager instance;
    /**
     * Assigned in onServiceConnected and cleared in onServiceDisconnected; every forwarding method
     * checks it for null first.
     */
    private DownloadCCVideoService service;
    private ServiceConnection connection;
    /**
     * Lets unbindService run its work only once for each bindService call.
     */
    private boolean bound;

    private CCDownloadManager() {
    }

    /**
     * updateParent is true when deleteTask is called directly on a file, and false when
     * deleteTaskGroup walks the children, because the group checks its own parent after the loop.
     */
    private void deleteSingleTask(DownloadInfo task, boolean updateParent) {
        // The count includes this record. For example, if the same video is saved under two
        // courses the list has 2 entries, so the shared file is kept and only this record goes.
        List<DownloadInfo> sameVideoTasks = new Select().from(DownloadInfo.class).where("video_id =? ", task.videoId).queryList();
        if (sameVideoTasks == null || sameVideoTasks.size() <= 1) {
            DownloadInfoHelper.deleteLocalFile(task);
        }
        if (service != null) {
            // The task is removed from the service queue first; if it is the one downloading, the
            // service stops it and starts the next waiting task.
            service.removeTask(task);
        }
        if (updateParent) {
            // The parent is looked up before this record is deleted. Its child list is read
            // afterwards, and when that list is empty the parent itself goes through deleteTask.
            DownloadInfo parent = task.getParent();
            task.delete();
            if (parent != null) {
                List<DownloadInfo> children = parent.getChildren();
                if (children == null || children.size() == 0) {
                    deleteTask(parent);
                }
            }

        } else {
            task.delete();
        }
    }

    /**
     * Deletes the directory depth-first. Subdirectories recurse and files are deleted without a
     * parent check, then this node is deleted and its own parent is checked once.
     */
    private void deleteTaskGroup(DownloadInfo task) {
        List<DownloadInfo> children = task.getChildren();


        // An empty directory deletes itself and then removes its parent if this left the parent
        // with no children.
        if (children == null || children.size() == 0) {
            DownloadInfo parent = task.getParent();
            task.delete();
            if (parent != null) {
                List<DownloadInfo> myChildren = parent.getChildren();
                if (myChildren == null || myChildren.size() == 0) {
                    deleteTask(parent);
                }
            }

            return;
        }

        for (DownloadInfo info : children) {
            if (info.isDirectory) {
                deleteTaskGroup(info);
            } else {
                deleteSingleTask(info, false);
            }
        }
        DownloadInfo parent = task.getParent();
        task.delete();
        if (parent != null) {
            List<DownloadInfo> myChildren = parent.getChildren();
            if (myChildren == null || myChildren.size() == 0) {
                deleteTask(parent);
            }
        }


    }

    /**
     * The null check is repeated inside the class lock, so a thread that waited for the lock does
     * not build a second instance.
     */
    public static CCDownloadManager getInstance() {
        if (instance == null) {
            synchronized (CCDownloadManager.class) {
                if (instance == null) {
                    instance = new CCDownloadManager();
                }
            }
        }
        return instance;
    }

    public void addTask(DownloadInfo info) {
        if (service != null) {
            service.addTask(info);
        }
    }


    /**
     * Directories go through the recursive group delete; a single file also removes any parents it
     * leaves empty.
     */
    public void deleteTask(DownloadInfo task) {
        if (task.isDirectory) {
            deleteTaskGroup(task);
        } else {
            deleteSingleTask(task, true);
        }
    }

    /**
     * Each call makes a new ServiceConnection and replaces the stored one. BIND_AUTO_CREATE starts
     * the service if it is not running, and the service's onBind tries to start the first waiting
     * task. bound is set right away, before the connection callback fires.
     */
    public void bindService(Context context) {

        Intent intent = new Intent(context, DownloadCCVideoService.class);
        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((DownloadCCVideoService.DownloadBinder) binder).getService();
                bound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                bound = false;
            }
        };
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    /**
     * Any exception from unbinding is printed and ignored. The manager then drops its own
     * singleton reference.
     */
    public void unbindService(Context context) {
        if (bound) {
            if (connection != null) {
                try {
                    context.unbindService(connection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bound = false;
            instance = null;
        }
    }

    /**
     * Returns null unless the section has a chapter that has a course. Each level is looked up by
     * its key and created and saved if missing, with the parent id taken from the level above.
     * Only a newly created section is handed to the service; an existing one is returned without
     * being queued again.
     */
    public DownloadInfo getOrCreateTask(Section section) {
        if (section == null || section.chapter == null || section.chapter.course == null) {
            return null;
        }
        DownloadInfo courseInfo = DownloadInfoHelper.findByAbsoluteId(DownloadInfoHelper.buildCourseModelKey(section.chapter.course));
        if (courseInfo == null) {
            courseInfo = DownloadInfoHelper.createCourseInfo(section.chapter.course);
            courseInfo.save();
        }
        DownloadInfo chapterDir = DownloadInfoHelper.findByAbsoluteId(DownloadInfoHelper.buildChapterKey(section.chapter));
        if (chapterDir == null) {
            chapterDir = DownloadInfoHelper.createChapterDir(section.chapter, courseInfo.id);
            chapterDir.save();
        }
        DownloadInfo info = DownloadInfoHelper.findByAbsoluteId(DownloadInfoHelper.buildSectionKey(section));
        if (info == null) {
            info = DownloadInfoHelper.createSectionFile(section, chapterDir.id);
            info.save();
            CCDownloadManager.getInstance().addTask(info);
        }
        return info;
    }

    public void pauseAll() {
        if (service != null) {
            service.pauseDownload();
        }
    }


    /**
     * Does nothing for a null or already finished task.
     */
    public void pauseTask(DownloadInfo task) {
         if(task!=null&&task.downloadStatus!=Downloader.FINISH){
             if (service != null) {
                 service.pauseTask(task);
             }
         }
    }

    public void resumeAll() {
        if (service != null) {
            service.resumeDownload();
        }
    }

    /**
     * Like pauseTask, this ignores null and finished tasks; the service decides whether the task
     * starts now or waits.
     */
    public void requeueTask(DownloadInfo task) {
        if(task!=null&&task.downloadStatus!=Downloader.FINISH){
            if (service != null) {
                service.requeueTask(task);
            }
        }

    }
}
