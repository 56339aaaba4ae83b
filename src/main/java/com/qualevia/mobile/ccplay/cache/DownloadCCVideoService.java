/*
 * Runs the CC SDK Downloader for one task at a time from an in-memory queue of DownloadInfo
 * records, saving each status change and posting DownloadProgressEvent on EventBus. On create it
 * loads the user's unfinished tasks. When a preference flag asks for it, it first migrates old
 * ccplay.DownloadInfo records, fetching their course and chapter names through ApiRequests. SDK
 * listener callbacks write into currentTask and post MSG_PROGRESS to DownloadHandler on the main
 * thread, which saves the task and moves on to the next waiting one after a finish or error. Every
 * start is gated on network state, the wifi-only preference and at least 100 MB of free storage.
 * The fields currentTask, downloader and paused are shared by the listener, the handler and the
 * public methods.
 */
package com.qualevia.mobile.ccplay.cache;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.raizlabs.android.dbflow.sql.language.Select;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Chapter;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.FileCache;
import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.mivibex.extendedrecyclerview.models.ItemData;

import com.qualevia.common.bus.EventBus;
import common.core.base.log.Logger;
import common.lib.core.util.PrefsUtils;
import common.app.base.utils.StringUtils2;
import common.logging.core.DebugLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadCCVideoService extends Service {
    /**
     * Custom status values that share the downloadStatus field with the SDK's own Downloader
     * statuses.
     */
    public static final int STATUS_ERROR = 600;
    public static final int STATUS_NO_SPACE = 700;
    public final Logger logger = new Logger(getClass().getName());
    /**
     * Non-null while a download is running; startDownload refuses to begin another, and
     * stopDownloader sets it back to null.
     */
    private Downloader downloader = null;
    /**
     * While true, handleProcess ignores progress reports. It starts true and becomes false only
     * after a download has started.
     */
    private boolean paused = true;
    /**
     * Set when a start fails the storage check; after that, a start needs more than 100 MB free
     * before it proceeds.
     */
    private boolean storageLow = false;
    /**
     * The last percentage that was reported, used to space out progress events; stopDownloader
     * resets it to 0.
     */
    private int lastProgress = 0;

    /**
     * The task most recently passed to startDownload. It stays set after a stop, and the listener
     * callbacks write their results into it.
     */
    private DownloadInfo currentTask = null;

    /**
     * Tasks are kept in the order they were added; nextWaitingTask picks the first one with WAIT
     * status.
     */
    private List<DownloadInfo> taskQueue = Collections.synchronizedList(new ArrayList<>());
    /**
     * Both caches are keyed "userId_courseId" and are used only while migrating old records, so
     * each course is fetched from the network once.
     */
    private HashMap<String, Course> courseCache = new HashMap<>();
    private HashMap<String, List<ItemData>> sectionCache = new HashMap<>();

    private DownloadHandler handler;
    private boolean networkConnected;
    private Subscription networkSubscription;
    /**
     * Holds the migration chain started in loadCourseTasks; onDestroy unsubscribes it.
     */
    private Subscription downloadSubscription;
    private DownloadListener downloadListener = new DownloadListener() {
        // After any failure the downloader is dropped so a new start can run. DownloadHandler has
        // no case for WAIT, so a task that hit a network error is only saved and waits for the
        // next network change or start.
        @Override
        public void handleException(DreamwinException exception, int downloadStatus) {
            if (exception != null) {
                if (exception.getErrorCode() == ErrorCode.NETWORK_ERROR) {
                    // Every failure sets sizes to 0 of 1, so a computed ratio is 0 and never
                    // divides by zero. A network error sets Downloader.WAIT (100), the
                    // waiting status, so nextWaitingTask can pick the task again.
                    currentTask.downloadSize = 0;
                    currentTask.totalSize = 1l;
                    currentTask.downloadStatus = Downloader.WAIT;
                } else {
                    currentTask.downloadSize = 0;
                    currentTask.totalSize = 1l;
                    currentTask.downloadStatus = STATUS_ERROR;
                }
            } else {
                currentTask.downloadSize = 0;
                currentTask.totalSize = 1l;
                currentTask.downloadStatus = STATUS_ERROR;
            }
            stopDownloader();
            Message message = Message.obtain();
            message.what = DownloadHandler.MSG_PROGRESS;
            message.obj = currentTask;
            handler.sendMessage(message);
        }

        @Override
        public void handleProcess(long downloadSize, long totalSize, String videoId) {
            if (paused) {
                return;
            }
            // Percentage of bytes received; for example, 30 MB of 200 MB gives 15.
            int progress = (int) ((double) downloadSize / (double) totalSize * (double) 100);
            // With lastProgress at 0, the first report is at 6%, the next at 12% or more, and so
            // on. 100% is never reported here; handleStatus handles completion.
            if (progress < 100 && progress > lastProgress + 5) {

                logger.d("download..." + progress + "%");
                currentTask.downloadStatus = Downloader.DOWNLOAD;
                currentTask.downloadSize = downloadSize;
                currentTask.totalSize = totalSize;

                lastProgress = progress;
                Message message = Message.obtain();
                message.what = DownloadHandler.MSG_PROGRESS;
                message.obj = currentTask;
                message.arg1 = progress;
                handler.sendMessage(message);

            }
        }

        @Override
        public void handleStatus(String videoId, int downloadStatus) {
            // Only FINISH is handled. downloadSize is set to totalSize so the saved record shows
            // the full size.
            if (downloadStatus == Downloader.FINISH) {
                logger.d("下载完成");
                stopDownloader();
                currentTask.downloadSize = currentTask.totalSize;
                currentTask.downloadStatus = Downloader.FINISH;
                Message message = Message.obtain();
                message.what = DownloadHandler.MSG_PROGRESS;
                message.obj = currentTask;
                handler.sendMessage(message);
            }
        }

        @Override
        public void handleCancel(String videoId) {

        }
    };

    /**
     * Pauses the SDK downloader and drops it; currentTask keeps pointing at the stopped task.
     */
    private void stopDownloader() {
        paused = true;
        if (downloader != null) {
            downloader.pause();
        }
        downloader = null;
        lastProgress = 0;
    }

    /**
     * The checks run in this order: already busy, no task, no network, network type not allowed,
     * low storage. Each one returns without starting; the network checks show a toast through the
     * handler.
     */
    private void startDownload(DownloadInfo downloadInfo) {
        if (downloader != null) {
            logger.d("当前正在下载");
            return;
        }
        if (downloadInfo == null) {
            logger.d("没有下载的任务");
            return;
        }
        if (!networkConnected) {
            logger.d("网络没有链接");
            handler.sendEmptyMessage(DownloadHandler.MSG_NO_NETWORK);
            return;
        }
        if (!isNetworkAllowed()) {
            handler.sendEmptyMessage(DownloadHandler.MSG_FORBID_MOBILE);
            return;
        }
        // at least 100 MB of free storage is required to download
        if (storageLow) {
            // Once storage has been flagged as low, a start does nothing and leaves task states
            // unchanged until more than 104,857,600 bytes are free.
            if (FileCache.getAvailableExternalBytes() > 100 * 1024 * 1024) {
                storageLow = false;
            } else {
                logger.e("存储空间不足");
                return;
            }
        }
        this.currentTask = downloadInfo;
        // currentTask is assigned before this check so the event names the task that was refused.
        // Every waiting task is paused, so nextWaitingTask finds nothing until tasks are requeued;
        // loadCachedTasks later turns NO_SPACE into PAUSE.
        if (FileCache.getAvailableExternalBytes() < 100 * 1024 * 1024) {
            logger.e("存储空间不足");
            storageLow = true;
            currentTask.downloadStatus = STATUS_NO_SPACE;
            currentTask.save();
            int size = taskQueue.size();
            for (int i = 0; i < size; i++) {
                DownloadInfo task = taskQueue.get(i);
                if (task.downloadStatus == Downloader.WAIT) {
                    task.downloadStatus = Downloader.PAUSE;
                    task.save();
                }
            }
            EventBus.getInstance().post(new DownloadProgressEvent(currentTask, 0));
            return;
        }

        File file;


        // A missing path is filled in from the video id. If that result is empty the task is not
        // started, and the empty path has already been stored on the task.
        if (currentTask.downloadPath == null || StringUtils2.isEmpty(currentTask.downloadPath)) {
            currentTask.downloadPath = DownloadInfoHelper.getPcmFilePath(currentTask.videoId);
            if (TextUtils.isEmpty(currentTask.downloadPath)) {
                logger.e("File is null");
                return;
            } else {
                file = new File(currentTask.downloadPath);
            }
        } else {
            file = new File(currentTask.downloadPath);
        }
        logger.d("exec task " + downloadInfo.toString());
        // The listener is attached before start() so no callback is missed.
        downloader = new Downloader(file, currentTask.videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
        downloader.setDownloadListener(downloadListener);
        downloader.start();
        // The status is saved as DOWNLOAD, and clearing paused lets handleProcess report progress.
        currentTask.downloadStatus = Downloader.DOWNLOAD;
        currentTask.save();
        paused = false;
        logger.d("开始下载");

    }

    /**
     * Each bind tries to start the first waiting task; if a download is already running,
     * startDownload returns at once.
     */
    @Override
    public IBinder onBind(Intent intent) {
        startDownload(nextWaitingTask());
        return new DownloadBinder();
    }

    /**
     * The handler is created first because initTasks and network events can post to it.
     * networkConnected starts from the application's current state and is then kept up to date by
     * BoolEvent messages observed on the main thread.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        handler = new DownloadHandler(getApplicationContext());
        networkConnected = MobileApplication.getInstance().isNetworkConnected();
        networkSubscription = EventBus.getInstance().toObservable(BoolEvent.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoolEvent>() {
                    @Override
                    public void call(BoolEvent event) {
                        onNetworkChanged(event);
                    }
                });
        initTasks();

    }

    /**
     * Tasks still marked DOWNLOAD are saved as WAIT, so they are picked up again the next time the
     * service starts.
     */
    @Override
    public void onDestroy() {
        int size = taskQueue.size();
        for (int i = 0; i < size; i++) {
            DownloadInfo task = taskQueue.get(i);
            if (task.downloadStatus == Downloader.DOWNLOAD) {
                task.downloadStatus = Downloader.WAIT;
                task.save();
            }
        }
        if (downloader != null) {
            downloader.pause();
            downloader = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (networkSubscription != null && !networkSubscription.isUnsubscribed()) {
            networkSubscription.unsubscribe();
        }
        if (downloadSubscription != null && !downloadSubscription.isUnsubscribed()) {
            downloadSubscription.unsubscribe();
        }
        logger.e("停止下载服务");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        logger.e("onUnbind-->");
        return super.onUnbind(intent);
    }


    /**
     * A task that is not the current one is found with equals and its first match is removed. The
     * current task is stopped, removed, and the next waiting task is started.
     */
    public void removeTask(DownloadInfo task) {
        if (taskQueue != null) {
            int count = taskQueue.size();

            if (!task.equals(currentTask)) {
                for (int i = 0; i < count; ++i) {
                    if (taskQueue.get(i).equals(task)) {
                        taskQueue.remove(i);
                        break;
                    }
                }
            } else {
                if (downloader != null) {
                    stopDownloader();
                }
                taskQueue.remove(currentTask);
                startDownload(nextWaitingTask());
            }
        }

    }

    /**
     * Adds to the queue without clearing it, and adds nothing when no user is signed in. Statuses
     * are fixed only when at least 100 MB is free: NO_SPACE becomes PAUSE and DOWNLOAD becomes
     * WAIT. This method does not start a download itself.
     */
    public void loadCachedTasks() {
        logger.d("读取缓存数据");
        List<DownloadInfo> unfinished;
        if (SessionManager.getInstance().hasUser()) {
            unfinished = DownloadInfoHelper.findUnfinishedByUser(SessionManager.getInstance().getUser().user_id);
        } else {
            unfinished = null;
        }
        if (unfinished == null) {
            unfinished = new ArrayList<>();
        }
        taskQueue.addAll(unfinished);

        int size = taskQueue.size();

        if (FileCache.getAvailableExternalBytes() >= 100 * 1024 * 1024) {
            for (int i = 0; i < size; ++i) {
                DownloadInfo task = taskQueue.get(i);
                int status = task.downloadStatus;
                if (status == STATUS_NO_SPACE) {
                    task.downloadStatus = Downloader.PAUSE;
                    task.save();
                } else if (status == Downloader.DOWNLOAD) {
                    task.downloadStatus = Downloader.WAIT;
                    task.save();
                }
            }
        }
        logger.d("downloadInfos--->" + taskQueue.size());
    }

    /**
     * When connected and the network type is allowed, the next waiting task is started. When
     * connected on a network type that is not allowed, or when disconnected, the running task is
     * saved as WAIT and announced before the downloader is stopped.
     */
    public void onNetworkChanged(BoolEvent networkEvent) {
        networkConnected = networkEvent.flag;
        DebugLog.i(networkConnected ? "网络连接,下载继续" : "网络断开，下载暂停");
        if (networkConnected) {
            if (isNetworkAllowed()) {
                startDownload(nextWaitingTask());
            } else {
                if (downloader != null) {
                    currentTask.downloadStatus = Downloader.WAIT;
                    currentTask.save();
                    EventBus.getInstance().post(new DownloadProgressEvent(currentTask, 0));
                    stopDownloader();
                    //提示当前不允许移动网络下载
                    handler.sendEmptyMessage(DownloadHandler.MSG_FORBID_MOBILE);

                }
            }
        } else {
            if (downloader != null) {
                currentTask.downloadStatus = Downloader.WAIT;
                currentTask.save();
                EventBus.getInstance().post(new DownloadProgressEvent(currentTask, 0));
                stopDownloader();
            }
            handler.sendEmptyMessage(DownloadHandler.MSG_NO_NETWORK);
        }
    }

    /**
     * True when the "key_only_wifi" preference (default true) is off, or when getNetworkType()
     * returns 2.
     */
    private boolean isNetworkAllowed() {
        return !PrefsUtils.getBoolean(this, "key_only_wifi", "QualeVia_Prefs", true)
                || MobileApplication.getInstance().getNetworkType() == MobileApplication.NETWORK_WIFI;
    }

    /**
     * Only the SDK transfer is paused; downloader stays set, so no other task can start and the
     * task's status is left as it is.
     */
    public void pauseDownload() {
        if (downloader != null) {
            paused = true;
            downloader.pause();
        }
    }

    /**
     * Continues the same downloader that pauseDownload stopped.
     */
    public void resumeDownload() {
        if (downloader != null) {
            paused = false;
            downloader.resume();
        }
    }

    /**
     * If the task is the current one, it is stopped first. Every matching queue entry and the
     * caller's object are marked PAUSE and saved, and each match tries to start the next waiting
     * task.
     */
    public void pauseTask(DownloadInfo task) {
        if (isCurrentTask(task)) {
            stopDownloader();
        }
        for (DownloadInfo downloadInfo : taskQueue) {
            if (downloadInfo.equals(task)) {
                downloadInfo.downloadStatus = Downloader.PAUSE;
                task.downloadStatus = Downloader.PAUSE;
                downloadInfo.save();
                startDownload(nextWaitingTask());
            }
        }
    }

    /**
     * Matches on absoluteFileId, while the other queue lookups use equals.
     */
    private boolean isCurrentTask(DownloadInfo task) {
        return task != null && currentTask != null && currentTask.absoluteFileId.equals(task.absoluteFileId);
    }

    /**
     * The current task is stopped and started again at once. Any other matching task is saved as
     * WAIT and then the first waiting task in queue order is started, which may be a different
     * task, and only if no download is running.
     */
    public void requeueTask(DownloadInfo task) {
        for (DownloadInfo downloadInfo : taskQueue) {
            if (downloadInfo.equals(task)) {
                if (isCurrentTask(downloadInfo)) {
                    stopDownloader();
                    task.downloadStatus = Downloader.WAIT;
                    startDownload(downloadInfo);
                } else {
                    downloadInfo.downloadStatus = Downloader.WAIT;
                    task.downloadStatus = Downloader.WAIT;
                    downloadInfo.save();
                    startDownload(nextWaitingTask());
                }
            }
        }

    }

    /**
     * Finished tasks and tasks already in the queue (by equals) are ignored. A new task starts
     * right away only when nothing is downloading.
     */
    public void addTask(DownloadInfo info) {
        if (info.downloadStatus == Downloader.FINISH) {
            return;
        }
        for (DownloadInfo downloadInfo : taskQueue) {
            if (downloadInfo.equals(info)) {
                return;
            }
        }
        synchronized (taskQueue) {
            logger.d("add task " + info.toString());
            taskQueue.add(info);
        }
        if (downloader == null) {
            startDownload(nextWaitingTask());
        }

    }

    /**
     * Migrates every old-format record one at a time in order, handing each built CourseVideoInfo
     * to transformOldDownloadInfo on the main thread. On completion the key_video_cache flag is
     * cleared so migration runs only once. On error the flag stays set, so the next onCreate
     * migrates again, but the cached tasks are still loaded.
     */
    private void loadCourseTasks() {
        List<com.qualevia.mobile.ccplay.DownloadInfo> videoList = new Select()
                .from(com.qualevia.mobile.ccplay.DownloadInfo.class)
                .queryList();


        if (videoList != null && videoList.size() > 0) {
            downloadSubscription = Observable.from(videoList)
                    .concatMap(new Func1<com.qualevia.mobile.ccplay.DownloadInfo, Observable<CourseVideoInfo>>() {
                        @Override
                        public Observable<CourseVideoInfo> call(com.qualevia.mobile.ccplay.DownloadInfo info) {
                            return buildVideoInfo(info);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CourseVideoInfo>() {
                        @Override
                        public void onCompleted() {
                            PrefsUtils.put(DownloadCCVideoService.this, "key_video_cache", false, "QualeVia_Prefs");
                            loadCachedTasks();
                            startDownload(nextWaitingTask());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            loadCachedTasks();
                            startDownload(nextWaitingTask());
                        }

                        @Override
                        public void onNext(CourseVideoInfo courseVideoInfo) {
                            DownloadInfoHelper.transformOldDownloadInfo(courseVideoInfo);
                        }
                    });
        } else {
            // With nothing to migrate, the flag is cleared and tasks are loaded; onBind starts the
            // download.
            PrefsUtils.put(this, "key_video_cache", false, "QualeVia_Prefs");
            loadCachedTasks();
        }


    }

    /**
     * Fills in the course name, then scans the course's item list for a chapter and a section
     * whose ids match the record. Names with no match stay null, and the scan stops at the
     * matching section.
     */
    private Observable<CourseVideoInfo> buildVideoInfo(final com.qualevia.mobile.ccplay.DownloadInfo info) {
        final CourseVideoInfo videoInfo = new CourseVideoInfo();
        videoInfo.video = info;
        return fetchCourse(info)
                .concatMap(new Func1<Course, Observable<List<ItemData>>>() {
                    @Override
                    public Observable<List<ItemData>> call(Course course) {
                        videoInfo.courseName = course.name;
                        if (!courseCache.containsKey(info.userId + "_" + info.courseId)) {
                            courseCache.put(info.userId + "_" + info.courseId, course);
                        }
                        return fetchSections(info.userId, info.courseId);
                    }
                })
                .concatMap(new Func1<List<ItemData>, Observable<? extends CourseVideoInfo>>() {
                    @Override
                    public Observable<? extends CourseVideoInfo> call(List<ItemData> items) {
                        DebugLog.d(info.toString());
                        if (!sectionCache.containsKey(info.userId + "_" + info.courseId)) {
                            sectionCache.put(info.userId + "_" + info.courseId, items);
                        }
                        for (ItemData item : items) {
                            // item type 6 is a chapter, 7 is a section
                            if (item.type == 6) {
                                Chapter chapter = (Chapter) item.data;
                                if (chapter.lecture_id == info.chapterId) {
                                    videoInfo.chapterName = chapter.name;
                                }
                            }
                            if (item.type == 7) {
                                Section section = (Section) item.data;
                                if (section.id == info.sectionId) {
                                    videoInfo.sectionName = section.name;
                                    break;
                                }
                            }
                        }
                        return Observable.just(videoInfo);
                    }
                });
    }

    /**
     * Uses the cached course when there is one; otherwise requests it from the API.
     */
    private Observable<Course> fetchCourse(com.qualevia.mobile.ccplay.DownloadInfo info) {
        Course course = courseCache.get(info.userId + "_" + info.courseId);
        if (course == null) {
            DebugLog.d("读取网络-》" + info.toString());
            return ApiRequests.getCourseDetail(info.userId, info.courseId);
        } else {
            DebugLog.d("读取缓存-》" + info.toString());
            return Observable.just(course);
        }
    }

    /**
     * Uses the cached item list for this user and course when there is one; otherwise requests it
     * from the API.
     */
    private Observable<List<ItemData>> fetchSections(long userId, long courseId) {
        List<ItemData> items = sectionCache.get(userId + "_" + courseId);
        if (items == null) {
            DebugLog.d("读取网络-》目录" + courseId);
            return ApiRequests.getChapterPage(courseId, 0, 0);
        } else {
            DebugLog.d("读取缓存-》目录" + courseId);
            return Observable.just(items);
        }
    }

    /**
     * Returns the first task with WAIT status, or null when the queue is empty or nothing is
     * waiting. PAUSE, error and no-space tasks are skipped.
     */
    private DownloadInfo nextWaitingTask() {
        if (taskQueue == null || taskQueue.size() < 1) {
            logger.d("下载列表是空的");
            return null;
        }
        int size = taskQueue.size();
        for (int i = 0; i < size; ++i) {
            if (taskQueue.get(i).downloadStatus == Downloader.WAIT) {
                return taskQueue.get(i);
            }
        }
        return null;
    }

    /**
     * key_video_cache defaults to true, so the first run migrates old records before loading the
     * queue.
     */
    private void initTasks() {
        logger.d("打开下载服务");
        boolean useVideoCache = PrefsUtils.getBoolean(this, "key_video_cache", "QualeVia_Prefs", true);
        if (useVideoCache) {
            loadCourseTasks();
        } else {
            loadCachedTasks();
        }
    }

    /**
     * Returned from onBind; CCDownloadManager casts the binder to this class to reach the service.
     */
    public class DownloadBinder extends Binder {
        public DownloadCCVideoService getService() {
            return DownloadCCVideoService.this;
        }
    }

    /**
     * Created in onCreate, so it runs on the main thread. MSG_NO_NETWORK and MSG_PROGRESS share
     * values with task statuses 100 and 200.
     */
    private class DownloadHandler extends Handler {
        static final int MSG_NO_NETWORK = 100;
        static final int MSG_PROGRESS = 200;
        static final int MSG_FORBID_MOBILE = 300;
        /**
         * Holds the application context weakly; it is used only for toasts.
         */
        WeakReference<Context> contextRef;

        DownloadHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NO_NETWORK:
                    Toast.makeText(contextRef.get(), "无网络，请链接网络后重试", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_FORBID_MOBILE:
                    Toast.makeText(contextRef.get(), "禁止移动网络下载", Toast.LENGTH_SHORT).show();
                    break;
                // The task is always saved first. FINISH removes it from the queue and starts the
                // next task; DOWNLOAD posts the percentage from arg1; STATUS_ERROR posts 0 and
                // moves on. Other statuses, such as WAIT after a network error, are only saved.
                case MSG_PROGRESS:
                    DownloadInfo task = (DownloadInfo) msg.obj;
                    if (task != null) {
                        task.save();
                        int status = task.downloadStatus;
                        switch (status) {
                            case Downloader.FINISH:
                                taskQueue.remove(task);
                                EventBus.getInstance().post(new DownloadProgressEvent(task, 0));
                                startDownload(nextWaitingTask());
                                break;
                            case Downloader.DOWNLOAD:
                                EventBus.getInstance().post(new DownloadProgressEvent(task, msg.arg1));
                                break;
                            case STATUS_ERROR:
                                EventBus.getInstance().post(new DownloadProgressEvent(task, 0));
                                startDownload(nextWaitingTask());
                                break;
                        }
                    }
                    break;
            }
        }
    }


}
