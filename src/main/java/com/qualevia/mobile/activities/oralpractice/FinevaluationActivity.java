/*
 * Shows the result of a finished evaluation: the user's avatar and name, a star image, and the
 * rounded score of the latest attempt for a lesson. It is opened for result with a lesson id, an
 * evaluation id and a type, and the score is fetched on creation with the saved token. From here
 * the user can retry, which asks the server for a new evaluation and moves to the practice screen.
 * They can also view the detailed answers, or go back, which for type 0 posts a refresh event
 * before closing.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.LateyEvaluations;
import com.qualevia.mobile.models.NewEvaluationModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiException;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.VoiceTaskApi;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.Subscriber;
import rx.schedulers.Schedulers;

//（试卷）完成测评
public class FinevaluationActivity extends BaseActivity {
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.xingxing)
    ImageView xingxing;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.new_start)
    LinearLayout newStart;
    @BindView(R.id.xiangxi)
    TextView xiangxi;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.fanhui)
    TextView fanhui;
    String lessonId;
    Long evaluationId;
    int evaluationType;

    /**
     * Request code 19 lets the caller tell this screen's result apart; the lesson id travels under
     * the key klId.
     */
    public static void launch(Activity context, String lessonId, Long evaluationId, int type) {
        Intent intent = new Intent(context, FinevaluationActivity.class);
        intent.putExtra("klId", lessonId);
        intent.putExtra("evaluationId", evaluationId);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 19);

    }

    @OnClick({R.id.new_start, R.id.xiangxi, R.id.fanhui})
    public void onClick(View view) {
        switch (view.getId()) {
            //再练一次
            case R.id.new_start:
                // Retry goes through a confirmation dialog because it wipes the previous score.
                new IosAlertDialog(this).build()
                        .setTitle("提示")
                        .setMessage("再练一次，将清空之前的成绩")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VoiceTaskApi int_api = FileUploadApi.getApi();
                                // Uses the token read in onCreate; on success the new evaluation
                                // data goes to the practice screen and this one closes, so back
                                // does not return here.
                                int_api.newEvaluation(lessonId, token).subscribeOn(Schedulers.newThread())
                                        .observeOn(Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<NewEvaluationModels>() {
                                            @Override
                                            public void onNext(NewEvaluationModels result) {
                                                dismissProgress();
                                                UnitElementActivity.start(FinevaluationActivity.this, lessonId, result.getData());
                                                finish();
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A server refusal means today's chances are used up;
                                                // any other failure shows the message of the actual error.
                                                showTip(e instanceof ApiException ? "今天本章练习机会用完啦!" : e.getMessage());
                                                dismissProgress();
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", null).show();

                break;

            case R.id.xiangxi:
                // The detail screen gets the evaluation id passed in at launch.
                ParticularAnswerActivity.launch(FinevaluationActivity.this, evaluationId, lessonId);
                break;

            //返回
            case R.id.fanhui:
                // Type 0 is also the default when the extra is missing, so a launcher that omits
                // it still triggers the refresh event with code 1985.
                if (evaluationType == 0) {
                    com.qualevia.common.bus.EventBus.getDefault().post(new IndexedText(1985, "刷新"));
                }
                finish();
                break;
        }
    }

    /**
     * Saved token, read in onCreate and reused by the retry request.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finevaluation);
        // The user's fields are read below, so a signed-in user is expected here.
        User user = SessionManager.getInstance().getUser();
        token = common.lib.core.util.PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        lessonId = getIntent().getStringExtra("klId");
        evaluationType = getIntent().getIntExtra("type", 0);
        // Defaults to 0 when no evaluation id was passed.
        evaluationId = getIntent().getLongExtra("evaluationId", 0);
        GlideImageLoader.loadCenterCrop(this, R.drawable.mi_touxiang, user.head_img, headImg);


        // Prefers the nickname, then the full name; with both empty the layout's own text stays.
        if (!TextUtils.isEmpty(user.nick_name)) {
            name.setText(user.nick_name);
        } else if (!TextUtils.isEmpty(user.full_name)) {
            name.setText(user.full_name);
        }

        //获取练习记录
        FileUploadApi.getApi().getLatelyEvaluationsByKnowledgeIds(lessonId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LateyEvaluations>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }
                    @Override
                    public void onNext(LateyEvaluations latey) {
                        dismissProgress();
                        // Star bands: up to 70 none, above 70 up to 80 one, above 80 up to 90 two,
                        // above 90 three; e.g. a score of 85 shows two stars.
                        if (latey.getData().get(0).getScore() <= 70) {
                            xingxing.setImageResource(R.mipmap.meixing);

                        } else if (70 < latey.getData().get(0).getScore() && latey.getData().get(0).getScore() <= 80) {
                            xingxing.setImageResource(R.mipmap.yixing);

                        } else if (80 < latey.getData().get(0).getScore() && latey.getData().get(0).getScore() <= 90) {
                            xingxing.setImageResource(R.mipmap.liangxing);

                        } else if (90 < latey.getData().get(0).getScore()) {
                            xingxing.setImageResource(R.mipmap.sanxing);
                        }
                        // The shown number is rounded while the stars use the unrounded value;
                        // e.g. 89.6 shows 90 with two stars.
                        Double db = latey.getData().get(0).getScore();
                        Long round = Math.round(db);
                        score.setText(round.toString());
                    }

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the star image and score keep their layout defaults.
                        showTip(e.getMessage());
                        dismissProgress();
                    }

                });
    }
}
