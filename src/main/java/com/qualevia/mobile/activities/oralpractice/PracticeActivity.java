/*
 * Shows the oral-practice screen: a label with the chosen grade and a fragment below it. The
 * choice is kept in the "QualeVia_Prefs" preferences under "practice_name" and "practice_id". On
 * create, the saved name is shown. If no name is saved, the grade list is fetched at once and the
 * label shows a placeholder. Tapping the label fetches the grades and lists them in a sheet
 * dialog. Picking one saves its name and id, updates the label and posts a PositionText event.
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

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.PositionText;
import com.qualevia.mobile.fragments.PracticeSubjectFragment;
import com.qualevia.mobile.models.PracticeGrade;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.dialog.SheetDialog;
import com.qualevia.online.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 口语练习界面
 */
public class PracticeActivity extends BaseActivity {

  @BindView(R.id.new_toolbar_back)
  ImageView newToolbarBack;
  @BindView(R.id.select_subject)
  TextView selectSubject;
  @BindView(R.id.dp_title)
  RelativeLayout dpTitle;

  /**
   * Built once in onCreate with the id saved at that moment. Later picks do not rebuild it; they
   * are only announced through the posted event.
   */
  private PracticeSubjectFragment fragment;

  /**
   * Both lists are refilled from the same response on each fetch. The sheet's click position
   * indexes gradeList, so it must stay aligned with gradeNames.
   */
  List<String> gradeNames = null;
  List<PracticeGrade.DataEntity> gradeList;

  public static void start(Activity context) {
    Intent starter = new Intent(context, PracticeActivity.class);
    context.startActivity(starter);
  }

  @OnClick({ R.id.new_toolbar_back, R.id.select_subject })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.new_toolbar_back:
        finish();
        break;
      case R.id.select_subject:
        loadGrades();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_practice);
    // Only an empty name counts as "no selection"; a stored id without a name still triggers the
    // grade fetch.
    String practice_name = PrefsUtils.getString(this, "practice_name", "QualeVia_Prefs");
    String practice_id = PrefsUtils.getString(this, "practice_id", "QualeVia_Prefs");
    if (TextUtils.isEmpty(practice_name)) {
      loadGrades();
      selectSubject.setText("未选择");
    } else {
      selectSubject.setText(practice_name);
    }

    if (fragment == null) {
      // When nothing has been saved, the fragment receives whatever empty value the id lookup
      // returns.
      fragment = PracticeSubjectFragment.newInstance(practice_id);
    }

    // commitNow adds the fragment synchronously, so it is attached before onCreate returns.
    getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commitNow();
  }

  /**
   * 保存选择
   */
  private void saveSelection(String name, String id) {
    PrefsUtils.putString(this, "practice_id", id, "QualeVia_Prefs");
    PrefsUtils.putString(this, "practice_name", name, "QualeVia_Prefs");
    selectSubject.setText(name);
    // The id travels as a string together with the code 10000.
    EventBus.getDefault().post(new PositionText(10000, id));
  }

  /**
   * description: 年级列表
   */
  private void loadGrades() {

    String token = PrefsUtils.getString(PracticeActivity.this, "token", "QualeVia_Prefs");
    // The request is made on a new thread, and the later observeOn hands results to the main
    // thread. bindUntilEvent stops delivery once the activity is destroyed, so no dialog opens
    // after that.
    FileUploadApi.getApi().selectDailyPracticeGrade(token).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io
        ()).observeOn(AndroidSchedulers.mainThread()).compose(this.<PracticeGrade>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Subscriber<PracticeGrade>() {
      @Override
      public void onError(Throwable e) {
        dismissProgress();
        showTip(e.getMessage());
      }

      @Override
      public void onStart() {
        showProgress();
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onNext(final PracticeGrade practiceGrade) {
        // Progress is hidden both here and in onError; onStart is the only place that shows it.
        dismissProgress();
        gradeNames = null;
        gradeNames = new ArrayList<String>();
        gradeList = practiceGrade.getData();
        for (int i = 0; i < gradeList.size(); i++) {
          gradeNames.add(gradeList.get(i).getName());
        }

        new SheetDialog(PracticeActivity.this).builder().setTitle("全部年级").setCancelable(false).setCanceledOnTouchOutside(true).addSheetItems(gradeNames, SheetDialog.SheetColor.Writh, new SheetDialog.OnSheetItemClickListener() {
          @Override
          public void onItemClick(int which) {
            String name = gradeList.get(which).getName();
            // The numeric id is stored as its decimal text; for example, 12 becomes "12".
            int id = gradeList.get(which).getId();
            saveSelection(name, id + "");
          }

          @Override
          public boolean shouldDismiss() {
            return true;
          }
        }).show();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (fragment != null) {
      // The fragment is released after the activity's own teardown has run.
      fragment.release();
    }
  }
}
