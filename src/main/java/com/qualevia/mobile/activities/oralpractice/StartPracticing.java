/*
 * Shows one learner's oral-practice evaluation for a knowledge item and sends them on to the
 * answer screens. start() puts the knowledge id and display name into the intent. onCreate reads
 * them, wires the question-type list and calls loadEvaluation, which fetches the evaluation and
 * hands it to showEvaluation on the main thread. showEvaluation keeps the result in voiceListen,
 * fills the list, and sets the buttons, score and stars from the returned state. onClick handles
 * the practice buttons only once voiceListen is set, and a result for request code 68 fetches the
 * evaluation again.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.models.oral.UserVoiceListen;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.adapters.oral.OralItemAdapter;
import com.qualevia.online.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class StartPracticing extends BaseActivity {


    /**
     * Knowledge item id read from the "klId" extra and sent with each evaluation request.
     */
    private String knowledgeId;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.weikaishi)
    TextView weikaishi;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.cj)
    TextView cj;
    @BindView(R.id.fen)
    TextView fen;
    @BindView(R.id.xingfirst)
    ImageView xingfirst;
    @BindView(R.id.xingtwo)
    ImageView xingtwo;
    @BindView(R.id.xingthree)
    ImageView xingthree;
    @BindView(R.id.xingxing)
    RelativeLayout xingxing;
    @BindView(R.id.jieshu)
    RelativeLayout jieshu;
    @BindView(R.id.gongji)
    TextView gongji;
    @BindView(R.id.recy)
    RecyclerView rvList;
    /**
     * Created in onCreate before the first load, since showEvaluation calls setList on it.
     */
    OralItemAdapter questionTypeAdapter;
    String practiceName;

    @BindView(R.id.start)
    ImageView start;
    @BindView(R.id.again)
    ImageView again;
    @BindView(R.id.keep_practicing)
    ImageView keepPracticing;
    /**
     * Last evaluation received; it stays null until a request succeeds, and onClick checks that
     * before reading it.
     */
    UserVoiceListen voiceListen;

    /**
     * 将得分比例转换成【星级】
     * @param scoreRatio 得分比例 0~1.00
     * @return 0,1,2,3
     */
    private int scoreToStarLevel(Double scoreRatio) {
        // Rounds to a whole percent before comparing, so the bands are below 30 for 0 stars, 30 to
        // 59 for 1, 60 to 79 for 2, and 80 or more for 3; for example 0.59 gives 59 and one star,
        // while 0.60 gives 60 and two.
        int score100 = (int) Math.round(scoreRatio * 100);
        if (score100 < 30) {
            return 0;
        } else if (score100 < 60) {
            return 1;
        } else if (score100 < 80) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Entry point for other screens; the extra keys "klId" and "name" must match the keys onCreate
     * reads.
     */
    public static void start(Activity activity, String knowledgeId, String name) {
        Intent intent = new Intent(activity, StartPracticing.class);
        intent.putExtra("klId", knowledgeId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    private void loadEvaluation() {
        // The token comes from the "token" key of the "QualeVia_Prefs" preferences and is sent
        // with the knowledge id.
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The last observeOn decides where callbacks run, so onNext and onError arrive on the main
        // thread and may update views. onStart runs on the subscribing thread before the request
        // goes out, which here is the UI thread from onCreate or onActivityResult.
        FileUploadApi.getApi().getUserVoiceListenEvaluation(knowledgeId, token).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserVoiceListen>() {
            @Override
            public void onError(Throwable e) {
                // A failed request shows the error text, hides the progress and leaves voiceListen
                // as it was, so after a failed first load only the back button responds.
                showTip(e.getMessage());
                dismissProgress();
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onNext(UserVoiceListen userInfo) {
                dismissProgress();
                showEvaluation(userInfo);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void showEvaluation(UserVoiceListen userVoiceListen) {
        voiceListen = userVoiceListen;
        // With no question types, only weikaishi and the total are shown. The method returns
        // before the state switch, so the buttons and stars keep whatever they showed before.
        if (userVoiceListen.getData().getEvaluation().getQuestionsTypes().isEmpty()) {
            weikaishi.setVisibility(View.VISIBLE);
            gongji.setText("共计" + userVoiceListen.getData().getEvaluation().getTotalScore() + "分");
            return;
        } else {
            gongji.setText("共计" + userVoiceListen.getData().getEvaluation().getTotalScore() + "分");
            // Question types arrive as one comma-separated string, so "A,B" becomes the list [A,
            // B] for the adapter.
            List<String> strings = Arrays.asList(userVoiceListen.getData().getEvaluation().getQuestionsTypes().split(","));
            questionTypeAdapter.setList(strings);
        }
        // A state other than 0, 1 or 2 changes no view.
        int state = userVoiceListen.getData().getState();
        switch (state) {
            // State 0 shows weikaishi and the start button and hides jieshu; again and
            // keepPracticing keep their current visibility.
            case 0:

                weikaishi.setVisibility(View.VISIBLE);
                jieshu.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                start.setImageResource(R.mipmap.start_practicing);
                break;
            case 1:
                //继续练习状态
                weikaishi.setVisibility(View.VISIBLE);
                jieshu.setVisibility(View.GONE);
                keepPracticing.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
                again.setVisibility(View.VISIBLE);
                again.setImageResource(R.mipmap.white_to_practice);
                break;
            // State 2 hides the start and continue buttons, shows jieshu and again, and fills in
            // the name, score and stars.
            case 2:
                jieshu.setVisibility(View.VISIBLE);
                again.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
                keepPracticing.setVisibility(View.GONE);
                again.setImageResource(R.mipmap.to_practice);
                weikaishi.setVisibility(View.GONE);
                name.setText(practiceName);
                fen.setText(CommonUtils.formatDouble(userVoiceListen.getData().getEvaluation().getScore()));
                // 星级：按得分占总分的比例计算，满分为 3 星。
                BigDecimal divide = new BigDecimal(userVoiceListen.getData().getEvaluation().getScore() /
                        userVoiceListen.getData().getEvaluation().getTotalScore());
                // Rounds the ratio half-up to two decimals before banding; for example, 47 out of
                // 80 is 0.5875, which becomes 0.59, which scoreToStarLevel turns into 59 and one
                // star.
                BigDecimal bigDecimal = divide.setScale(2, BigDecimal.ROUND_HALF_UP);
                int starLevel = scoreToStarLevel(bigDecimal.doubleValue());
                // Level n sets the first n stars to xing and leaves the rest as xings.
                switch (starLevel) {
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
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 68 reloads the evaluation on return, so the state, score and stars reflect
        // the latest practice; other request codes are ignored.
        if (requestCode == 68) {
            loadEvaluation();
        }
    }

    @OnClick({R.id.new_toolbar_back, R.id.jieshu, R.id.start, R.id.again, R.id.keep_practicing})
    public void onClick(View view) {
        // 数据尚未加载成功时只处理返回
        if (voiceListen == null) {
            if (view.getId() == R.id.new_toolbar_back) {
                finish();
            }
            return;
        }
        // A missing evaluation id is sent as 0.
        long evaluationId=voiceListen.getData().getEvaluation().getId()!=null?voiceListen.getData().getEvaluation().getId():0;
        switch (view.getId()) {
            case R.id.new_toolbar_back:
                finish();
                break;
            // This launch and the practice launches below take the knowledge id from the
            // evaluation, not from the intent extra.
            case R.id.jieshu:
                OralAnswerActivity.launch(this, voiceListen.getData().getEvaluation().
                        getKnowledgeId(),evaluationId, practiceName);
                break;
            case R.id.start://开始练习
                // The fourth argument tells AnswerActivity which button was pressed: 0 here, 2 for
                // again, 1 for keep_practicing.
                AnswerActivity.launch(this, practiceName, voiceListen.getData().getEvaluation().getKnowledgeId(), 0,evaluationId);
                break;
            case R.id.again://重新练习
                AnswerActivity.launch(this, practiceName, voiceListen.getData().getEvaluation().getKnowledgeId(), 2,evaluationId);
                break;
            case R.id.keep_practicing://继续练习
                AnswerActivity.launch(this, practiceName, voiceListen.getData().getEvaluation().getKnowledgeId(), 1,evaluationId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it.
        setContentView(R.layout.activity_start_practicing);
        ButterKnife.bind(this);
        knowledgeId = getIntent().getStringExtra("klId");


        practiceName = getIntent().getStringExtra("name");
        newToolbarTitle.setText(practiceName);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.oral_divider));
        rvList.addItemDecoration(divider);
        questionTypeAdapter = new OralItemAdapter();
        rvList.setAdapter(questionTypeAdapter);

        // Called after the adapter is attached so showEvaluation has a list to fill.
        loadEvaluation();
    }
}
