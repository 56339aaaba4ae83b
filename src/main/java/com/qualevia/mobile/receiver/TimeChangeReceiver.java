/*
 * Follows the wall clock minute by minute through TIME_TICK, TIMEZONE_CHANGED and TIME_SET
 * broadcasts. register creates and registers a receiver with the given context, and unregister
 * removes that same stored instance, so register must come first. Each tick posts the current
 * minute as PositionValue. On the hour it also posts the hour as DurationValue and, for a
 * logged-in user, makes sure a SaveTimeRecordEntity row exists for that user, date and hour.
 * Timezone and time-set broadcasts are accepted but do nothing.
 */
package com.qualevia.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;

import com.qualevia.common.bus.EventBus;
import data.local.entity.SaveTimeRecordEntity;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.DurationValue;
import com.qualevia.mobile.events.PositionValue;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.online.greendao.gen.SaveTimeRecordDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeChangeReceiver extends BroadcastReceiver {
    /**
     * Holds the receiver made by register so that unregister passes the same object.
     */
    private static TimeChangeReceiver instance;//唯一实例
    /**
     * Fetched lazily at the first hour mark and then reused by this instance.
     */
    private SaveTimeRecordDao dao;
    public static void register(@NonNull Context context) {
        IntentFilter intentFilter=new IntentFilter();
        // TIME_TICK is delivered only to receivers registered at runtime, not ones declared in the
        // manifest.
        intentFilter.addAction("android.intent.action.TIME_TICK"); //每一分钟调用一次
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");//设置了系统时区的Action
        intentFilter.addAction("android.intent.action.TIME_SET");//设置了系统时间的Action
        instance=new TimeChangeReceiver();
        context.registerReceiver(instance, intentFilter);
    }
    public static void unregister(@NonNull Context context) {
        context.unregisterReceiver(instance);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
      switch (action){
          case "android.intent.action.TIME_TICK"://每一分钟调用一次
              // Uses the default time zone, so MINUTE is 0–59 and HOUR_OF_DAY is 0–23 in local
              // time.
              Calendar c = Calendar.getInstance();
              int mMinute = c.get(Calendar.MINUTE);
              int mHour = c.get(Calendar.HOUR_OF_DAY);
              // on the hour, make sure a record exists for the current user and hour
              if (mMinute==0 && UserManager.getInstance().isLoggedIn()){
                  if (dao==null){
                      dao = MobileApplication.getInstance().getDaoSession().getSaveTimeRecordDao();
                  }
                  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                  String date=sdf.format(new Date());
                       Log.e("mHour",mHour+"");
                  // unique() returns null when no row matches, which triggers the insert below.
                  SaveTimeRecordEntity timeRecord = dao.queryBuilder().where(SaveTimeRecordDao.Properties.userId.eq(UserManager.getInstance().getUser().user_id),SaveTimeRecordDao.Properties.time.eq(mHour),SaveTimeRecordDao.Properties.date.eq(date)).build().unique();
                  if (timeRecord==null){
                      String time="";
                      // A new record starts with a string of 60 '0' characters.
                      for(int i=0;i<60;i++){
                          time+="0";
                      }
                       // A null id lets greenDAO assign the key on insert.
                       timeRecord = new SaveTimeRecordEntity(null, Long.valueOf(UserManager.getInstance().getUser().user_id), date, mHour, time);
                      dao.insert(timeRecord);
                  }

              }
              Log.e("Changetime",mMinute+"");
              Log.e("ChangemHour",mHour+"");
              // Posted on every tick, logged in or not; at 14:00, for example, PositionValue(0) is
              // followed by DurationValue(14).
              EventBus.getDefault().post(new PositionValue(mMinute));
              if (mMinute==0){
                  EventBus.getDefault().post(new DurationValue(mHour));
              }
              break;
          case "android.intent.action.TIMEZONE_CHANGED":
              break;
          case "android.intent.action.TIME_SET":
              break;

      }
    }

}
