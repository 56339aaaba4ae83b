/*
 * Shows one learning task: a header with its name and time span taken from Intent extras, then a
 * list of sections loaded by LearningDetailsPresenter. onCreate reads the extras, builds the
 * header and adapter in initView, then asks the presenter for the task's details with the stored
 * token and user id. The presenter answers through onConfirm, which hands its sections and subject
 * id to the adapter, or through onCancel, which shows an error tip. Returning from another
 * activity reloads the details the same way.
 */
package com.qualevia.mobile.activities.mylearning;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.activities.mylearning.data.LearningDetailsPresenter;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.GridSpanSizeLookup;
import com.qualevia.mobile.views.adapters.TaskDetailAdapter;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;

public class LearningDetailsActivity extends BaseActivity implements CourseActionListener {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.mRecyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.work_img)
    ImageView workImg;
    @BindView(R.id.work_subject)
    TextView workSubject;
    @BindView(R.id.work_name)
    TextView workName;
    @BindView(R.id.work_time)
    TextView workTime;
    @BindView(R.id.task_title)
    LinearLayout taskTitle;

    /**
     * Task id from the "id" extra. It is 0 when the extra is missing, and that value is still sent
     * to the presenter and the adapter.
     */
    private Long taskId;
    private String beginTime;
    private String endTime;
    private String taskName;

    private TaskDetailAdapter adapter;
    private LearningDetailsPresenter presenter = new LearningDetailsPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_details);
        ButterKnife.bind(this);
        newToolbarTitle.setText("任务详情");
        // Posts CountValue(5), the same event LearningActivity posts when it is created.
        EventBus.getInstance().post(new CountValue(5));
        taskId = getIntent().getLongExtra("id", 0L);
        taskName = getIntent().getStringExtra("name");
        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");
        // initView must run first because it creates the adapter that onConfirm later fills.
        initView();
        loadDetail();
    }

    /**
     * 加载详情
     */

    private void loadDetail() {
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // Unlike the course lists, the user id goes to the presenter without a cast, together with
        // the task id read in onCreate.
        presenter.loadDetails(SessionManager.getInstance().getUser().user_id, taskId, token);
        showProgress();
    }

    private void initView() {
        // The task title row and the subject line are hidden, so the header shows only the name
        // and the time span.
        taskTitle.setVisibility(View.GONE);
        workName.setText(taskName);
        workSubject.setVisibility(View.GONE);
        // String concatenation turns an absent extra into the text null, so a missing endTime
        // yields a line ending in " - null".
        workTime.setText(beginTime + " - " + endTime);
        // The adapter receives beginTime and taskId up front; the section data arrives later
        // through setData.
        adapter = new TaskDetailAdapter(this,beginTime, taskId);
        // A grid with a single span; the SpanSizeLookup, given both adapter and manager, decides
        // per position how many spans an item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(adapter, layoutManager));
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * Builds and shows a prompt. The positive button opens the VIP screen through
     * ActivityLauncher, the negative one only dismisses, and a touch outside also closes it.
     */
    private void showVipDialog() {
        OptionMaterialDialog dialog = new OptionMaterialDialog(this);
        dialog.setTitle("提醒").setTitleTextColor(R.color.message_noread_color).setTitleTextSize(22.5f)
                .setMessage("需要开通会员才能预习课程，是否开通会员")
                .setMessageTextColor(R.color.message_noread_color).setMessageTextSize(14.0f)
                .setPositiveButtonTextColor(R.color.Netifi)
                .setNegativeButtonTextColor(R.color.ok)
                .setPositiveButtonTextSize(14.0f)
                .setNegativeButtonTextSize(14.0f)
                .setPositiveButton("开通会员", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityLauncher.getInstance().openVip(LearningDetailsActivity.this);
                    }
                })
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Dismissal needs no follow-up, so this listener does nothing.
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                })
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result, whatever its request or result code, triggers a full reload with
        // the progress indicator shown first.
        showProgress();
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        presenter.loadDetails(SessionManager.getInstance().getUser().user_id, taskId, token);
    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onConfirm() {
        dismissProgress();
        // Reads both sections and details from the presenter, so details must be non-null whenever
        // onConfirm is called.
        adapter.setData(presenter.sections, presenter.details.getSubjectId());
    }

    @Override
    public void onCancel() {
        // On failure the adapter keeps what it showed before; only the tip and the progress
        // indicator change.
        showTip("请求失败");
        dismissProgress();
    }
}
