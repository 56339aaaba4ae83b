/*
 * Runs one oral-practice unit: the questions for a knowledge id are fetched, regrouped by sub-type
 * and shown one per page in a ViewPager2, and the user records a spoken answer for the current
 * page. A tap on the record button asks for microphone permission and checks the remaining
 * practice attempts before the recorder starts. When the recorder delivers a WAV file, it is
 * uploaded, the returned path is saved as an evaluation detail, and the evaluation list is fetched
 * again to mark answered questions. The page index currentIndex, the retry and auto-scroll flags
 * and the static ApiUrls.uploadAnswerPath are shared by these asynchronous steps. Once every
 * question carries an evaluation, the complete button closes the session and opens the report
 * screen.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.zlw.main.recorderlib.RecordManager;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.models.EvaluationDetails;
import com.qualevia.mobile.models.FinEvaluation;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.models.SelectQuestion;
import com.qualevia.mobile.models.VoiceEvaluationDetail;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.AudioPlayer;
import com.qualevia.mobile.views.CircleRecordSurfaceView;
import com.qualevia.mobile.views.PagerAnimationHelper;
import com.qualevia.mobile.views.adapters.EvaluationAdapter;
import com.qualevia.mobile.views.dialog.IosAlertDialog;
import com.qualevia.online.R;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import common.lib.core.util.PrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 单元要素
 */
public class UnitElementActivity extends BaseActivity {
    /**
     * Login token read from preferences in onCreate and sent with each API call; uploadAudioFile
     * sends nothing while it is null.
     */
    String token;
    AudioPlayer audioPlayer;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.answer)
    ImageView answer;

    /**
     * Evaluation session id from the launching intent, or 0 when the extra is absent; it keys the
     * detail saves, the evaluation fetch and the final submission.
     */
    Long evaluationId;
    @BindView(R.id.record_btn)
    CircleRecordSurfaceView recordBtn;
    @BindView(R.id.yuansheng)
    GifImageView yuansheng;
    @BindView(R.id.huifang)
    GifImageView huifang;

    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;
    EvaluationAdapter questionAdapter;
    /**
     * Index of the page being shown, updated in onPageSelected. The reads and writes for the
     * current question go through it, and uploadRecording reads it when it builds the request, so
     * the pager is locked from the start of recording until the evaluation returns or fails.
     */
    int currentIndex = 0;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.complete)
    TextView complete;
    private boolean hasPendingUpload = false;
    private boolean isLoading = false;

    /**
     * Scratch buckets reused by loadQuestions to reorder questions into sub-type 1, sub-type 2 and
     * everything else; their sizes also give the per-group numbering.
     */
    private ArrayList<SelectQuestion.DataEntity> type1Questions = new ArrayList<>();
    private ArrayList<SelectQuestion.DataEntity> type2Questions = new ArrayList<>();
    private ArrayList<SelectQuestion.DataEntity> type3Questions = new ArrayList<>();
    /**
     * Shared recorder singleton; onCreate sets its format, sample rate, encoding and folder, and
     * installs the listeners that drive the upload.
     */
    final RecordManager recorder = RecordManager.getInstance();

    /**
     * 检查练习机会
     */
    private void checkPracticeChance() {
        // Asks the server whether the current question still has practice attempts, and only a
        // successful reply starts recording. On success any previous evaluation on the page is
        // cleared and pingcezhong set to 0 so the page redraws without the old result. The pager
        // swipe is then locked so currentIndex cannot change during the attempt, and the recorder
        // starts before the button animation. Any error, whatever its cause, is shown as the
        // attempts-used-up tip and recording does not start.
        FileUploadApi.getApi().checkVoiceEvaluationTimes(questionAdapter.getData().get(currentIndex).getQstId(), token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgress();
                        showTip("今天本题练习机会用完啦!");
                    }

                    @Override
                    public void onStart() {
                        showProgress();
                    }


                    @Override
                    public void onNext(LearningLoginModels loginModels) {
                        dismissProgress();
                        if (questionAdapter.getData().get(currentIndex).getEvaluationEntity() != null) {
                            questionAdapter.getData().get(currentIndex).setEvaluationEntity(null);
                            questionAdapter.getData().get(currentIndex).setPingcezhong(0);
                            questionAdapter.notifyItemChanged(currentIndex);
                        }
                        viewpager2.setUserInputEnabled(false);
                        resetRecordingState();
                        recordBtn.startRecord();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private boolean canRetryUpload = true; // 上传失败后是否提示重新上传

    /**
     * Restores the one-retry allowance for the next upload before starting the recorder; it is
     * called only from a successful attempt check.
     */
    private void resetRecordingState() {
        canRetryUpload = true; // 重置标志位
        recorder.start();
    }
    /**
     * Stops the recorder, whose result listener set in onCreate handles the finished file, then
     * stops and resets the button animation.
     */
    private void stopRecording() {
        recorder.stop();
        recordBtn.stopRecord();
        recordBtn.reset();
    }
    /**
     * Opens this screen for a result with request code 19, passing the knowledge id that becomes
     * courseId and the evaluation session id.
     */
    public static void start(Activity activity, String klId, Long evaluationId) {
        Intent intent = new Intent(activity, UnitElementActivity.class);
        intent.putExtra("klId", klId);
        intent.putExtra("evaluationId", evaluationId);
        activity.startActivityForResult(intent, 19);
    }

    /**
     * Knowledge id taken from the "klId" extra; it is used to load the questions and is passed on
     * to the report screen.
     */
    String courseId;

    /**
     * Loads the unit's questions and reorders them into groups, then fetches existing evaluations
     * with an empty path, which also lets fetchEvaluation auto-scroll to the first unanswered
     * question.
     */
    private void loadQuestions() {
        FileUploadApi.getApi().selectQuestionByKnowledgeId(courseId, token).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SelectQuestion>() {
            @Override
            public void onError(Throwable throwable) {
                showTip(throwable.getMessage());
                dismissProgress();

            }

            @Override
            public void onStart() {
                showProgress();

            }

            @Override
            public void onNext(SelectQuestion selectQuestion) {
                List<SelectQuestion.DataEntity> data = selectQuestion.getData();
                // The header count is the full list size; regrouping does not change it.
                titleRight.setText("(" + "共" + data.size() + "题" + ")");

                // The buckets are fields, so they are cleared first; otherwise questions from an
                // earlier load would stay in them.
                type1Questions.clear();
                type2Questions.clear();
                type3Questions.clear();

                // Any sub-type other than 1 or 2 falls into the third bucket, so the order becomes
                // all sub-type 1, then 2, then the rest, each group keeping its server order.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getQstTypeSubId() == 1) {
                        type1Questions.add(data.get(i));
                    } else if (data.get(i).getQstTypeSubId() == 2) {
                        type2Questions.add(data.get(i));
                    } else {
                        type3Questions.add(data.get(i));
                    }
                }
                data.clear();
                data.addAll(type1Questions);
                data.addAll(type2Questions);
                data.addAll(type3Questions);
                //数据处理
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getQstTypeSubId() == 1) {
                        data.get(i).setQstindex(i + 1);
                        data.get(i).setQstNum(type1Questions.size());
                    } else if (data.get(i).getQstTypeSubId() == 2) {
                        data.get(i).setQstindex(i + 1 - type1Questions.size());
                        data.get(i).setQstNum(type2Questions.size());
                    } else if (data.get(i).getQstTypeSubId() == 3) {
                        data.get(i).setQstindex(i + 1 - type1Questions.size() - type2Questions.size());
                        data.get(i).setQstNum(type3Questions.size());
                    }
                }
                // Evaluations are matched to this list by question id, so they are fetched only
                // after the adapter holds it.
                questionAdapter.setList(data);
                dismissProgress();
                fetchEvaluation("");
            }

            @Override
            public void onCompleted() {

            }
        });

    }


    /**
     * Saves one answer as an evaluation detail: the answer text, the uploaded audio path, the
     * session id, the 1-based question number, and the current page's question id and sub-type go
     * as JSON. A successful save hands the returned data to fetchEvaluation as its path.
     */
    private void uploadRecording(String path) {
        // The path is kept in ApiUrls.uploadAnswerPath so the retry dialog can resend it. It is
        // cleared on success, on the final failure, on page change and in onDestroy.
        ApiUrls.uploadAnswerPath = path;

        VoiceEvaluationDetail voiceEvaluation = new VoiceEvaluationDetail();
        voiceEvaluation.setAnswer(questionAdapter.getData().get(currentIndex).getQuestionContent().getQstcAnswerTxt());
        voiceEvaluation.setAnswerPath(path);
        voiceEvaluation.setEvaluationId(evaluationId);
        // The number is currentIndex + 1, and updatePlayButton compares the first returned
        // detail's number with the same formula to decide whether replay is enabled. Example: on
        // page 2 the saved number is 3.
        voiceEvaluation.setNumber(currentIndex + 1);
        voiceEvaluation.setQuestionId(questionAdapter.getData().get(currentIndex).getQstId());
        voiceEvaluation.setQuestionType(questionAdapter.getData().get(currentIndex).getQstTypeSubId());

        Gson gson = new Gson();
        String strUserInfo = gson.toJson(voiceEvaluation);
        RequestBody requestUserInfoBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strUserInfo);
        FileUploadApi.getApi().saveVoiceEvaluationDetail(requestUserInfoBody, token).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On the first failure a dialog offers one retry. Confirming clears
                        // canRetryUpload and resends the stored path, so a second failure takes
                        // the else branch. If the dialog is dismissed without confirming, nothing
                        // is resent.
                        if (canRetryUpload) {
                            //第一次提示
                            IosAlertDialog alertDialog = new IosAlertDialog(UnitElementActivity.this)
                                    .build().setTitle("提示").setMessage("上传失败，重新上传");
                            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    canRetryUpload = false;

                                    uploadRecording(ApiUrls.uploadAnswerPath);
                                }
                            });
                            alertDialog.show();
                        } else {
                            // Final failure: unlocks the pager, resets pingcezhong for the page,
                            // clears the stored path and re-enables the record button so the user
                            // can record again.
                            viewpager2.setUserInputEnabled(true);
                            questionAdapter.getData().get(currentIndex).setPingcezhong(0);
                            questionAdapter.notifyItemChanged(currentIndex);
                            ApiUrls.uploadAnswerPath = "";
                            showTip(throwable.getMessage());
                            recordBtn.reset();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recordBtn.setEnabled(true);
                                }
                            });
                        }

                    }

                    @Override
                    public void onNext(LearningLoginModels loginModels) {
                        ApiUrls.uploadAnswerPath = "";
                        // Unless the returned data is empty, fetchEvaluation receives a non-empty
                        // path and so skips its auto-scroll.
                        fetchEvaluation(loginModels.getData());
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
     * Allows one automatic jump to the first unevaluated question per activity instance; it is
     * cleared on the first jump and never set back.
     */
    private boolean canAutoScroll = true; // 标志位

    /**
     * Fetches the session's evaluation details, with an empty path for the initial load or the
     * saved answer path after an upload, and attaches them to questions by question id. It then
     * refreshes the replay and complete buttons, may auto-scroll, and re-enables the record
     * button. Errors also restore the record button and the pager so the screen can be used again.
     */
    public void fetchEvaluation(String path) {
        FileUploadApi.getApi().getVoiceEvaluationDetails(evaluationId, path, token).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()
                ).subscribe(new Subscriber<EvaluationDetails>() {
            @Override
            public void onError(Throwable throwable) {
                showTip(throwable.getMessage());
                recordBtn.reset();
                viewpager2.setUserInputEnabled(true);
                updateCompleteButton();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordBtn.setEnabled(true);
                    }
                });
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNext(EvaluationDetails evaluationDetails) {
                recordBtn.reset();
                // Each question takes the last detail whose question id equals its own. Questions
                // with no match keep whatever entity they had, so this only adds or replaces
                // results. The pager is unlocked only in this branch; with an empty list its swipe
                // state is left as it was.
                if (evaluationDetails.getData() != null && evaluationDetails.getData().size() > 0) {

                    for (int i = 0; i < questionAdapter.getData().size(); i++) {
                        for (int j = 0; j < evaluationDetails.getData().size(); j++) {
                            if (TextUtils.equals(questionAdapter.getData().get(i).getQstId(),
                                    evaluationDetails.getData().get(j).getQuestionId())) {
                                questionAdapter.getData().get(i).setEvaluationEntity(evaluationDetails.getData().get(j));
                            }
                        }
                    }
                    questionAdapter.notifyDataSetChanged();
                    viewpager2.setUserInputEnabled(true);
                    updatePlayButton(evaluationDetails);
                    updateCompleteButton();
                } else {
                    updateCompleteButton();
                }
                // Only the initial load, with an empty path, can auto-scroll, and only once. The
                // first question without an entity becomes the target, and returning there skips
                // the record-button enable below. If every question is evaluated, no scroll
                // happens.
                if (TextUtils.isEmpty(path) && canAutoScroll) {
                    //找到没有评测的题目
                    for (int i = 0; i < questionAdapter.getData().size(); i++) {
                        if (questionAdapter.getData().get(i).getEvaluationEntity() == null) {
                            canAutoScroll = false; // 设置为 false，不再自动滚动
                            // On API 24 and later the helper moves to the page; older versions set
                            // the item directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                PagerAnimationHelper.smoothScrollToPage(viewpager2, i, 0L);
                            } else {
                                viewpager2.setCurrentItem(i);
                            }
                            return;
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordBtn.setEnabled(true);
                    }
                });

            }

            @Override
            public void onCompleted() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 85 is the request code used to open the answer sheet, and result code 502 carries the
        // chosen page index in the "result" extra, which defaults to 0. The 502 result is expected
        // to carry an intent, as it is read without a check.
        if (requestCode == 85) {
            if (resultCode == 502) {
                int result = data.getIntExtra("result", 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    PagerAnimationHelper.smoothScrollToPage(viewpager2, result, 0L);
                } else {
                    viewpager2.setCurrentItem(result);

                }
            }
        }
    }

    /**
     * Single handler for the six bound views; the switch dispatches on the view id.
     */
    @OnClick({R.id.complete, R.id.answer, R.id.new_toolbar_back, R.id.record_btn, R.id.yuansheng, R.id.huifang})
    public void onClick(View view) {
        switch (view.getId()) {
            // Replays the user's recorded answer for the current page, built from the audio base
            // URL and the evaluation entity's answer path, so the entity must be non-null when
            // this button is tapped. When the player holds the same URL, a tap toggles between
            // pause and resume. When the player is neither playing nor paused on that URL,
            // playback starts afresh and the original-audio icon is reset. The player listener in
            // onCreate calls resume on prepare unless a recording is under way.
            case R.id.huifang:
                String url = ApiUrls.audioBaseUrl + questionAdapter.getData().get(currentIndex).getEvaluationEntity().getAnswerPath();
                if (TextUtils.equals(url, audioPlayer.getPath())) {
                    if (audioPlayer.isPlaying()) {
                        huifang.setImageResource(R.mipmap.play);
                        audioPlayer.pause();
                        return;
                    } else if (audioPlayer.isPaused()) {
                        huifang.setImageResource(R.drawable.plays);
                        audioPlayer.resume();
                        return;
                    }
                }
                yuansheng.setImageResource(R.mipmap.yuansheng);
                huifang.setImageResource(R.drawable.plays);
                audioPlayer.play(url);
                break;
            // Asks the server to close the session. A true data flag opens the report screen for
            // this course and evaluation and finishes this activity; otherwise the server message
            // is shown. updateCompleteButton shows this button once every question has an
            // evaluation.
            case R.id.complete:
                //完成评测
                FileUploadApi.getApi().finEvaluation(evaluationId, token)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FinEvaluation>() {
                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgress();
                                showTip(throwable.getMessage());
                            }

                            @Override
                            public void onStart() {
                                showProgress();
                            }

                            @Override
                            public void onNext(FinEvaluation finEvaluation) {
                                dismissProgress();
                                if (finEvaluation.getData()) {
                                    //跳转模块评测报告
                                    FinevaluationActivity.launch(UnitElementActivity.this, courseId, evaluationId, 0);
                                    finish();
                                } else {
                                    showTip(finEvaluation.getMessage());
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
                break;
            // Plays the original question audio, with the same toggle rule as replay applied to
            // its URL. Before fresh playback the replay icon is set to its play image when an
            // answer recording exists, and to its idle image otherwise, so it no longer shows the
            // playing image.
            case R.id.yuansheng:
                String yuanshengurl = ApiUrls.audioBaseUrl + questionAdapter.getData().get(currentIndex).getQstAttachUrl();

                if (TextUtils.equals(yuanshengurl, audioPlayer.getPath())) {
                    if (audioPlayer.isPlaying()) {
                        yuansheng.setImageResource(R.mipmap.yuansheng);
                        audioPlayer.pause();
                        return;
                    } else if (audioPlayer.isPaused()) {
                        yuansheng.setImageResource(R.drawable.plays);
                        audioPlayer.resume();
                        return;
                    }
                }


                if (questionAdapter.getData().get(currentIndex).getEvaluationEntity() != null && !TextUtils.isEmpty(questionAdapter.getData().get(currentIndex).getEvaluationEntity().getAnswerPath())) {
                    huifang.setImageResource(R.mipmap.play);
                } else {
                    huifang.setImageResource(R.mipmap.huifang);
                }
                yuansheng.setImageResource(R.drawable.plays);
                audioPlayer.play(yuanshengurl);

                break;
            // Stops any playback first and refreshes the replay button from the page's entity. A
            // tap while the button reports recording stops the recording. Otherwise microphone
            // permission is requested and, when it is granted, the attempts check decides whether
            // recording starts.
            case R.id.record_btn:
                audioPlayer.stop();
                yuansheng.setImageResource(R.mipmap.yuansheng);
                updatePlayButton(null);
                //检查是否有权限录音
                if (recordBtn.getRecord()) {
                    stopRecording();
                } else {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Action1<Permission>() {
                                @Override
                                public void call(Permission permission) {
                                    if (permission.granted) {
                                        checkPracticeChance();
                                    } else {
                                        showTip("缺少权限");
                                    }
                                }
                            });
                }
                break;
            case R.id.new_toolbar_back:
                finish();
                break;
            // Opens the answer sheet with the adapter's list and request code 85, and the chosen
            // page comes back through onActivityResult. The cast requires the adapter's list to be
            // an ArrayList.
            case R.id.answer:

                AnswerSheetActivity.start(this, (ArrayList<SelectQuestion.DataEntity>) questionAdapter.getData(), 85);
                break;
        }
    }

    /**
     * Configures the recorder, builds the pager and wires the listeners, then starts loading
     * questions. loadQuestions runs last because its callback fills the adapter created here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element);
        // The screen stays on while this activity is shown, so it does not sleep during a
        // recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Result code 85 is set on every exit from this screen. It is set here, as the result
        // goes back to the caller when the screen finishes, before onDestroy.
        setResult(85, new Intent());
        // The token is read under "token" from the "QualeVia_Prefs" preferences. It may be null,
        // in which case no recording is uploaded.
        token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        recorder.init(MobileApplication.getInstance(), false);
        audioPlayer = new AudioPlayer();
        recorder.changeFormat(com.zlw.main.recorderlib.recorder.RecordConfig.RecordFormat.WAV);
        // Sets the sample rate to 16000 Hz. Each setting is applied by changing the recorder's
        // current config and writing it back.
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(16000));
        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(2));
        // Recordings are written to the folder returned by getStoragePath.
        String audioPath = getStoragePath(this);
        recorder.changeRecordDir(audioPath);
        courseId = getIntent().getStringExtra("klId");
        evaluationId = getIntent().getLongExtra("evaluationId", 0);
        questionAdapter = new EvaluationAdapter();
        viewpager2.setAdapter(questionAdapter);
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager2 scroll states are 1 for dragging, 2 for settling and 0 for idle.
                // Recording cannot start during a drag; the button is enabled again once the pager
                // settles or stops.
                if (state == 1) {
                    recordBtn.setEnabled(false);
                } else if (state == 2) {
                    recordBtn.setEnabled(true);

                } else if (state == 0) {
                    recordBtn.setEnabled(true);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages discards the per-page state: the retry allowance is restored,
                // playback stops, the stored upload path is cleared, and the record duration is
                // taken from the new question's answer time. That answer time must be non-null,
                // because it is unboxed with intValue.
                currentIndex = position;
                canRetryUpload = true;
                audioPlayer.stop();
                recordBtn.reset();
                yuansheng.setImageResource(R.mipmap.yuansheng);
                recordBtn.setDuration(questionAdapter.getData().get(position).getAnswerTime().intValue());
                ApiUrls.uploadAnswerPath = "";
                updatePlayButton(null);
            }
        });
        recordBtn.setStartBitmap(R.mipmap.audio_record_mic_btn);
        recordBtn.setStopBitmap(R.mipmap.audio_record_mic_btn);
        recordBtn.setArcColor(ContextCompat.getColor(this, R.color.discuss_all_color));
        recordBtn.setDefaultRadius(37);
        // When the button signals stop, it stops the recorder and disables itself. It is enabled
        // again after fetchEvaluation or after an upload or save error.
        recordBtn.setRecordStopListener(new CircleRecordSurfaceView.RecordStopListener() {
            @Override
            public void stop() {
                stopRecording();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordBtn.setEnabled(false);
                    }
                });
            }
        });


        // The finished file starts the upload chain, and the current page's pingcezhong is set to
        // 1 and redrawn while the upload and evaluation run.
        recorder.setRecordResultListener(new com.zlw.main.recorderlib.recorder.listener.RecordResultListener() {
            @Override
            public void onResult(File file) {
                uploadAudioFile(file);
                questionAdapter.getData().get(currentIndex).setPingcezhong(1);
                questionAdapter.notifyItemChanged(currentIndex);
            }
        });
        recorder.setRecordStateListener(new RecordStateListener() {


            @Override
            public void onStateChange(com.zlw.main.recorderlib.recorder.RecordHelper.RecordState recordState) {
                // While recording, both playback buttons and the answer sheet are disabled and
                // playback is stopped, so neither the page nor the audio can change mid-take;
                // FINISH enables them again. STOP only updates the label.
                switch (recordState) {
                    case STOP:
                        tvState.setText("录音");
                        break;
                    case RECORDING:
                        yuansheng.setEnabled(false);
                        huifang.setEnabled(false);
                        audioPlayer.stop();
                        answer.setEnabled(false);
                        tvState.setText("录音中");
                        break;
                    case FINISH:
                        answer.setEnabled(true);
                        yuansheng.setEnabled(true);
                        huifang.setEnabled(true);
                        break;
                }
            }

            @Override
            public void onError(String error) {
                showTip(error);
            }
        });
        // onPrepared resumes playback except while the record button reports recording, so
        // playback does not overlap a recording.
        audioPlayer.setPlayListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onPrepared(int total) {
                if (recordBtn.getRecord()) return;
                audioPlayer.resume();
            }

            @Override
            public void onProgress(int progress) {

            }

            // On completion the original-audio icon returns to idle, and the replay icon changes
            // only when the page has an answer path.
            @Override
            public void onComplete() {
                if (questionAdapter.getData().get(currentIndex).getEvaluationEntity() != null && !TextUtils.isEmpty(questionAdapter.getData().get(currentIndex).getEvaluationEntity().getAnswerPath())) {
                    huifang.setImageResource(R.mipmap.play);
                }
                yuansheng.setImageResource(R.mipmap.yuansheng);
            }
        });
        loadQuestions();
    }


    @Override
    protected void onPause() {
        // Pausing the activity pauses playback and resets the icons. The index bound check covers
        // the time before questions load, when the list is empty and currentIndex is 0.
        audioPlayer.pause();
        yuansheng.setImageResource(R.mipmap.yuansheng);
        if (currentIndex < questionAdapter.getData().size() && questionAdapter.getData().get(currentIndex).getEvaluationEntity() != null && !TextUtils.isEmpty(questionAdapter.getData().get(currentIndex).getEvaluationEntity().getAnswerPath())) {
            huifang.setImageResource(R.mipmap.play);
            huifang.setEnabled(true);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The stored path is a static field, so it would otherwise carry over into the next
        // instance of this screen.
        ApiUrls.uploadAnswerPath = "";
        audioPlayer.stop();
        super.onDestroy();
    }

    /**
     * 更新完成按钮状态
     */
    private void updateCompleteButton() {
        // Counts the questions that have an evaluation and shows the button only when all do.
        // Example: 4 of 5 hides it, and an empty list gives 0 of 0, so the button is shown.
        List<SelectQuestion.DataEntity> data = questionAdapter.getData();
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getEvaluationEntity() != null) {
                count++;
            }
        }
        boolean allEvaluated = data.size() == count;
        if (allEvaluated) {
            complete.setVisibility(View.VISIBLE);
        } else {
            complete.setVisibility(View.GONE);
        }
    }

    /**
     * With null, the decision comes from the current page's entity, and replay is enabled only
     * when it has a non-empty answer path. With a response, the first detail's number is compared
     * with currentIndex + 1; on page 0, a first detail numbered 1 enables replay. The response
     * branch reads index 0, and its only caller, fetchEvaluation, passes a response only when the
     * list is non-empty.
     */
    private void updatePlayButton(EvaluationDetails evaluationDetails) {
        if (evaluationDetails == null) {
            // 判断是否有录音的音频可以播放
            if (questionAdapter.getData().get(currentIndex).getEvaluationEntity() != null &&
                    !TextUtils.isEmpty(questionAdapter.getData().get(currentIndex).getEvaluationEntity().getAnswerPath())) {
                huifang.setImageResource(R.mipmap.play);
                huifang.setEnabled(true);
            } else {
                huifang.setImageResource(R.mipmap.huifang);
                huifang.setEnabled(false);
            }
        } else {
            if (evaluationDetails.getData() != null) {
                if (evaluationDetails.getData().get(0).getNumber() == currentIndex + 1) {
                    huifang.setImageResource(R.mipmap.play);
                    huifang.setEnabled(true);
                } else {
                    huifang.setImageResource(R.mipmap.huifang);
                    huifang.setEnabled(false);
                }
            } else {
                huifang.setImageResource(R.mipmap.huifang);
                huifang.setEnabled(false);
            }
        }
    }

    /**
     * Uploads the recorded file; the returned string is the server path handed to uploadRecording.
     * With a null token nothing is sent.
     */
    private void uploadAudioFile(File file) {
        if (token != null) {
            FileUploadApi.uploadBusinessTypeSix(file, token).compose(bindSchedulers()).subscribe(new Subscriber<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onCompleted() {
                }

                // An error here restores the record button and unlocks the pager. The retry dialog
                // covers only the detail save, not this file upload.
                @Override
                public void onError(Throwable e) {
                    // 上传出错时的处理
                    showTip(e.getMessage());
                    Log.e("onError: ", e.getMessage());
                    recordBtn.reset();
                    viewpager2.setUserInputEnabled(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordBtn.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onNext(String s) {
                    uploadRecording(s);
                }
            });
        }
    }
}
