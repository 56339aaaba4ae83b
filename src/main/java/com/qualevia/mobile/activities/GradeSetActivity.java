/*
 * Lets the user pick one of twelve grades, then saves the choice and moves on to the next screen.
 * onCreate binds the views and fills four parallel lists (views, view ids, stored codes, display
 * names) in one shared index order, checks the network and, on first use, shows a privacy dialog
 * that only consent can close. onViewClicked highlights the tapped grade, records its list index
 * in selectedGrade and resets the rest through resetOtherTabs; the save tap reads that same index
 * from the lists, writes two preferences and opens EndSetActivity. BoolEvent events from the bus
 * show or hide the save button and re-register the push device, and onDestroy ends the receiver
 * and bus subscriptions made in onCreate.
 */
package com.qualevia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.events.BoolEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.receiver.NetChangeReceiver;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.AgreementLinkSpan;
import com.qualevia.mobile.views.dialog.CustomDialog;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class GradeSetActivity extends AppCompatActivity {
    /**
     * Built in onCreate; showTip uses its frame layout as the tip parent whenever no ViewGroup is
     * passed, so a tip shown before onCreate has built it would find it null.
     */
    protected com.mikepenz.materialize.Materialize tipHelper;
    @BindView(R.id.yi)
    TextView yi;
    @BindView(R.id.er)
    TextView er;
    @BindView(R.id.san)
    TextView san;
    @BindView(R.id.si)
    TextView si;
    @BindView(R.id.wu)
    TextView wu;
    @BindView(R.id.liu)
    TextView liu;
    @BindView(R.id.qi)
    TextView qi;
    @BindView(R.id.ba)
    TextView ba;
    @BindView(R.id.jiu)
    TextView jiu;
    @BindView(R.id.gaoyi)
    TextView gaoyi;
    @BindView(R.id.gaoer)
    TextView gaoer;
    @BindView(R.id.gaosan)
    TextView gaosan;
    @BindView(R.id.save)
    TextView save;
    //记录选择的那个标签页
    int selectedGrade;
    //年级内容
    ArrayList<TextView> gradeViews = new ArrayList<>();
    /**
     * Holds the layout id of each grade view at the same index as gradeViews, gradeNumbers and
     * gradeNames; selectedGrade (0 to 11) indexes all four, so reordering one list without the
     * others and the switch in onViewClicked saves the wrong grade.
     */
    ArrayList<Integer> gradeIds = new ArrayList<>();
    /**
     * Code saved under key_grade_id for the chosen index, e.g. index 9 gives "29".
     */
    ArrayList<String> gradeNumbers = new ArrayList<>();
    /**
     * Display name saved under key_login_grade, read at the same index as the code.
     */
    ArrayList<String> gradeNames = new ArrayList<>();
    /**
     * Set by any grade tap and never cleared; save refuses to proceed while it is false, because
     * selectedGrade then still holds its default 0.
     */
    boolean gradeChosen = false;
    /**
     * Stays empty unless the session has a user when onCreate or a true BoolEvent runs;
     * registerDevice sends whatever it holds.
     */
    String userId ="";
    /**
     * Kept so onDestroy can end the bus subscription made in onCreate.
     */
    private Subscription busSubscription;

    /**
     * One handler for the twelve grade views and the save button, wired by the generated binding.
     * Each grade case sets the flag, stores its list index, paints the tapped view with white text
     * and a selected background (one drawable for indexes 0 to 5, another for 6 to 8, a third for
     * 9 to 11), then resets the others.
     */
    @OnClick({R.id.yi, R.id.er, R.id.san, R.id.si, R.id.wu, R.id.liu, R.id.qi, R.id.ba,
            R.id.jiu, R.id.gaoyi, R.id.gaoer, R.id.gaosan,R.id.save
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yi:
                gradeChosen = true;
                selectedGrade = 0;
                yi.setBackgroundResource(R.drawable.class_bk);
                yi.setTextColor(getResources().getColor(R.color.white));
                // Called after painting the tapped view; resetOtherTabs skips only the view whose
                // id matches, so the new selection keeps its colours.
                resetOtherTabs(view.getId());
                break;
            case R.id.er:
                gradeChosen = true;
                selectedGrade = 1;
                er.setBackgroundResource(R.drawable.class_bk);
                er.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.san:
                gradeChosen = true;
                selectedGrade = 2;
                san.setBackgroundResource(R.drawable.class_bk);
                san.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.si:
                gradeChosen = true;
                selectedGrade = 3;
                si.setBackgroundResource(R.drawable.class_bk);
                si.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.wu:
                gradeChosen = true;
                selectedGrade = 4;
                wu.setBackgroundResource(R.drawable.class_bk);
                wu.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.liu:
                gradeChosen = true;
                selectedGrade = 5;
                liu.setBackgroundResource(R.drawable.class_bk);
                liu.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.qi:
                gradeChosen = true;
                selectedGrade = 6;
                qi.setBackgroundResource(R.drawable.chu_bk);
                qi.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.ba:
                gradeChosen = true;
                selectedGrade = 7;
                ba.setBackgroundResource(R.drawable.chu_bk);
                ba.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.jiu:
                gradeChosen = true;
                selectedGrade = 8;
                jiu.setBackgroundResource(R.drawable.chu_bk);
                jiu.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.gaoyi:
                gradeChosen = true;
                selectedGrade = 9;
                gaoyi.setBackgroundResource(R.drawable.gao_bk);
                gaoyi.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.gaoer:
                gradeChosen = true;
                selectedGrade = 10;
                gaoer.setBackgroundResource(R.drawable.gao_bk);
                gaoer.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.gaosan:
                gradeChosen = true;
                selectedGrade = 11;
                gaosan.setBackgroundResource(R.drawable.gao_bk);
                gaosan.setTextColor(getResources().getColor(R.color.white));
                resetOtherTabs(view.getId());
                break;
            case R.id.save:
                // Example: after tapping the tenth grade view, selectedGrade is 9, so gradeNumbers
                // gives "29" and gradeNames gives the tenth name; both go into the same
                // preferences file before the next screen opens.
                if (gradeChosen) {
                    String gradeNumber = gradeNumbers.get(selectedGrade);
                    String gradeName = gradeNames.get(selectedGrade);
                    common.lib.core.util.PrefsUtils.putString(this,
                            "key_grade_id", gradeNumber, "QualeVia_Prefs");
                    common.lib.core.util.PrefsUtils.putString(this,
                            "key_login_grade", gradeName, "QualeVia_Prefs");

                    Intent intent = new Intent(GradeSetActivity.this, EndSetActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
                    // Removes this screen so Back from EndSetActivity does not return to grade
                    // selection.
                    finish();
                } else {
                    // Passing null makes showTip attach the tip to the layout from tipHelper.
                    showTip("请选择你的年级！",null);
                }
                break;
        }

    }

    //重置其他年级标签
    public void resetOtherTabs(int gradeId) {
        // Compares each entry's id in gradeIds with the tapped id and gives every non-matching
        // view the normal text colour and background, so only the tapped view keeps its highlight;
        // tapping the third view, for example, resets the other eleven.
        for (int i = 0; i < gradeViews.size(); i++) {
            // gradeIds holds Integer, so get(i) is unboxed before the != against the int argument,
            // which compares values rather than references.
            if (gradeIds.get(i) != gradeId) {
                gradeViews.get(i).setTextColor(getResources().getColor(R.color.tv_color));
                gradeViews.get(i).setBackgroundResource(R.drawable.class_bj);
            }
        }
    }

    /**
     * Returns false when the system gives no ConnectivityManager or there is no active network,
     * and otherwise reports whether the active network is available; the service is looked up
     * through the application context.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null) {
            return false;
        }
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }

    /**
     * Delivered on the main thread by the bus subscription from onCreate. A true flag shows save,
     * refreshes userId from the session and re-registers the device, the same steps onCreate takes
     * when the network is up; a false flag hides save so no grade can be saved.
     */
    public void onLoginEvent(BoolEvent event){
        if(event.flag){
            save.setVisibility(View.VISIBLE);
            if(SessionManager.getInstance().hasUser()){
                User user = SessionManager.getInstance().getUser();
                if(user!=null){
                    userId = user.user_id+"";
                }
            }
            registerDevice();
        }else{
            save.setVisibility(View.GONE);
        }
    }
    public void registerDevice(){
        // The push service's device id and the current userId (empty if no user was found) are
        // sent together with a fixed "0" argument.
        String pushId = PushServiceFactory.getCloudPushService().getDeviceId();
        // The request runs off the main thread and its callbacks arrive on the main thread; the
        // subscriber does nothing with the result, completion or an error, so registration never
        // changes this screen.
        MainApiHolder.getApi().refreshPushDevice(pushId, userId, "0")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultModels>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultModels resultModels) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }
    /**
     * Shows msg in a Crouton that slides in from the top and stays 2500 ms, with view_msg_tip as
     * its content; vg chooses the parent and null falls back to the layout from tipHelper.
     */
    public void showTip(String msg, ViewGroup vg) {
        de.keyboardsurfer.android.widget.crouton.Configuration cfg = new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                .setInAnimation(R.anim.abc_slide_in_top)
                .setOutAnimation(R.anim.abc_slide_out_top)
                .setDuration(2500)
                .build();
        View tipView = LayoutInflater.from(this).inflate(R.layout.view_msg_tip, null);
        ((TextView) tipView.findViewById(R.id.tv_msg_tip)).setText(msg);
        de.keyboardsurfer.android.widget.crouton.Crouton tipview = de.keyboardsurfer.android.widget.crouton.Crouton.make(this, tipView, vg == null ? tipHelper.getScrimInsetsFrameLayout().getView() : vg);
        tipview.setConfiguration(cfg);
        tipview.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grade_set);
        // Paired with the unregister call in onDestroy.
        NetChangeReceiver.register(this);

        // Must run before the lists below are filled and before save is touched, since it assigns
        // the view fields; adding the views any earlier would store nulls.
        ButterKnife.bind(this);
        tipHelper = new com.mikepenz.materialize.MaterializeBuilder()
                .withActivity(this)
                .withStatusBarPadding(true)
                .build();
        //订阅BoolEvent事件
        busSubscription = com.qualevia.common.bus.EventBus.getDefault().toObservable(BoolEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BoolEvent>() {
                    @Override
                    public void call(BoolEvent event) {
                        // Hands each BoolEvent to onLoginEvent on the main thread, so the handler
                        // can change view visibility directly.
                        onLoginEvent(event);
                    }
                });
        // The add order here and in the three lists below must follow the index each case in
        // onViewClicked assigns.
        gradeViews.add(yi);
        gradeViews.add(er);
        gradeViews.add(san);
        gradeViews.add(si);
        gradeViews.add(wu);
        gradeViews.add(liu);
        gradeViews.add(qi);
        gradeViews.add(ba);
        gradeViews.add(jiu);
        gradeViews.add(gaoyi);
        gradeViews.add(gaoer);
        gradeViews.add(gaosan);
        gradeNames.add("一年级");
        gradeNames.add("二年级");
        gradeNames.add("三年级");
        gradeNames.add("四年级");
        gradeNames.add("五年级");
        gradeNames.add("六年级");
        gradeNames.add("七年级");
        gradeNames.add("八年级");
        gradeNames.add("九年级");
        gradeNames.add("高一");
        gradeNames.add("高二");
        gradeNames.add("高三");
        gradeIds.add(R.id.yi);
        gradeIds.add(R.id.er);
        gradeIds.add(R.id.san);
        gradeIds.add(R.id.si);
        gradeIds.add(R.id.wu);
        gradeIds.add(R.id.liu);
        gradeIds.add(R.id.qi);
        gradeIds.add(R.id.ba);
        gradeIds.add(R.id.jiu);
        gradeIds.add(R.id.gaoyi);
        gradeIds.add(R.id.gaoer);
        gradeIds.add(R.id.gaosan);
        // Index i holds the code saved for the i-th grade view, e.g. index 0 gives "20" and index
        // 11 gives "31".
        gradeNumbers.add("20");
        gradeNumbers.add("21");
        gradeNumbers.add("22");
        gradeNumbers.add("23");
        gradeNumbers.add("24");
        gradeNumbers.add("25");
        gradeNumbers.add("26");
        gradeNumbers.add("27");
        gradeNumbers.add("28");
        gradeNumbers.add("29");
        gradeNumbers.add("30");
        gradeNumbers.add("31");



        TextView test = new TextView(this);
        test.setText("");
        //网络连接正常时才注册设备；
        if (isNetworkAvailable(this)) {
            // Same user lookup as onLoginEvent; with no user in the session, userId stays empty
            // and registration still runs.
            if(SessionManager.getInstance().hasUser()){
                User user = SessionManager.getInstance().getUser();
                if(user!=null){
                    userId = user.user_id+"";
                }
            }
            registerDevice();
        } else {
            // Without a network at startup the save button stays hidden until a true BoolEvent
            // shows it.
            save.setVisibility(View.GONE);
        }
        // While the stored privacy flag is not true, a consent dialog is shown over the grade
        // list.
        boolean flog = common.lib.core.util.PrefsUtils.getBoolean(this, "KEY_privacy", "QualeVia_Prefs");
        if (!flog) {
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_custom, null);
            TextView tv_disagree = (TextView) dialogView.findViewById(R.id.disagree);
            TextView tv_consent = (TextView) dialogView.findViewById(R.id.consent);
            TextView clickTv = (TextView) dialogView.findViewById(R.id.click_tv);
            SpannableString spStr = new SpannableString("点此查看完整版《示例站隐私政策》");
            AgreementLinkSpan clickSpan = new AgreementLinkSpan(this, 1);
            // The span covers characters 7 to 15 of the 16-character text, from the opening
            // bracket to the end, so only the bracketed title is clickable; the LinkMovementMethod
            // set below is what lets the TextView pass taps to the span.
            spStr.setSpan(clickSpan, 7, 16, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickTv.setText(spStr);
            clickTv.setMovementMethod(LinkMovementMethod.getInstance());
            CustomDialog customDialog = new CustomDialog(GradeSetActivity.this, 0, 0, dialogView, R.style.DialogTheme);
            // Neither Back nor an outside tap closes the dialog, so the consent button is the only
            // way out.
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
            tv_disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refusing only shows an alert on top; the dialog stays open and the flag
                    // stays unset.
                    new IosAlertDialog(GradeSetActivity.this).build()
                            .setTitle("提示").setMessage("您需同意《示例站隐私政策》方可使用本软件").show();
                }
            });
            tv_consent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses, stores the flag so the check above skips the dialog next time,
                    // and only then starts analytics, so this screen starts analytics only after
                    // consent.
                    customDialog.dismiss();
                    common.lib.core.util.PrefsUtils.put(GradeSetActivity.this, "KEY_privacy", true, "QualeVia_Prefs");
                    com.qualevia.mobile.MobileApplication.getInstance().initAnalytics();
                }
            });
            customDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the receiver registration and the bus subscription from onCreate, so no BoolEvent
        // reaches onLoginEvent after the activity is gone.
        NetChangeReceiver.unregister(this);
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }
}
