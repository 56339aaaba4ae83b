/*
 * Shows a paged list of handout examinations for the current student, loaded from the server
 * twenty rows at a time into a RecyclerView with pull-to-refresh and load-more. The filter ids
 * come from the launching intent in mode 1. Otherwise they come from stored preferences or the
 * grade selection dialog, and requestExaminations turns them into a JSON request body. refresh
 * resets the page counter to 1 and requests data; onDataLoaded replaces or appends rows, sets the
 * load-more state and advances the counter, while onLoadError leaves the counter unchanged.
 * onStart calls refresh, and row buttons open the examination screen or an analysis web page.
 */
package com.qualevia.mobile.activities.practice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Examination;
import com.qualevia.mobile.models.ExaminationModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.views.adapters.ExaminationAdapter;
import com.qualevia.mobile.views.dialog.ExaminationGradeSelectDialog;
import com.qualevia.online.R;
import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

public class DailyMoreActivity extends BaseActivity {
    @BindView(R.id.kong)
    RelativeLayout kong;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.more_name)
    TextView moreName;
    @BindView(R.id.qiehuan)
    TextView selectQiehuan;
    @BindView(R.id.recy)
    RecyclerView rvList;
    @BindView(R.id.re_vipAgreement)
    RelativeLayout reVipAgreement;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Used both as the requested page size and as the full-page threshold: a response with fewer
     * rows than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Holds the 1-based page number to request next. It starts at 1, is reset to 1 by refresh and
     * is advanced only after a page has been shown, so a failed request asks for the same page
     * again.
     */
    class PageCounter{
        int pageNo = 1;
        boolean isFirstPage() { return pageNo == 1; }
        void nextPage() { pageNo++; }
        void resetPage() { pageNo = 1; }
    }

    /**
     * gradeId, selectedSubjectId, versionId and knowledgeId are filled from preferences in
     * onCreate or from the dialog selection. intentGradeId and subjectId come from the launching
     * intent, while name and subject only feed the displayed text.
     */
    String gradeId;
    String subjectId;
    String name;
    String subject;
    String gradeName;
    String subjectName;
    String versionName;
    String materialName;
    String intentGradeId;
    String selectedSubjectId;
    String versionId;
    String knowledgeId;
    ExaminationAdapter adapter;
    PageCounter pager = new PageCounter();
    private void setupSwipeRefresh() {
        //设置下拉进度的主题颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                //刷新的时候请求数据
                refresh();
            }
        });
    }

    /**
     * Requests whatever page pager currently holds; it is reached from the load-more listener
     * after the previous page has advanced the counter.
     */
    private void loadMore() {
        requestExaminations();
    }
    /**
     * Stops the spinner and re-enables load-more, which refresh turns off, before marking the load
     * as failed. The page number stays where it was.
     */
    private void onLoadError(String message) {
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreFail();
        showTip(message);
    }
    /**
     * Load-more is disabled first so that a scroll to the bottom cannot start a page request while
     * page 1 is in flight; onDataLoaded or onLoadError turns it back on. kong stays hidden until a
     * new first page comes back empty.
     */
    private void refresh() {
        kong.setVisibility(View.GONE);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        swipeLayout.setRefreshing(true);
        pager.resetPage();
        requestExaminations();
    }
    /**
     * Mode 1 filters by the intent's grade id only. Any other mode, including the 0 left by
     * onCreate when type is not 1, uses gradeId plus knowledgeId. subjectId goes into the
     * paper-type field in both branches.
     */
    private void requestExaminations() {
        Examination exam = new Examination();
        if (mode == 1){
            exam.setHandoutBaseGradeId(intentGradeId);
            exam.setHandoutPaperType(subjectId);
        }else {
            exam.setHandoutBaseGradeId(gradeId);
            exam.setHandoutPaperType(subjectId);
            exam.setHandoutKnowledgeId(knowledgeId);
        }
        // Example: right after refresh pageNo is 1, so page 1 with size 20 is sent. Once that page
        // arrives pageNo becomes 2, and the next load-more sends page 2.
        exam.setPageNo(pager.pageNo);
        exam.setPageSize(PAGE_SIZE);
        exam.setStudentId(SessionManager.getInstance().getUser().user_id);
        String json = new Gson().toJson(exam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The session token is read from the QualeVia_Prefs preferences and sent next to the body.
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // Of the two observeOn calls the later one decides, so onNext and onError run on the main
        // thread and can touch views and the adapter directly.
        FileUploadApi.getApi()
                .pageHandoutList(body,token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExaminationModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadError(e.getMessage());
                    }

                    @Override
                    public void onNext(ExaminationModels exam) {
                        onDataLoaded(exam.getData());
                    }
                });
    }

    /**
     * The first page goes through setList and later pages through addData. Both branches of the first-page
     * check pass the rows to setList. The empty branch also shows the empty view.
     */
    private void onDataLoaded(ExaminationModels.DataEntity data) {
        // Example: a first page with 20 rows replaces the list, calls loadMoreComplete and moves
        // pageNo to 2. A later page with 7 rows is appended, calls loadMoreEnd and moves pageNo
        // on. A first page with 0 rows empties the list and shows kong.
        swipeLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (pager.isFirstPage()){
            if(data.getRows().size()>0){
                adapter.setList(data.getRows());
            }else {
                adapter.setList(data.getRows());
                kong.setVisibility(View.VISIBLE);
            }
        }else {
            adapter.addData(data.getRows());
        }
        // A short page means the server sent everything left for this filter, so loadMoreEnd stops
        // further load-more callbacks; a full page keeps them enabled.
        if (data.getRows().size() < PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The counter advances after every shown page, the first included, so the next loadMore
        // always asks for the page after the one just displayed.
        pager.nextPage();
    }

    /**
     * Registers three row buttons for child clicks. Two of them start the same examination screen
     * with identical extras, and the third opens a web analysis page.
     */
    private void setupAdapter() {

        adapter = new ExaminationAdapter();
        adapter.setAnimationEnable(true);
        rvList.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.jiexi);
        adapter.addChildClickViewIds(R.id.continue_learning);
        adapter.addChildClickViewIds(R.id.jixudati);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row is looked up through the activity's adapter field, not the listener
                // parameter of the same name, at the clicked position.
                ExaminationModels.DataEntity.RowsEntity bean =
                        DailyMoreActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.continue_learning) { //继续答题


                    // The jixudati branch below sends the same eight extras under the same keys,
                    // so a change to one branch must be made to the other as well.
                    Intent intent = new Intent(DailyMoreActivity.this, ExaminationStartActivity.class);
                    intent.putExtra("handoutId", bean.getHandoutId());
                    intent.putExtra("title", bean.getHandoutTitle());
                    intent.putExtra("finishNumber", bean.getFinishQuestionCount());
                    intent.putExtra("paperType", bean.getHandoutPaperType());
                    intent.putExtra("gradeId", bean.getHandoutBaseGradeId());
                    intent.putExtra("subjectId", bean.getHandoutSubjectId());
                    intent.putExtra("versionId", bean.getHandoutVersionId());
                    intent.putExtra("knowledgeId", bean.getHandoutKnowledgeId());
                    DailyMoreActivity.this.startActivity(intent);


                } else if (view.getId() == R.id.jiexi) { //解析
                    // The analysis URL appends the student id, handout id, a platform marker and
                    // the session token as query parameters to ApiUrls.BASE_URL. The final
                    // argument 1 is passed to openPracticeWebView as given.
                    String token = PrefsUtils.getString(DailyMoreActivity.this, "token", "QualeVia_Prefs");

                    ActivityLauncher.getInstance().openPracticeWebView(DailyMoreActivity.this,
                            ApiUrls.BASE_URL + "appH5/exam_analysis.html?studentId=" + SessionManager.getInstance().getUser().user_id + "&handoutId=" + bean.getHandoutId() + "&isIphone=Android&token=" + token, 1);

                } else if (view.getId() == R.id.jixudati) {
                    Intent intent = new Intent(DailyMoreActivity.this, ExaminationStartActivity.class);
                    intent.putExtra("handoutId", bean.getHandoutId());
                    intent.putExtra("title", bean.getHandoutTitle());
                    intent.putExtra("finishNumber", bean.getFinishQuestionCount());
                    intent.putExtra("paperType", bean.getHandoutPaperType());
                    intent.putExtra("gradeId", bean.getHandoutBaseGradeId());
                    intent.putExtra("subjectId", bean.getHandoutSubjectId());
                    intent.putExtra("versionId", bean.getHandoutVersionId());
                    intent.putExtra("knowledgeId", bean.getHandoutKnowledgeId());
                    DailyMoreActivity.this.startActivity(intent);
                }
            }
        });
    }
    /**
     * Created on the first showSelectDialog call with the intent's subjectId and reused on later
     * calls.
     */
    ExaminationGradeSelectDialog selectDialog;
    /**
     * Set to 1 when launched with type 1 and to 2 after any dialog selection; it stays 0 when
     * launched with another type. requestExaminations only tells 1 apart from the rest.
     */
    int mode;
    /**
     * The listener is set again on every call, after show, and replaces the previous one.
     */
    private void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new ExaminationGradeSelectDialog(this, subjectId);
            selectDialog.show();
        } else {
            selectDialog.show();
        }
        selectDialog.setListener(new ExaminationGradeSelectDialog.ExaminationSelectListener() {
            @Override
            public void onSelected(String gradeId, String selectedSubjectId, String versionId, String knowledgeId) {
                // The display names are read back from preferences under the examination_* keys,
                // because the callback supplies only ids.
                gradeName = PrefsUtils.getString(DailyMoreActivity.this, "examination_grade", "QualeVia_Prefs");
                subjectName = PrefsUtils.getString(DailyMoreActivity.this, "examination_subject", "QualeVia_Prefs");
                versionName = PrefsUtils.getString(DailyMoreActivity.this, "examination_versions", "QualeVia_Prefs");
                materialName = PrefsUtils.getString(DailyMoreActivity.this, "examination_material", "QualeVia_Prefs");
                moreName.setText(gradeName + "-" + subjectName + "-" + versionName + "-" + materialName);
                DailyMoreActivity.this.gradeId = gradeId;
                DailyMoreActivity.this.selectedSubjectId = selectedSubjectId;
                DailyMoreActivity.this.versionId = versionId;
                DailyMoreActivity.this.knowledgeId = knowledgeId;
                // Switching to mode 2 makes requestExaminations use the ids just stored, and
                // refresh restarts paging at page 1 for the new filter.
                mode = 2;
                refresh();

            }
        });
    }

    /**
     * Must run after setupAdapter, since it uses the adapter's load-more module.
     */
    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, a first page too short to fill the screen does not trigger a load-more on
        // its own.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before any view field is used. type defaults to 1 when the
        // extra is absent, which opens the selection dialog at once; for any other type the filter
        // ids and names are restored from preferences. No request is made here: the spinner is
        // only switched on, and the first load comes from onStart.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_more);
        ButterKnife.bind(this);
        intentGradeId = getIntent().getStringExtra("gradeId");
        subjectId = getIntent().getStringExtra("subjectId");
        name = getIntent().getStringExtra("name");
        subject = getIntent().getStringExtra("subject");
        int type = getIntent().getIntExtra("type", 1);
        newToolbarTitle.setText(name);
        if (type == 1) {
            mode = 1;
            moreName.setText(subject + "-" + name);
            showSelectDialog();
        } else {
            gradeName = PrefsUtils.getString(this, "examination_grade", "QualeVia_Prefs");
            subjectName = PrefsUtils.getString(this, "examination_subject", "QualeVia_Prefs");
            versionName = PrefsUtils.getString(this, "examination_versions", "QualeVia_Prefs");
            materialName = PrefsUtils.getString(this, "examination_material", "QualeVia_Prefs");
            gradeId = PrefsUtils.getString(this, "examination_grade_id", "QualeVia_Prefs");
            selectedSubjectId = PrefsUtils.getString(this, "examination_subject_id", "QualeVia_Prefs");
            versionId = PrefsUtils.getString(this, "examination_versions_id", "QualeVia_Prefs");
            knowledgeId = PrefsUtils.getString(this, "examination_material_id", "QualeVia_Prefs");
            moreName.setText(gradeName + "-" + subjectName + "-" + versionName + "-" + materialName);

        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.task_divider));
        rvList.addItemDecoration(divider);
        // setupAdapter must come before setupLoadMore, which reads the adapter's load-more module.
        setupAdapter();
        setupSwipeRefresh();
        setupLoadMore();
        swipeLayout.setRefreshing(true);
    }

    @Override
    protected void onStart() {
        // Runs after onCreate and again each time the activity becomes visible, for example after
        // a started examination screen is closed. Each run restarts the list from page 1.
        super.onStart();
        refresh();
    }

    @OnClick({R.id.new_toolbar_back, R.id.qiehuan})
    public void onViewClicked(View view) {
        // The back arrow closes the activity, and qiehuan reopens the selection dialog.
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.qiehuan:
                showSelectDialog();
                break;
        }
    }
}
