/*
 * Shows the results of one evaluation as a two-column grid with three sections, one per question
 * type. onCreate fetches the questions for klId, then loadEvaluationDetails fetches the
 * evaluation's details. showResults builds a header row plus item rows for each type and links
 * each row to the question whose qstId equals its entry's questionId. The questions field is
 * filled before showResults runs, because the details request starts only from the questions
 * response. Tapping a danci or duihua child view opens ReviewResultsActivity with that row's
 * question carrying its evaluation entry.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.models.EvaluationDetails;
import com.qualevia.mobile.models.FinAnswer;
import com.qualevia.mobile.models.SelectQuestion;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.views.adapters.AnswerSectionAdapter;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ParticularAnswerActivity extends BaseActivity {
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;

    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    String token;
    /**
     * Holds 0 when the launching intent carries no evaluationId extra.
     */
    long evaluationId;
    List<SelectQuestion.DataEntity> questions;
    /**
     * These are fields that showResults increments from 0. They count questions of types 1, 2 and
     * 3 for the section headers.
     */
    int singleWordCount=0;
    int dialogueCount=0;
    int passageCount=0;
    String klId;

    @OnClick({R.id.new_toolbar_back})
    public void onClick() {
        finish();
    }

    public static void launch(Activity activity, Long evaluationId,String klId) {
        Intent intent = new Intent(activity, ParticularAnswerActivity.class);
        intent.putExtra("evaluationId", evaluationId);
        intent.putExtra("klId", klId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        newToolbarTitle.setText("答题结果");
        evaluationId = getIntent().getLongExtra("evaluationId",0);
        klId = getIntent().getStringExtra("klId");
        token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The progress shown in onStart stays open across both requests and is dismissed when the
        // details request ends.
        FileUploadApi.getApi().selectQuestionByKnowledgeId(klId, token).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectQuestion>() {
                    @Override
                    public void onNext(SelectQuestion res) {
                        questions = res.getData();
                        // Details are requested only after questions arrive, so showResults can
                        // match rows against them.
                        loadEvaluationDetails();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showTip(e.getMessage());
                        dismissProgress();
                    }

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        // The responses come later through the main thread, so this grid manager is in place
        // before showResults sets the adapter.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void loadEvaluationDetails() {
        // load details
        FileUploadApi.getApi().getVoiceEvaluationDetails(evaluationId, "", token).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EvaluationDetails>() {
            @Override
            public void onNext(EvaluationDetails d) {
                dismissProgress();
                showResults(d);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                showTip(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * For each type 1, 2 and 3 in turn, it counts matching entries, adds a header whose text
     * embeds that count, then adds that type's entries in their original order. For example, types
     * [1, 3, 1, 2] give a header and two type-1 rows, a header and one type-2 row, then a header
     * and one type-3 row: seven rows in all.
     */
    private void showResults(EvaluationDetails d) {
        final List<FinAnswer> answers = new ArrayList<>();
        for (int i = 0; i < d.getData().size(); i++) {
            if (d.getData().get(i).getQuestionType()==1){
                singleWordCount++;
            }
        }
        answers.add(new FinAnswer(0, 2, "单词", "共" + singleWordCount + "道题", null));
        // Running from 1 to size and reading i-1 visits every entry once, in list order.
        for (int i = 1; i <=d.getData().size(); i++) {
            if (d.getData().get(i-1).getQuestionType()==1){
                answers.add(new FinAnswer(1, 1, "", "", d.getData().get(i-1)));
            }
        }
        for (int i = 0; i < d.getData().size(); i++) {
            if (d.getData().get(i).getQuestionType()==2){
                dialogueCount++;
            }
        }
        answers.add(new FinAnswer(0, 2, "对话", "共" + dialogueCount + "道题", null));
        for (int i = 1;i <=d.getData().size();i++) {
            if (d.getData().get(i-1).getQuestionType()==2){
                answers.add(new FinAnswer(2, 2, "", "", d.getData().get(i-1)));
            }
        }
        for (int i = 0; i < d.getData().size(); i++) {
            if (d.getData().get(i).getQuestionType()==3){
                passageCount++;
            }
        }
        answers.add(new FinAnswer(0, 2, "语篇", "共" + passageCount + "道题", null));
        for (int i = 1; i<=d.getData().size(); i++) {
            if (d.getData().get(i-1).getQuestionType()==3){
                answers.add(new FinAnswer(2, 2, "", "", d.getData().get(i-1)));
            }
        }
        final AnswerSectionAdapter adapter = new AnswerSectionAdapter(answers);
        // Row spans come from each FinAnswer, and position is used as the index into answers.
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Positions index straight into answers, which matches the adapter's list row for
                // row.
                return answers.get(position).getSpanSize();
            }

        });
        // Only these two child ids reach the click listener.
        adapter.addChildClickViewIds(R.id.danci);
        adapter.addChildClickViewIds(R.id.duihua);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter1, @NonNull View view, int position) {
                    SelectQuestion.DataEntity.EvaluationEntity evaluationEntity = adapter.getData().get(position).getEvaluationEntity();
                    SelectQuestion.DataEntity dataEntity = adapter.getData().get(position).getDataEntity();
                    // The row's question was attached by the matching loop after setAdapter, which
                    // finishes before any click can arrive. The evaluation entry is copied onto it
                    // so ReviewResultsActivity gets both together.
                    dataEntity.setEvaluationEntity(evaluationEntity);
                    ReviewResultsActivity.start(ParticularAnswerActivity.this, dataEntity);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Header rows have no evaluation entity and are skipped. If several questions share a
        // qstId, the last one matched is the one kept on the row.
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < questions.size(); j++) {
                if (adapter.getData().get(i).getEvaluationEntity()!=null&&TextUtils.equals(adapter.getData().get(i).getEvaluationEntity().getQuestionId(),questions.get(j).getQstId())){
                    adapter.getData().get(i).setDataEntity(questions.get(j));
                }
            }
        }
    }
}
