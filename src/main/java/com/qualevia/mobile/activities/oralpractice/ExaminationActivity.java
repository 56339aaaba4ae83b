/*
 * Lets the user pick a grade for their exam papers and hosts the paper list for that choice. On
 * open it restores the last choice from preferences; with none saved it fetches the grade list at
 * once and shows a bottom sheet. Picking a row stores the grade id and name, shows the name in the
 * toolbar and posts an event carrying the id on the app event bus. The list fragment is created
 * with the id read when the screen opened. onDestroy cancels the latest grade request and
 * unregisters that fragment from the bus.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.PositionText;
import com.qualevia.mobile.fragments.ExamListFragment;
import com.qualevia.mobile.models.GradeSubjectVersion;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.VoiceTaskApi;
import com.qualevia.mobile.views.dialog.SheetDialog;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

//我的试卷
public class ExaminationActivity extends BaseActivity {


    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.select_subject)
    TextView selectSubject;
    @BindView(R.id.dp_title)
    RelativeLayout dpTitle;
    /**
     * Paper list fragment, kept so onDestroy can unregister it from the event bus.
     */
    private ExamListFragment fragment;
    /**
     * Latest grade-list request; each call overwrites it, and onDestroy cancels whatever it holds.
     */
    private rx.Subscription gradeSubscription;

    /**
     * Starts this screen with no extras, since the grade choice comes from preferences.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ExaminationActivity.class));

    }

    @OnClick({R.id.new_toolbar_back, R.id.select_subject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.select_subject:

                loadGradeSheet();

                break;
        }
    }

    //选择年级
    List<GradeSubjectVersion.DataEntity> grades;
    /**
     * Names shown in the sheet, added in the same order as grades, so a sheet position indexes
     * straight into grades.
     */
    List<String> roundNames = null;

    /**
     * Fetches the grade list with the token saved in preferences, runs the call off the main
     * thread and delivers the result on the main thread, showing a progress indicator until the
     * answer or the error arrives.
     */
    private void loadGradeSheet() {
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        VoiceTaskApi api = FileUploadApi.getApi();
        gradeSubscription = api.selectGradeSubjectVersion(token).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GradeSubjectVersion>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onNext(GradeSubjectVersion result) {
                        dismissProgress();

                        roundNames = null;

                        grades = result.getData();

                        // Rebuilt on each response so the sheet lists only the grades from this
                        // answer.
                        roundNames = new ArrayList<>();

                        for (int i = 0; i < grades.size(); i++) {
                            roundNames.add(grades.get(i).getRname());
                        }

                        // Cancelable false blocks the back key, but a touch outside still closes
                        // the sheet without saving anything.
                        new com.qualevia.mobile.views.dialog.SheetDialog(ExaminationActivity.this).builder()
                                .setTitle("全部年级")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItems(roundNames, com.qualevia.mobile.views.dialog.SheetDialog.SheetColor.Writh, new com.qualevia.mobile.views.dialog.SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The position indexes roundNames, which lines up with
                                        // grades; e.g. tapping the third row saves grades.get(2).
                                        String round_name = grades.get(position).getRname();
                                        String round_id = grades.get(position).getRid();
                                        saveAndShowSubject(round_name, round_id);
                                    }

                                    @Override
                                    public boolean shouldDismiss() {

                                        // Close the sheet after every tap.
                                        return true;
                                    }
                                }).show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        // No grade is saved on failure, so the toolbar keeps its previous text.
                        showTip(e.getMessage());
                    }
                });
    }


    /**
     * Saves the choice under the shijuan keys that onCreate reads next time, then posts code 20000
     * with the id so listeners on the bus can react to the new grade.
     */
    private void saveAndShowSubject(String name, String id) {
        PrefsUtils.putString(ExaminationActivity.this, "shijuan_id", id, "QualeVia_Prefs");
        PrefsUtils.putString(ExaminationActivity.this, "shijuan_name", name, "QualeVia_Prefs");
        selectSubject.setText(name);
        com.qualevia.common.bus.EventBus.getDefault().post(new PositionText(20000, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examinations);


        // On a first visit the id read here is what the fragment receives, even though a grade is
        // picked later; the new id then travels only by the bus event.
        String subject_name = PrefsUtils.getString(this, "shijuan_name", "QualeVia_Prefs");
        String subject_id = PrefsUtils.getString(this, "shijuan_id", "QualeVia_Prefs");
        if (!TextUtils.isEmpty(subject_name)) {
            selectSubject.setText(subject_name);
        } else {
            // No saved grade: ask for one right away while the toolbar shows a not-selected label.
            loadGradeSheet();
            selectSubject.setText("未选择");
        }


        // Reuse a fragment already restored into the container, e.g. after rotation, so a second
        // copy isn't added; commitNow adds a new one synchronously.
        fragment = (ExamListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment == null) {
            fragment = ExamListFragment.newInstance(subject_id);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gradeSubscription != null) {
            // Stops a late response from opening a sheet on a destroyed activity.
            gradeSubscription.unsubscribe();
        }
        if (fragment != null) {
            fragment.unregisterEventBus();
        }
    }
}
