/*
 * Counts elapsed seconds on a main-thread Handler and stores a one-character status code per
 * minute in a local record. Each record is keyed by user id, hour of day and yyyy-MM-dd date, and
 * its detail string is indexed by minute. startTimer or the binder's startTiming begins a
 * self-rescheduling one-second tick, and stopTimer cancels it. switchType and saveRecord write the
 * character at the minute captured in the minute/hour/date snapshot, then refresh that snapshot
 * and zero the counter. uploadRecords sends every stored record with a user id as URL-encoded JSON
 * and, on code "1", deletes all of the sent rows except the last one. saveRecord only updates a
 * record that already exists and never inserts one.
 */
package com.qualevia.mobile.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CloudSaveModels;
import com.qualevia.mobile.models.ReportInfo;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.greendao.gen.SaveTimeRecordDao;
import com.google.gson.Gson;
import data.local.entity.SaveTimeRecordEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeRecordService extends Service {
    private static final String TAG = "TimeRecordService";
    /**
     * The same binder instance is returned to every client from onBind.
     */
    private TimeRecordBinder binder = new TimeRecordBinder();

    /**
     * Status code written by saveRecord when it is called with type 0, and the previous type that
     * switchType saves before changing it.
     */
    private int currentType = 1;
    private int pendingType = 1;


    /**
     * Minute captured at the last snapshot. saveRecord uses it as the character index in the
     * detail string, for example 25 selects the 26th character.
     */
    private int minute;

    /**
     * Hour (0 to 23) matched against the record's time column.
     */
    private int hour;

    /**
     * Date as yyyy-MM-dd matched against the record's date column.
     */
    private String date;

    private Calendar calendar;

    public class TimeRecordBinder extends Binder {

        public TimeRecordService getService() {
            return TimeRecordService.this;
        }

        /**
         * Posts the first tick without refreshing minute, hour or date, unlike startTimer, so a
         * write goes to the older snapshot.
         */
        public void startTiming() {
            Log.e(TAG, "start:");
            Message message = timerHandler.obtainMessage(2);
            timerHandler.sendMessage(message);
        }

        public void endTiming() {
            Log.e(TAG, "end:");
        }
    }

    /**
     * 当前计时秒数
     */
    private int secondCount = 0;
    private SaveTimeRecordDao recordDao;

    /**
     * Picks the character to write from secondCount: at 40 or more it writes type, from 1 to 39 it
     * writes "1", and at 0 it writes "0". A type of 0 first becomes currentType. For example, with
     * minute 7, type 2 and 50 counted seconds, the detail character at index 7 becomes '2'.
     */
    public void saveRecord(int type) {
        Log.e("type", "" + type);
        if (type == 0) {
            type = currentType;
        }

        // Only at 40 or more counted seconds is the given type itself written.
        if (secondCount >= 40) {
            if (SessionManager.getInstance().hasUser()) {

                if (recordDao == null) {
                    // The DAO is looked up once and cached, and each branch repeats this check.
                    recordDao = MobileApplication.getInstance().getDaoSession().getSaveTimeRecordDao();
                }

                Log.e("time", "" + minute);
                Log.e("mHour", "" + hour);
                int second = minute;
                // greenDAO's unique() returns null when no row matches and throws when more than
                // one row does.
                SaveTimeRecordEntity saveTimeRecordEntity = recordDao.queryBuilder().where(SaveTimeRecordDao.Properties.userId.eq(SessionManager.getInstance().getUser().user_id),
                        SaveTimeRecordDao.Properties.time.eq(hour),
                        SaveTimeRecordDao.Properties.date.eq(date)).build().unique();
                // With no matching row nothing is written and the counter and snapshot are kept,
                // so the seconds carry over to the next call.
                if (saveTimeRecordEntity != null) {
                    String time = saveTimeRecordEntity.getDetail();
                    Log.e("oldtime", time);
                    StringBuffer stringBuffer = new StringBuffer(time);
                    // StringBuffer.replace throws when the minute index is past the string's
                    // length. A type with more than one digit would insert extra characters, so
                    // only single-digit types keep each minute at one character.
                    stringBuffer.replace(second, second + 1, "" + type);
                    Log.e("newtime", stringBuffer.toString());
                    saveTimeRecordEntity.setDetail(stringBuffer.toString());
                    recordDao.update(saveTimeRecordEntity);
                    // The snapshot is refreshed after the write so that the next save targets the
                    // current minute.
                    Calendar calendar = Calendar.getInstance();
                    minute = calendar.get(Calendar.MINUTE);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                    secondCount = 0;
                }
            } else {
                Calendar calendar = Calendar.getInstance();
                minute = calendar.get(Calendar.MINUTE);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                secondCount = 0;
            }

        } else {
            // Between 1 and 39 seconds the fixed code "1" is written in place of the type.
            if (secondCount != 0) {
                if (SessionManager.getInstance().hasUser()) {

                    if (recordDao == null) {
                        recordDao = MobileApplication.getInstance().getDaoSession().getSaveTimeRecordDao();
                    }

                    Log.e("time", "" + minute);
                    Log.e("mHour", "" + hour);
                    int second = minute;

                    SaveTimeRecordEntity saveTimeRecordEntity = recordDao.queryBuilder().where(SaveTimeRecordDao.Properties.userId.eq(SessionManager.getInstance().
                                    getUser().user_id),
                            SaveTimeRecordDao.Properties.time.eq(hour),
                            SaveTimeRecordDao.Properties.date.eq(date)).build().unique();
                    if (saveTimeRecordEntity != null) {
                        String time = saveTimeRecordEntity.getDetail();
                        Log.e("oldtime", time);
                        StringBuffer stringBuffer = new StringBuffer(time);
                        stringBuffer.replace(second, second + 1, "1");
                        Log.e("newtime", stringBuffer.toString());
                        saveTimeRecordEntity.setDetail(stringBuffer.toString());
                        recordDao.update(saveTimeRecordEntity);
                        Calendar calendar = Calendar.getInstance();
                        minute = calendar.get(Calendar.MINUTE);
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                        secondCount = 0;
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();
                    minute = calendar.get(Calendar.MINUTE);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                    secondCount = 0;
                }

            } else {
                // With no seconds counted, "0" is written for the snapshot minute.
                if (SessionManager.getInstance().hasUser()) {

                    if (recordDao == null) {
                        recordDao = MobileApplication.getInstance().getDaoSession().getSaveTimeRecordDao();
                    }

                    Log.e("time", "" + minute);
                    Log.e("mHour", "" + hour);
                    int second = minute;
                    SaveTimeRecordEntity saveTimeRecordEntity = recordDao.queryBuilder().where(SaveTimeRecordDao.Properties.userId.eq(SessionManager.getInstance().getUser().user_id),
                            SaveTimeRecordDao.Properties.time.eq(hour),
                            SaveTimeRecordDao.Properties.date.eq(date)).build().unique();
                    if (saveTimeRecordEntity != null) {
                        String time = saveTimeRecordEntity.getDetail();
                        Log.e("oldtime", time);
                        StringBuffer stringBuffer = new StringBuffer(time);
                        stringBuffer.replace(second, second + 1, "0");
                        Log.e("newtime", stringBuffer.toString());
                        saveTimeRecordEntity.setDetail(stringBuffer.toString());
                        recordDao.update(saveTimeRecordEntity);
                        Calendar calendar = Calendar.getInstance();
                        minute = calendar.get(Calendar.MINUTE);
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                        secondCount = 0;
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();
                    minute = calendar.get(Calendar.MINUTE);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                    secondCount = 0;
                }
            }

        }


    }

    ReportInfo currentReport;
    String payload;

    List<ReportInfo> reports = new ArrayList<>();


    /**
     * Rebuilds the shared reports list from every stored row. Rows with a null user id are skipped
     * and stay in the database.
     */
    public void uploadRecords() {
        reports.clear();
        if (recordDao == null) {
            recordDao = MobileApplication.getInstance().getDaoSession().getSaveTimeRecordDao();
        }
        List<SaveTimeRecordEntity> saveTimeRecordEntities = recordDao.loadAll();
        for (int i = 0; i < saveTimeRecordEntities.size(); i++) {
            if (saveTimeRecordEntities.get(i).getUserId() != null) {
                currentReport = new ReportInfo();
                currentReport.setDate(saveTimeRecordEntities.get(i).getDate());
                currentReport.setDetail(saveTimeRecordEntities.get(i).getDetail());
                currentReport.setTime(saveTimeRecordEntities.get(i).getTime());
                currentReport.setStudent_id(saveTimeRecordEntities.get(i).getUserId());
                // Every report gets the same fixed project and terminal ids.
                currentReport.setProject_id(4);
                currentReport.setTerminal_id(2);
                reports.add(currentReport);
            }
        }

        if (reports.size() > 0) {
            payload = new Gson().toJson(reports);
            // The JSON is URL-encoded before it is passed to reportCloudTime.
            payload = CommonUtils.urlEncode(payload);
            // The last observeOn decides delivery, so the subscriber callbacks, including the
            // database deletes, run on the Android main thread.
            CloudApiHolder.getApi().reportCloudTime(payload).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<CloudSaveModels>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(CloudSaveModels cloudSaveModels) {
                    // Rows are deleted only when the response code equals "1".
                    if (TextUtils.equals(cloudSaveModels.getCode(), "1")) {
                        // Deletes the rows for every report except the last; for example, with
                        // three reports rows 0 and 1 are deleted and row 2 is kept. With a single
                        // report nothing is deleted. The list read here is the shared field, so an
                        // upload started before this response rebuilds it and changes which rows
                        // are removed.
                        if (reports.size() > 1) {
                            for (int i = 0; i < reports.size(); i++) {
                                if (i < reports.size() - 1) {
                                    recordDao.queryBuilder().where(SaveTimeRecordDao.Properties.userId.eq(reports.get(i).getStudent_id()),
                                            SaveTimeRecordDao.Properties.time.eq(reports.get(i).getTime()),
                                            SaveTimeRecordDao.Properties.date.eq(reports.get(i).getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
                                }
                            }

                        }
                        Log.e("aaaaaaaaaa", "1111111111");
                    }
                }
            });
        }
    }

    /**
     * After any type change, the snapshot is refreshed even when nothing was saved, so a count
     * under 40 keeps running but is later written at the new minute.
     */
    public void switchType(int type) {
        Log.e("types", "" + currentType);
        Log.e("typessss", "" + type);
        Log.e("timeCountssss", "" + secondCount);
        if (currentType != type) {
            /**
             * 当用户听课时间达到记录点时再存，没有达到记录点不思其他过程，立刻更改状态
             */
            if (secondCount >= 40) {
                // The save uses the old type, so the seconds counted so far are credited to it
                // before currentType changes.
                saveRecord(currentType);
            }
            currentType = type;
        }
        calendar = Calendar.getInstance();
        minute = calendar.get(Calendar.MINUTE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
    }

    /**
     * Takes a fresh snapshot and then starts ticking. Calling it while already ticking adds one
     * extra count, and the handler keeps a single tick chain.
     */
    public void startTimer() {
        Log.e(TAG, "startTime:");
        Calendar calendar = Calendar.getInstance();
        minute = calendar.get(Calendar.MINUTE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
        Message message = timerHandler.obtainMessage(2);
        timerHandler.sendMessage(message);
    }

    /**
     * Only stops the tick. secondCount is not reset or saved here.
     */
    public void stopTimer() {
        Log.e(TAG, "stopTime:");
        Message message = timerHandler.obtainMessage(3);
        timerHandler.sendMessage(message);
    }


    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for a service
     * is the main thread.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /**
                 * 每一秒计数
                 */
                case 2:
                    // Pending ticks are removed before one is rescheduled, so a repeated start
                    // never leaves two one-second chains running.
                    removeMessages(2);
                    Message message = obtainMessage(2);
                    secondCount++;
                    sendMessageDelayed(message, 1000);
                    break;
                // Cancels the pending tick, which pauses counting and keeps the current
                // secondCount.
                case 3:
                    removeMessages(2);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Takes the first snapshot, so a save issued before any timer start still has a minute, hour
     * and date to use.
     */
    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate:");
        super.onCreate();
        calendar = Calendar.getInstance();
        minute = calendar.get(Calendar.MINUTE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        date = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind:");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind:");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand:");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Drops all pending ticks so the handler stops rescheduling itself. Unsaved seconds are not
     * written.
     */
    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy:");
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
