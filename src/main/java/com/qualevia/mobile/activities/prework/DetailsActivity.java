/*
 * Shows one preview task set for the signed-in user. onCreate reads the preview id from the
 * launching intent, builds the task list and asks DetailsPresenter to load the details. onConfirm
 * then copies presenter.details into the header views and the adapter. Tapping a task first asks
 * the server whether the preview has started, then routes by task type to a lesson screen, a video
 * lookup, or a web page for questions, materials or discussion; non-VIP users get a VIP prompt
 * instead. Every screen starts with request code 100, and any return reloads the details, which
 * the click handler reads by list position.
 */
package com.qualevia.mobile.activities.prework;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.activities.WeiKeDetailActivity;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.views.CourseActionListener;
import com.qualevia.mobile.views.SubjectIconMapper;
import com.qualevia.mobile.views.adapters.PrepareDetailsdapter;
import com.qualevia.online.R;
import com.longsh.optionframelibrary.OptionMaterialDialog;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 预习任务详情
 */
public class DetailsActivity extends BaseActivity implements CourseActionListener {


    /**
     * Fields marked BindView are filled by DetailsActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null until then and must stay non-private.
     */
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
    /**
     * Created in the constructor with this activity as its CourseActionListener, so it exists
     * before onCreate; its details object is shared by the adapter, the header and the click
     * handler.
     */
    private DetailsPresenter presenter;
    private PrepareDetailsdapter adapter;

    /**
     * Preview id taken from the launching intent's "id" extra and sent with every details load; it
     * is null if the extra is absent.
     */
    private String previewId;

    public DetailsActivity() {
        this.presenter = new DetailsPresenter(this);
    }

    /**
     * Loads only when a user is signed in; the numeric user id becomes a string by concatenation
     * with an empty string, and results are applied in onConfirm.
     */
    private void loadDetails() {
        if (SessionManager.getInstance().hasUser()) {
            presenter.loadDetails("" + SessionManager.getInstance().getUser().user_id, previewId);

        }
    }


    /**
     * Sets up a one-column vertical list with dividers and an adapter over presenter.details, then
     * installs the click routing; it must run after ButterKnife.bind because it uses
     * mRecyclerview.
     */
    private void initTaskList() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setFocusableInTouchMode(false);
        mRecyclerview.requestFocus();
        // The 1 is the vertical orientation value, matching the vertical layout manager.
        mRecyclerview.addItemDecoration(new DividerItemDecoration(this, 1));

        adapter = new PrepareDetailsdapter(this, presenter.details);
        mRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new PrepareDetailsdapter.PrepareItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Each tap first sends the start time in milliseconds, as a string, with an empty
                // second argument; nothing opens until that answer arrives on the main thread.
                MainApiHolder.getApi().verifyEffectivityTime(presenter.details.getSTAR_TIME().getTime() + "", "")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResultModels>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed check only shows a short "request failed" toast, and no
                                // screen opens.
                                Toast.makeText(DetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(ResultModels resultModels) {
                                // A data string of "1" shows the "not started yet" tip and stops;
                                // any other string lets the tap through. The payload is read as a
                                // String.
                                if (((String) resultModels.getData()).equals("1")) {
                                    showTip("还未开始");
                                    return;
                                } else {
                                    // position is the tapped row, captured as final so the nested
                                    // callbacks can use it. Type values other than 1, 2, 4, 5 and
                                    // 6 match no branch and the tap does nothing.
                                    int taskType = presenter.details.getTaskList().get(position).getTaskType();
                                    if (taskType == 1) {//微课
                                        // Types 1, 2, 4 and 5 check VIP status before opening
                                        // anything and show showVipDialog to everyone else.
                                        if (SessionManager.getInstance().getUser().is_vip == 1) {
                                            Intent intent = new Intent(DetailsActivity.this, WeiKeDetailActivity.class);
                                            // The task id goes in as the course id, together with
                                            // the preview id, so the lesson screen receives both.
                                            intent.putExtra(WeiKeDetailActivity.courseIdKey, presenter.details.getTaskList().get(position).getTaskId());
                                            intent.putExtra(WeiKeDetailActivity.prepareIdKey, presenter.details.getPREVIEW_ID());
                                            startActivityForResult(intent, 100);
                                        } else {
                                            showVipDialog();
                                        }

                                    } else if (taskType == 2) {

                                        if (SessionManager.getInstance().getUser().is_vip == 1) {
                                            // Type 2 needs a second request, which sends the user
                                            // id twice along with the task and preview ids; the
                                            // returned data string becomes the id handed to
                                            // Prepare_wk.
                                            MainApiHolder.getApi().getPreviewTaskDetailVideo("" + SessionManager.getInstance().getUser().user_id, presenter.details.getTaskList().get(position).getTaskId(), presenter.details.getPREVIEW_ID(), "" + SessionManager.getInstance().getUser().user_id)
                                                    .subscribeOn(Schedulers.newThread())
                                                    .observeOn(Schedulers.io())
                                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribe(new Subscriber<ResultModels>() {
                                                        @Override
                                                        public void onCompleted() {

                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            Toast.makeText(DetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                                                        }

                                                        @Override
                                                        public void onNext(ResultModels resultModels) {
                                                            String id = (String) resultModels.getData();
                                                            Intent intent1 = new Intent(DetailsActivity.this, Prepare_wk.class);
                                                            intent1.putExtra("id", id);
                                                            // The name extra is the tapped task's own name, read
                                                            // again from presenter.details by position.
                                                            intent1.putExtra("name", presenter.details.getTaskList().get(position).getTaskName());
                                                            startActivityForResult(intent1, 100);

                                                        }
                                                    });

                                        } else {
                                            showVipDialog();
                                        }

                                    } else if (taskType == 4) {
                                        //试题
                                        if (SessionManager.getInstance().getUser().is_vip == 1) {

                                            // A completeStatus of 1 opens the answer analysis
                                            // page; any other status opens the question page. The
                                            // two URLs pass the preview id under different
                                            // parameter names, previewId and preview_id, exactly
                                            // as written.
                                            if (presenter.details.getTaskList().get(position).getCompleteStatus() == 1) {

                                                String url1 = ApiUrls.apiNewBaseUrl + "preview_questionAnalysis?student_id=" + SessionManager.getInstance().getUser().user_id + "&task_id=" + presenter.details.getTaskList().get(position).getTaskId() + "&previewId=" + presenter.details.getPREVIEW_ID();
                                                Intent intent1 = new Intent(DetailsActivity.this, WebViewActivity.class);
                                                intent1.putExtra("url", url1);
                                                // Both question branches pass the same show and id
                                                // extras and differ only in the URL.
                                                intent1.putExtra("show", true);
                                                intent1.putExtra("id", 2);
                                                intent1.putExtra("name", "试题");
                                                startActivityForResult(intent1, 100);
                                            } else {

                                                String url1 = ApiUrls.apiNewBaseUrl + "preview_taskDetail_question?student_id=" + SessionManager.getInstance().getUser().user_id + "&task_id=" + presenter.details.getTaskList().get(position).getTaskId() + "&preview_id=" + presenter.details.getPREVIEW_ID();
                                                Intent intent2 = new Intent(DetailsActivity.this, WebViewActivity.class);
                                                intent2.putExtra("url", url1);
                                                intent2.putExtra("show", true);
                                                intent2.putExtra("id", 2);
                                                intent2.putExtra("name", "试题");
                                                startActivityForResult(intent2, 100);
                                            }
                                        } else {
                                            showVipDialog();
                                        }

                                    } else if (taskType == 5) {
                                        //资料

                                        if (SessionManager.getInstance().getUser().is_vip == 1) {
                                            // Materials open in WebVideoActivity rather than
                                            // WebViewActivity, with only url and name extras.
                                            String url1 = ApiUrls.apiNewBaseUrl + "preview_taskDetail_data?student_id=" + SessionManager.getInstance().getUser().user_id + "&task_id=" + presenter.details.getTaskList().get(position).getTaskId() + "&preview_id=" + presenter.details.getPREVIEW_ID();
                                            Intent intent = new Intent(DetailsActivity.this, WebVideoActivity.class);
                                            intent.putExtra("url", url1);
                                            intent.putExtra("name", "资料");
                                            startActivityForResult(intent, 100);
                                        } else {
                                            showVipDialog();
                                        }

                                    } else if (taskType == 6) {

                                        //讨论
                                        new RxPermissions(DetailsActivity.this)
                                                .requestEach("android.permission.READ_EXTERNAL_STORAGE")
                                                .subscribe(new Action1<Permission>() {
                                                    // Discussion requests storage read access first and
                                                    // asks for the camera only after storage is granted.
                                                    // The VIP check runs only after both grants, so a
                                                    // non-VIP user sees the permission prompts before
                                                    // the VIP dialog.
                                                    @Override
                                                    public void call(Permission permission) {
                                                        if (permission.granted) {

                                                            new RxPermissions(DetailsActivity.this)
                                                                    .requestEach("android.permission.CAMERA")
                                                                    .subscribe(new Action1<Permission>() {
                                                                        @Override
                                                                        public void call(Permission permission) {
                                                                            if (permission.granted) {
                                                                                if (SessionManager.getInstance().getUser().is_vip == 1) {

                                                                                    String url1 = ApiUrls.apiNewBaseUrl + "preview_taskDetail_discuss?student_id=" + SessionManager.getInstance().getUser().user_id + "&task_id=" + presenter.details.getTaskList().get(position).getTaskId() + "&preview_id=" + presenter.details.getPREVIEW_ID();
                                                                                    Intent intent1 = new Intent(DetailsActivity.this, WebVideoActivity.class);
                                                                                    intent1.putExtra("url", url1);
                                                                                    intent1.putExtra("name", "讨论");
                                                                                    startActivityForResult(intent1, 100);
                                                                                } else {
                                                                                    showVipDialog();
                                                                                }
                                                                            } else {
                                                                                // A camera refusal shows the same "missing
                                                                                // permission" tip as a storage refusal.
                                                                                showTip("缺少权限");

                                                                            }
                                                                        }
                                                                    });

                                                        } else {
                                                            showTip("缺少权限");

                                                        }
                                                    }
                                                });

                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Builds and shows a reminder dialog. The positive button opens the VIP screen through
     * ActivityLauncher, the negative button only dismisses, and a touch outside also cancels it;
     * the dismiss listener does nothing.
     */
    private void showVipDialog() {
        final OptionMaterialDialog dialog = new OptionMaterialDialog(DetailsActivity.this);
        dialog
                .setTitle("提醒")
                .setTitleTextColor(R.color.message_noread_color)
                .setTitleTextSize(22.5f)
                .setMessage("需要开通会员才能预习课程，是否开通会员")
                .setMessageTextColor(R.color.message_noread_color)
                .setMessageTextSize(14f)
                .setPositiveButtonTextColor(R.color.Netifi)
                .setNegativeButtonTextColor(R.color.ok)
                .setPositiveButtonTextSize(14f)
                .setNegativeButtonTextSize(14f)
                .setPositiveButton("开通会员", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.getInstance().openVip(DetailsActivity.this);
                    }
                })
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .show();
    }

    /**
     * Every return reloads the details, whatever its request or result code, so task states
     * changed in the launched screen appear here; with no signed-in user nothing reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SessionManager.getInstance().hasUser()) {
            presenter.loadDetails("" + SessionManager.getInstance().getUser().user_id, previewId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Binding must come before any view access; the title and list setup below depend on it.
        ButterKnife.bind(this);

        newToolbarTitle.setText("任务详情");

        // previewId has to be read before loadDetails, which sends it.
        previewId = getIntent().getStringExtra("id");

        // initTaskList runs before loadDetails so the adapter exists before any results are
        // applied to it.
        initTaskList();
        loadDetails();
        // Posts CountValue(3) on the shared event bus each time this screen is created.
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(3));
    }


    @OnClick(R.id.new_toolbar_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Refreshes the screen from presenter.details: adapter data, name, subject, time range and
     * icon. Start and end are Date values turned into millisecond strings for formatTimestamp and
     * joined as "start - end".
     */
    @Override
    public void onConfirm() {
        adapter.setData(presenter.details);

        workName.setText(presenter.details.getPREVIEW_NAME());
        workSubject.setText(presenter.details.getSubjectName());

        String st = PrepareDetailsdapter.formatTimestamp(presenter.details.getSTAR_TIME().getTime() + "");
        String et = PrepareDetailsdapter.formatTimestamp(presenter.details.getEND_TIME().getTime() + "");
        workTime.setText(st + " - " + et);
        // A new SubjectIconMapper picks the icon resource from the subject name.
        workImg.setImageResource(new SubjectIconMapper().getIconRes(presenter.details.getSubjectName()));

    }

    /**
     * Nothing needs undoing on cancel, since this screen shows no progress indicator.
     */
    @Override
    public void onCancel() {

    }
}
