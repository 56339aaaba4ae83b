/*
 * Shows the result of one oral-practice evaluation: the name passed in, the score, a zero-to-three
 * star rating and a grid of each section with its per-answer scores. launch passes the knowledge
 * id, evaluation id and name as extras and starts the screen for a result. onCreate reads those
 * extras and the token, sets a three-column grid and calls loadResult. loadResult fetches the
 * evaluation by id, and its reply on the main thread goes to showResult, which sets the stars from
 * the score ratio and flattens the sections into one AnswerFinish list. The again button
 * relaunches AnswerActivity with the same name, knowledge id and evaluation id and closes this
 * screen.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.models.SelectQuestion;
import com.qualevia.mobile.models.oral.AnswerFinish;
import com.qualevia.mobile.models.oral.AnswerResult;
import com.qualevia.mobile.models.oral.ConformityList;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.adapters.oral.AnswerFinishAdapter;
import com.qualevia.online.R;
import common.lib.core.util.PrefsUtils;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 口语册练习结果页
 */
public class OralAnswerActivity extends BaseActivity {


    /**
     * Read from the evaluationId extra, 0 if absent; used both to fetch the result and to restart
     * the practice.
     */
    Long evaluationId;

    String knowledgeId;
    String activityName;

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.jieshu)
    RelativeLayout jieshu;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.again)
    ImageView again;
    @BindView(R.id.xingfirst)
    ImageView xingfirst;
    @BindView(R.id.xingtwo)
    ImageView xingtwo;
    @BindView(R.id.xingthree)
    ImageView xingthree;
    @BindView(R.id.fen)
    TextView fen;
    @BindView(R.id.cj)
    TextView cj;
    @BindView(R.id.xingxing)
    RelativeLayout xingxing;
    String token;
    List<SelectQuestion.DataEntity> questions;

    public static void launch(Activity activity, String knowledgeId, Long id, String name) {
        Intent outNtent = new Intent(activity, OralAnswerActivity.class);
        outNtent.putExtra("knowledgeId", knowledgeId);
        outNtent.putExtra("evaluationId", id);
        outNtent.putExtra("name", name);

        activity.startActivityForResult(outNtent, 68);
    }

    @OnClick({R.id.new_toolbar_back, R.id.again})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.new_toolbar_back:
                finish();
                break;
            case R.id.again:
                // Passes 2 along with the evaluation id; finishing right after means back does not
                // return to this old result.
                AnswerActivity.launch(OralAnswerActivity.this, activityName, knowledgeId, 2, evaluationId);
                finish();
                break;

        }

    }

    // 星级
    private int starLevel(Double scoreRatio) {
        // Grades the ratio as a percentage rounded to a whole number: below 30 gives 0, below 60
        // gives 1, below 80 gives 2, and anything else gives 3. For example, 0.456 becomes 46 and
        // gives 1. scoreRatio must not be null, since it is unboxed.
        int result = (int) Math.round(scoreRatio * 100);
        if (result < 30) {
            return 0;
        }

        if (result < 60) {
            return 1;
        }

        if (result < 80) {
            return 2;
        }

        return 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer_oral);
        ButterKnife.bind(this);
        newToolbarTitle.setText("答题结果");
        evaluationId = getIntent().getLongExtra("evaluationId", 0);
        activityName = getIntent().getStringExtra("name");
        knowledgeId = getIntent().getStringExtra("knowledgeId");

        // Read once here and reused by loadResult.
        token = PrefsUtils.getString(OralAnswerActivity.this, "token", "QualeVia_Prefs");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        loadResult();

    }


    private void loadResult() {
        // Delivered on the main thread because showResult changes views; on error only a tip is
        // shown and the result views are not filled in.
        FileUploadApi.getApi().selectEvaluationInfoById(evaluationId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnswerResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(AnswerResult response) {
                        dismissProgress();
                        showResult(response.getData());
                    }
                });
    }

    int spareX = 0;
    int spareY = 0;
    int spareZ = 0;

    private void showResult(AnswerResult.DataEntity data) {
        name.setText(activityName);
        fen.setText(CommonUtils.formatDouble(data.getScore()));
        // The score ratio is rounded half-up to three places before grading; for example, a ratio
        // of 0.75 stays 0.750, becomes 75 in starLevel and gives two stars.
        BigDecimal data1 = new BigDecimal(data.getScore() / data.getTotalScore());
        double ratio = data1.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Stars fill from the left: up to the level each image gets xing and the rest get xings,
        // so level 2 gives xing, xing, xings.
        switch (starLevel(ratio)) {
            case 0:
                xingfirst.setImageResource(R.mipmap.xings);
                xingtwo.setImageResource(R.mipmap.xings);
                xingthree.setImageResource(R.mipmap.xings);
                break;
            case 1:
                xingfirst.setImageResource(R.mipmap.xing);
                xingtwo.setImageResource(R.mipmap.xings);
                xingthree.setImageResource(R.mipmap.xings);
                break;
            case 2:
                xingfirst.setImageResource(R.mipmap.xing);
                xingtwo.setImageResource(R.mipmap.xing);
                xingthree.setImageResource(R.mipmap.xings);
                break;
            case 3:
                xingfirst.setImageResource(R.mipmap.xing);
                xingtwo.setImageResource(R.mipmap.xing);
                xingthree.setImageResource(R.mipmap.xing);
                break;
        }

        // Flattens the sections in reply order. Each section whose type name matches one of the
        // four below adds a header row with its name, score, total and a final number from 1 to 4
        // by type, then its answer rows. A section with any other type name adds nothing.
        List<AnswerFinish> items = new ArrayList<>();
        for (int x = 0; x < data.getQuestionList().size(); x++) {
            // Each question adds a numbered row, then one row per child question built from that
            // child's first answer only, so every child needs at least one answer.
            if (TextUtils.equals(data.getQuestionList().get(x).getTypeName(), "听后选择")) {
                items.add(new AnswerFinish(0, 3, data.getQuestionList().get(x).getTypeName(), data.getQuestionList().get(x).getScore(), data.getQuestionList().get(x).getTotalScore(), 1));
                for (int xq = 0; xq < data.getQuestionList().get(x).getQuestionList().size(); xq++) {

                    items.add(new AnswerFinish(1, 3, "第" + (xq + 1) + "题"));
                    for (int y = 0; y < data.getQuestionList().get(x).getQuestionList().get(xq).getChildQuestionList().size(); y++) {
                        AnswerResult.DataEntity.QuestionListBean.QuestionListBeanBean.ChildQuestionListBean questionListBean = data.getQuestionList().get(x).getQuestionList().get(xq).getChildQuestionList().get(y);
                        items.add(new AnswerFinish(2, 1, new ConformityList(questionListBean.getAnswerList().get(0).getQuestionSort(), questionListBean.getAnswerList().get(0).getAnswerScore(), null, null)));


                    }


                }
            } else if (TextUtils.equals(data.getQuestionList().get(x).getTypeName(), "听后记录")) {
                // Answers are read straight from each question, one row per answer keyed by answer
                // number, with no numbered question row.
                items.add(new AnswerFinish(0, 3, data.getQuestionList().get(x).getTypeName(), data.getQuestionList().get(x).getScore(), data.getQuestionList().get(x).getTotalScore(), 2));
                for (int xq = 0; xq < data.getQuestionList().get(x).getQuestionList().size(); xq++) {

                    List<AnswerResult.DataEntity.QuestionListBean.QuestionListBeanBean.AnswerListBean> answerList = data.getQuestionList().get(x).getQuestionList().get(xq).getAnswerList();
                    for (int i = 0; i < answerList.size(); i++) {
                        items.add(new AnswerFinish(2, 1, new ConformityList(answerList.get(i).getAnswerNumber(), answerList.get(i).getAnswerScore(), null, null)));
                    }


                }
            } else if (TextUtils.equals(data.getQuestionList().get(x).getTypeName(), "朗读")) {
                // Reading answers also carry fluency and integrity values and are built with
                // leading arguments 3, 3, where the other answer rows use 2, 1.
                items.add(new AnswerFinish(0, 3, data.getQuestionList().get(x).getTypeName(), data.getQuestionList().get(x).getScore(), data.getQuestionList().get(x).getTotalScore(), 3));
                for (int xq = 0; xq < data.getQuestionList().get(x).getQuestionList().size(); xq++) {

                    List<AnswerResult.DataEntity.QuestionListBean.QuestionListBeanBean.AnswerListBean> answerList = data.getQuestionList().get(x).getQuestionList().get(xq).getAnswerList();
                    for (int i = 0; i < answerList.size(); i++) {
                        items.add(new AnswerFinish(3, 3, new ConformityList(answerList.get(i).getAnswerNumber(), answerList.get(i).getAnswerScore(), answerList.get(i).getVoiceFluency(), answerList.get(i).getVoiceIntegrity())));
                    }


                }

            } else if (TextUtils.equals(data.getQuestionList().get(x).getTypeName(), "听后回答")) {
                // Built the same way as the 听后选择 section, but its header ends with 4.
                items.add(new AnswerFinish(0, 3, data.getQuestionList().get(x).getTypeName(), data.getQuestionList().get(x).getScore(), data.getQuestionList().get(x).getTotalScore(), 4));
                for (int xq = 0; xq < data.getQuestionList().get(x).getQuestionList().size(); xq++) {
                    items.add(new AnswerFinish(1, 3, "第" + (xq + 1) + "题"));

                    for (int y = 0; y < data.getQuestionList().get(x).getQuestionList().get(xq).getChildQuestionList().size(); y++) {
                        AnswerResult.DataEntity.QuestionListBean.QuestionListBeanBean.ChildQuestionListBean questionListBean = data.getQuestionList().get(x).getQuestionList().get(xq).getChildQuestionList().get(y);
                        items.add(new AnswerFinish(2, 1, new ConformityList(questionListBean.getAnswerList().get(0).getQuestionSort(), questionListBean.getAnswerList().get(0).getAnswerScore(), null, null)));


                    }


                }

            }


        }


        final AnswerFinishAdapter adapter = new AnswerFinishAdapter(items);
        // Each row's width in the three-column grid comes from its own AnswerFinish via
        // getSpanSize, looked up by adapter position in the same items list given to the adapter.
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType,
                                   int position) {
                return items.get(position).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

}
