/*
 * Turns push SDK callbacks into in-app actions: custom messages, notification arrivals, clicks and
 * opens each parse a JSON payload and then post an event bus event, log the user out, or start an
 * activity. A custom message with msgType 1 brings the app's task to the front and posts an
 * IndexedLabel when the app is running, and otherwise logs the user out on the main thread through
 * trueObservable. Notification extras become a DialogEvent. Clicks and type-1 opens route by the
 * payload "url": purchaseVip opens OpenVipActivity, other urls bring the running task forward, and
 * a stopped app is relaunched with the url in a "push_key" bundle. Opens of type 3 or 4 start a
 * details screen or a homework web page.
 */
package com.qualevia.mobile.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualevia.common.bus.EventBus;

import com.qualevia.mobile.activities.LaunchActivity;
import com.qualevia.mobile.activities.OpenVipActivity;
import com.qualevia.mobile.activities.prework.DetailsActivity;
import com.qualevia.mobile.activities.prework.WebViewActivity;
import com.qualevia.mobile.events.DialogEvent;
import com.qualevia.mobile.events.IndexedLabel;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.utils.AppUtils;
import com.qualevia.mobile.utils.ApiUrls;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import org.json.JSONException;
import org.json.JSONObject;

public class AliMessageReceiver  extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String LOG_TAG = "receiver";

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Any exception here, including content that is not valid JSON, is caught and only logged,
        // so a malformed message is dropped.
        try {
            String content = cPushMessage.getContent();
            JSONObject jsonObject = new JSONObject(content);
            // optInt yields 0 when "msgType" is absent or not numeric, so such messages take the
            // else branch.
            int msgType = jsonObject.optInt("msgType");
            // This branch reads the key "Content", while the else branch reads "msgContent";
            // optString gives "" when the key is absent.
            String msgContent = jsonObject.optString("Content");
            if (msgType == 1) {
                // The check uses a fixed package name, not the package of the context.
                if (AppUtils.isAppRunning(context, "com.qualevia.online")) {
                    // bring the running app's task to the front
                    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Integer.MAX_VALUE asks for every task; newer platform versions restrict this
                    // list to the caller's own tasks.
                    List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(Integer.MAX_VALUE);
                    for (ActivityManager.RunningTaskInfo task : recentTasks) {
                        if (task.topActivity.getPackageName().equals("com.qualevia.online")) {
                            am.moveTaskToFront(task.id, 0);
                            break;
                        }
                    }
                      // Posted after the loop whether or not a matching task was found.
                      EventBus.getDefault().post(new IndexedLabel(msgType,msgContent));
                } else {
                    Log.i(LOG_TAG, "logout： " + content);
                    // The observable emits synchronously when subscribed, but observeOn hands the
                    // value to the main thread, so logout runs there after onMessage has returned.
                    trueObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            UserManager.getInstance().logout();
                        }
                    });
                }
            }else{

                String msg = jsonObject.optString("msgContent");
            }
            // Skipped when an earlier step throws, because the catch only logs the exception.
            Log.i(LOG_TAG, "收到一条推送消息 ： " + content);
        } catch (Exception e) {
            Log.i(LOG_TAG, e.toString());
        }
    }

    /**
     * 推送通知的回调方法
     *
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            // Each value is a String, but optInt converts numeric strings: "4" becomes 4, and a
            // missing or non-numeric value becomes 0.
            JSONObject jsonObject = new JSONObject(extraMap);
            int msgType = jsonObject.optInt("msgType");
            // opt returns null for a missing key, and casting null is allowed, so the event may
            // carry null title or content.
            String msgTitle = (String) jsonObject.opt("msgTitle");
            String msgContent = (String) jsonObject.opt("msgContent");
            int msgObjId = jsonObject.optInt("msgObjId");
            // Every notification with non-null extras produces a DialogEvent, whatever its
            // msgType.
            EventBus.getDefault().post(new DialogEvent(msgType,msgTitle,msgContent,msgObjId));
        } else {
            Log.i(LOG_TAG, "@收到通知 && 自定义消息为空");
        }
        Log.i(LOG_TAG, "收到一条推送通知 ： " + title);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(LOG_TAG, "onNotificationClickedWithNoAction ： "+" : "+title+" : "+summary+" : "+extraMap);
        // Here the extras arrive as a JSON string rather than a map.
        if (!TextUtils.isEmpty(extraMap)){
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                // getString throws JSONException when "url" is absent, and the catch below
                // swallows it, so such a click does nothing.
                String url = jsonObject.getString("url");
                if (!TextUtils.isEmpty(url)){
                    if (AppUtils.isAppRunning(context, "com.qualevia.online")) {
                        if (url.equals("axt://purchaseVip")){
                            Intent it = new Intent(context, OpenVipActivity.class);
                            // NEW_TASK is required because the context is not an activity.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                            // The early return keeps the purchaseVip case from also bringing the
                            // task forward.
                            return;}

                      // Any other url only brings the existing task forward; the url itself is not
                      // passed on.
                      ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                      List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(Integer.MAX_VALUE);
                      for (ActivityManager.RunningTaskInfo task : recentTasks) {
                          if (task.topActivity.getPackageName().equals("com.qualevia.online")) {
                              am.moveTaskToFront(task.id, 0);
                              break;
                          }
                      }
                    } else {
                        // When the app is not running, every url, purchaseVip included, goes to
                        // LaunchActivity as a launcher-style start with the url in a Bundle under
                        // "push_key".
                        Intent launchIntent = new Intent(context, LaunchActivity.class);
                        launchIntent.setAction(Intent.ACTION_MAIN);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        Bundle bundle = new Bundle();
                        bundle.putString("url",url);
                        launchIntent.putExtra("push_key", bundle);
                        context.startActivity(launchIntent);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Only logs; no routing is done for notifications received in the app.
        Log.i(LOG_TAG, "onNotificationReceivedInApp ： " +" : "+title+" : "+summary+ "  "+extraMap +" : "+openType+" : "+openActivity+" : "+openUrl);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        if (!TextUtils.isEmpty(extraMap)){
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                // Type 1 routes by url in the same way as a click with no action, while other
                // types use msgObjId.
                int type = jsonObject.optInt("msgType");
                if (type==1){
                    String url = jsonObject.getString("url");
                    if (!TextUtils.isEmpty(url)){
                        if (AppUtils.isAppRunning(context, "com.qualevia.online")) {
                            // An if/else replaces the early return used in the click handler, with
                            // the same effect.
                            if (url.equals("axt://purchaseVip")){
                                Intent it = new Intent(context, OpenVipActivity.class);
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(it);
                            } else {

                            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(Integer.MAX_VALUE);
                            for (ActivityManager.RunningTaskInfo task : recentTasks) {
                                if (task.topActivity.getPackageName().equals("com.qualevia.online")) {
                                    am.moveTaskToFront(task.id, 0);
                                    break;
                                }
                            }
                            }
                        } else {
                            Intent launchIntent = new Intent(context, LaunchActivity.class);
                            launchIntent.setAction(Intent.ACTION_MAIN);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            launchIntent.putExtra("push_key", bundle);
                            context.startActivity(launchIntent);
                        }

                    }
                }else {
                    String msgTitle = (String) jsonObject.opt("msgTitle");
                    String msgContent = (String) jsonObject.opt("msgContent");
                    int msgObjId = jsonObject.optInt("msgObjId");
                    // Type 3 passes the id as a string, for example 34 becomes "34", and a missing
                    // msgObjId becomes "0".
                    if (type==3){
                        Intent i = new Intent(context, DetailsActivity.class);
                        i.putExtra("id", msgObjId + "");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }else if (type==4){
                      // Example: user 12 and object 34 give ApiUrls.homework +
                      // "homework_detail?student_id=12&homework_id=34".
                      String url=ApiUrls.homework+"homework_detail?student_id="+
                              UserManager.getInstance().getUser().user_id+"&homework_id="+msgObjId;
                        // Type 4 opens the homework page with a visible flag and a title label;
                        // types other than 1, 3 and 4 open nothing.
                        Intent i=new Intent(context,WebViewActivity.class);
                        i.putExtra("url",url);
                        i.putExtra("show",true);
                        i.putExtra("name","作业");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even after a JSON failure, because the catch does not return.
        Log.i(LOG_TAG, "onNotificationOpened ： "+" : "+title+" : "+summary+" : "+extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(LOG_TAG, "onNotificationRemoved ： " + messageId);
    }


    // emits a single true value and completes
     public Observable<Boolean> trueObservable() {
       // The observable is cold, so each subscription emits true again on the subscribing thread.
       return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }



}
