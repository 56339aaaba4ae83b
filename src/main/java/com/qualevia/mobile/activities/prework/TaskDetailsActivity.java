/*
 * Shows the details of one task: a header with its name and time range from the launching intent,
 * and its items in a one-column grid. onCreate reads the extras and builds the header and adapter.
 * It then asks TaskDetailsPresenter to load details for the current user and task id while a
 * progress indicator is shown. onConfirm and onCancel both hide the progress, and onConfirm also
 * fills the adapter from presenter.taskDetails. Returning from any launched activity repeats the
 * load.
 */
package com.qualevia.mobile.activities.prework;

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

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.adapters.GridSpanSizeLookup;
import com.qualevia.mobile.views.adapters.TaskDetailsAdapter;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;

public class TaskDetailsActivity extends BaseActivity implements CourseActionListener {
    /**
     * Constructed with this activity as its listener; its taskDetails field is read in onConfirm.
     */
    private TaskDetailsPresenter presenter = new TaskDetailsPresenter(this);


    @BindView(R.id.work_img)
    ImageView workImg;
    @BindView(R.id.work_name)
    TextView workName;
    @BindView(R.id.work_subject)
    TextView workSubject;
    @BindView(R.id.work_time)
    TextView workTime;
    @BindView(R.id.task_title)
    LinearLayout taskTitle;
    @BindView(R.id.mRecyclerview)
    RecyclerView mRecyclerview;

    private TaskDetailsAdapter taskAdapter;

    /**
     * All six strings come from intent extras in onCreate and are null when an extra is missing.
     */
    private String taskId;
    private String taskName;
    private String startTime;
    private String endTime;
    private String beginTime;
    private String finishTime;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        ButterKnife.bind(this);
        newToolbarTitle.setText("任务详情");
        // Same CountValue(5) post as in TaskActivity.onCreate.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(5));
        taskId = getIntent().getStringExtra("id");
        taskName = getIntent().getStringExtra("name");
        startTime = getIntent().getStringExtra("startTime");
        beginTime = getIntent().getStringExtra("beginTime");
        finishTime = getIntent().getStringExtra("finishTime");
        endTime = getIntent().getStringExtra("endTime");
        // initView must run first, because the loaded details reach taskAdapter through onConfirm
        // and the adapter is created in initView.
        this.initView();
        this.requestTaskDetail();
    }

    private void requestTaskDetail() {
        // The user id is concatenated into a String. The progress shown after the call is hidden
        // again in onConfirm or onCancel.
        presenter.loadTaskDetails("" + SessionManager.getInstance().getUser().user_id, taskId);
        this.showProgress();
    }

    private void initView() {
        // Hides the task title row and the subject label, so the header shows only the name and a
        // range written as startTime - endTime, for example "A - B".
        taskTitle.setVisibility(View.GONE);
        workName.setText(taskName);
        workSubject.setVisibility(View.GONE);
        workTime.setText(startTime + " - " + endTime);
        // beginTime is given to the adapter rather than shown in the header.
        taskAdapter = new TaskDetailsAdapter(this, beginTime);
        // Uses a span count of 1, and GridSpanSizeLookup receives both the adapter and the manager
        // to decide each item's span.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(taskAdapter, gridLayoutManager));
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.setAdapter(taskAdapter);
    }

    private void showVipDialog() {
        // Declared final so the negative-button listener can dismiss it.
        final OptionMaterialDialog vipDialog = new OptionMaterialDialog(this);
        vipDialog.setTitle("提醒").setTitleTextColor(R.color.message_noread_color).setTitleTextSize(22.5f)
                .setMessage("需要开通会员才能预习课程，是否开通会员")
                .setMessageTextColor(R.color.message_noread_color).setMessageTextSize(14f).setPositiveButtonTextColor(R.color.Netifi)
                .setNegativeButtonTextColor(R.color.ok).setPositiveButtonTextSize(14f).setNegativeButtonTextSize(14f)
                .setPositiveButton("开通会员", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the membership screen; this handler does not dismiss the dialog.
                        ActivityLauncher.getInstance().openVip(TaskDetailsActivity.this);
                    }
                })
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vipDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Dismissal needs no extra work here.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the details after any launched activity returns, whatever the request and result
        // codes are.
        presenter.loadTaskDetails("" + SessionManager.getInstance().getUser().user_id, taskId);
        this.showProgress();
    }

    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onConfirm() {
        // Hides the progress, then replaces the adapter's items with the presenter's latest
        // taskDetails.
        this.dismissProgress();
        taskAdapter.setItems(presenter.taskDetails);
    }

    @Override
    public void onCancel() {
        // A cancelled load only hides the progress; the list keeps its previous items.
        this.dismissProgress();
    }
}
