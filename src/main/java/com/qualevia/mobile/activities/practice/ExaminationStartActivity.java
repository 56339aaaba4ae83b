/*
 * Shows how many questions one handout paper holds and leads on to the web practice screen.
 * onCreate reads the handout id, the title and the filter ids from the launching intent and binds
 * the views. loadExamCount then fetches per-group counts, sums them into the header and fills the
 * list. Tapping start builds a query string from the stored fields, the session user and the saved
 * token, opens the practice web page and closes this screen. The title field is shared: it is
 * first shown as is, then replaced by the twice URL-encoded form that the start link uses.
 */
package com.qualevia.mobile.activities.practice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.ExCountModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.adapters.ExamCountAdapter;
import com.qualevia.online.R;

import java.util.List;

import rx.Subscriber;

public class ExaminationStartActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ex_name)
    TextView exName;
    @BindView(R.id.ex_count)
    TextView exCount;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    ExamCountAdapter adapter;
    String handoutId;
    String title;

    String subjectId;
    String versionId;
    String gradeId;
    String knowledgeId;
    String paperType;
    int finishNumber;

    private void loadExamCount() {
        exName.setText(title);
        // From here on title holds the encoded text, so the header must be set before this line,
        // and the start link depends on this field being encoded exactly twice.
        title = CommonUtils.urlEncode(CommonUtils.urlEncode(title));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamCountAdapter();
        adapter.setAnimationEnable(true);
        rvList.setAdapter(adapter);
        String token = PrefsUtils.getString(this, "token",
                "QualeVia_Prefs");
        // The request is subscribed from onCreate on the main thread, so onStart shows the
        // progress indicator at once; the last observeOn is the one that counts, so onNext and
        // onError arrive on the main thread, where views may be touched.
        FileUploadApi.getApi().selectHandoutQuestionCount(handoutId, token)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExCountModels>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showError(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onNext(ExCountModels models) {
                        dismissProgress();
                        // Null or empty data is treated as a paper with no questions: a tip is
                        // shown and start is hidden.
                        if (models.getData() != null && models.getData().size() > 0) {
                            int exCountAll = 0;
                            // Example: entries with values 5, 3 and 2 sum to 10, shown as 共10题.
                            for (int i = 0; i < models.getData().size(); i++) {
                                exCountAll = exCountAll + models.getData().get(i).getValue();
                            }
                            exCount.setText("共" + exCountAll + "题");
                            showQuestions(models.getData());
                        } else {
                            showError("本试卷暂无试题！");
                            start.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void showError(String message) {
        showTip(message);
    }

    /**
     * Replaces the adapter's whole list, and start is made visible only here.
     */
    private void showQuestions(final List<ExCountModels.DataEntity> questions) {
        adapter.setList(questions);
        adapter.notifyDataSetChanged();
        start.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        ButterKnife.bind(this);
        // Extras are read before loadExamCount, which uses handoutId and title; finishNumber falls
        // back to 0 and any other missing extra stays null.
        handoutId = getIntent().getStringExtra("handoutId");
        title = getIntent().getStringExtra("title");
        finishNumber = getIntent().getIntExtra("finishNumber", 0);
        paperType = getIntent().getStringExtra("paperType");
        gradeId = getIntent().getStringExtra("gradeId");
        subjectId = getIntent().getStringExtra("subjectId");
        versionId = getIntent().getStringExtra("versionId");
        knowledgeId = getIntent().getStringExtra("knowledgeId");
        loadExamCount();
    }


    @OnClick({R.id.back, R.id.start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start:
                String token = PrefsUtils.getString(this, "token",
                        "QualeVia_Prefs");
                // Only title is encoded; the other values go in as they are, and a null one
                // appears in the query as the text null.
                ActivityLauncher.getInstance().openPracticeWebView(this, ApiUrls.BASE_URL + "appH5/examination.html?" +
                        "handoutTitle=" + this.title + "&handoutId=" + this.handoutId + "&finishNumber=" + this.finishNumber + "&paperType=" + this.paperType + "&gradeId=" + this.gradeId + "&subjectId=" + this.subjectId + "&versionId=" + this.versionId + "&knowledgeId=" + this.knowledgeId + "&studentId=" + SessionManager.getInstance().getUser().user_id + "&token=" + token +
                        "&type=Android&userName=" + SessionManager.getInstance().getUser().full_name + "&headImg=" + SessionManager.getInstance().getUser().head_img, 0);
                // This screen is removed once the web page is launched, so backing out of the
                // practice page does not return here.
                finish();
                break;
        }
    }

}
