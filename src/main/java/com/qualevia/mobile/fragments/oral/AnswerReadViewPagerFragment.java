/*
 * Runs one read-aloud question in the answer pager: it shows the question, plays its audio,
 * records a spoken answer, uploads it, and then shows the scored result. The record button starts
 * recording once the microphone permission is granted, and finishRecording stops it.
 * TaskDispatcher then hands the recorded file to onRecordingComplete. From there, uploadRecording
 * sends the file, and submitRecording saves the returned URL as the answer. The reply becomes the
 * question's single-element answer list, is passed to QuestionUpdateListener, and is drawn by
 * showAnswer. Whether that answer list is null decides which controls work and how the host
 * pager's scrolling is locked. One AudioPlayer serves both the question audio and the answer
 * audio, and two flags decide what its onPrepared callback starts.
 */
package com.qualevia.mobile.fragments.oral;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualevia.mobile.activities.oralpractice.AnswerActivity;
import com.qualevia.mobile.fragments.BaseFragment;
import com.qualevia.mobile.models.AnswerRecord;
import com.qualevia.mobile.models.oral.AnswerQuestions;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.AudioPlayer;
import com.qualevia.mobile.utils.ListenEvaluationBodies;
import com.qualevia.mobile.utils.TaskDispatcher;
import com.qualevia.mobile.utils.ToastUtils;
import com.qualevia.mobile.views.CircleRecordSurfaceView;
import com.qualevia.mobile.views.CircleRecordView;
import com.qualevia.mobile.views.CircularProgressView;
import com.qualevia.mobile.views.widgets.CusSeekBar;
import com.qualevia.online.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registers as a TaskDispatcher listener only while its view exists, so recording start,
 * completion and cancel callbacks reach it during that time.
 */
public class AnswerReadViewPagerFragment extends BaseFragment implements TaskDispatcher.TaskListener {

    @BindView(R.id.progress_view)
    CircularProgressView progressView;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.record_btn)
    CircleRecordView recordBtn;
    @BindView(R.id.yuansheng)
    TextView yuansheng;
    @BindView(R.id.fen)
    TextView fen;
    @BindView(R.id.yupian)
    RelativeLayout yupian;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.fluencyName)
    TextView fluencyName;
    @BindView(R.id.fluency)
    TextView fluency;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.question_stem)
    TextView questionStem;
    @BindView(R.id.evaluation)
    LinearLayout evaluation;
    @BindView(R.id.kong)
    LinearLayout kong;
    @BindView(R.id.dengji)
    LinearLayout dengji;
    @BindView(R.id.gif)
    LinearLayout gif;
    @BindView(R.id.cus_seekbar)
    CusSeekBar cusSeekbar;
    @BindView(R.id.huifang)
    GifImageView huifang;
    @BindView(R.id.a)
    RelativeLayout overlayLayout;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.integrityName)
    TextView integrityName;
    @BindView(R.id.integrity)
    TextView integrity;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.bottom)
    LinearLayout bottom;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Comes from the "num" argument and is shown in the tvNum header text.
     */
    private int questionNum;
    /**
     * Comes from the arguments; a null answer list marks the question as not yet answered, and
     * most branches below test that.
     */
    private AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean question;
    private long studentId;
    /**
     * Read from shared preferences in onCreate; uploadRecording only sends anything when this is
     * non-null.
     */
    private String authToken;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Created in onCreateView and released in onDestroyView; getPath tells whether the question
     * track or the answer track is currently loaded.
     */
    AudioPlayer audioPlayer;
    /**
     * When true, onPrepared resumes the player and also starts the seekbar.
     */
    boolean playingQuestionAudio = false;
    /**
     * Reset for each new view so the seekbar receives the track duration only from the first
     * onPrepared.
     */
    boolean firstProgressUpdate = true;
    int lastPosition;
    int lastProgress;
    /**
     * Receives the duration passed to onPrepared.
     */
    int playbackPosition;
    /**
     * When true, onPrepared resumes the player without touching the seekbar.
     */
    boolean playingAnswerAudio = false;
    /**
     * Assigned in onAttach; receives the question after its answer list is replaced.
     */
    QuestionUpdateListener questionListener;
    /**
     * Host cast in onCreate; used to drive recording and to lock or unlock the pager's scrolling.
     */
    AnswerActivity answerActivity;
    /**
     * 停止录音
     */
    private void finishRecording() {
        // Reached both from a second tap on the record button and from the button's stop listener
        // when the answer time runs out; the recorded file arrives separately through
        // onRecordingComplete.
        answerActivity.stopRecording();
        recordBtn.stop();
        recordBtn.reset();
    }


    /**
     * 初始化答案
     */
    private void showAnswer() {
        // An unanswered question keeps the empty view and the locked inner scrolling, and nothing
        // is rendered.
        if (question.getAnswerList() == null) {
            answerActivity.setInnerScrollLocked(true, false);
            return;
        }
        answerActivity.setInnerScrollLocked(false, true);//允许内部viewpager滑动
        // Only the first answer is read; submitRecording always stores a list with exactly one
        // entry.
        AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean answerBean = question.getAnswerList().get(0);
        // voiceAnalysisDetail holds a JSON string, which Gson parses into the analysis bean.
        AnswerRecord.DataEntity.VoiceAnalysisDetailBean voiceAnalysisDetailBean = new Gson().fromJson(answerBean.getVoiceAnalysisDetail(), new TypeToken<AnswerRecord.DataEntity.VoiceAnalysisDetailBean>() {
        }.getType());
        // Each word is wrapped in a font tag coloured by its pronunciation score, followed by four
        // spaces; for example, "apple" scoring 85 becomes <font color=#FF791A>apple</font>.
        String html = "";
        for (int i = 0; i < voiceAnalysisDetailBean.getWords().size(); i++) {
            html += "<font color=" + getScoreColor(voiceAnalysisDetailBean.getWords().get(i).getPronunciation()) + ">" + voiceAnalysisDetailBean.getWords().get(i).getWord() + "</font>" + "    ";
        }

        // Replaces the plain question stem with the coloured words.
        questionStem.setText(Html.fromHtml(html));
        evaluation.setVisibility(View.VISIBLE);
        kong.setVisibility(View.GONE);
        gif.setVisibility(View.GONE);

        // Uses the same 70/80/90 bands as getScoreColor, but with colour resources for the
        // progress ring, the score and the fen label.
        if (voiceAnalysisDetailBean.getOverall() < 70) {
            progressView.setProgColor(R.color.cha);
            score.setTextColor(getResources().getColor(R.color.cha));
            fen.setTextColor(getResources().getColor(R.color.cha));
        } else if (70 <= voiceAnalysisDetailBean.getOverall() && voiceAnalysisDetailBean.getOverall() < 80) {
            progressView.setProgColor(R.color.zhong);
            score.setTextColor(getResources().getColor(R.color.zhong));
            fen.setTextColor(getResources().getColor(R.color.zhong));
        } else if (80 <= voiceAnalysisDetailBean.getOverall() && voiceAnalysisDetailBean.getOverall() < 90) {
            progressView.setProgColor(R.color.liang);
            score.setTextColor(getResources().getColor(R.color.liang));
            fen.setTextColor(getResources().getColor(R.color.liang));
        } else if (90 <= voiceAnalysisDetailBean.getOverall()) {
            progressView.setProgColor(R.color.you);
            score.setTextColor(getResources().getColor(R.color.you));
            fen.setTextColor(getResources().getColor(R.color.you));
        }

        // Math.round of a double gives a long, so 84.5 becomes 85 and 84.4 becomes 84; the ring
        // then animates to that value over 500 ms.
        Long round = Math.round(voiceAnalysisDetailBean.getOverall());

        progressView.animateProgress(round.intValue(), 500L);
        score.setText(round.toString());

        // Integrity and fluency are rounded in the same way and shown with the 分 suffix.
        Long integrityScore = Math.round(voiceAnalysisDetailBean.getIntegrity());
        integrity.setText(integrityScore.toString() + "分");

        Long fluencyScore = Math.round(voiceAnalysisDetailBean.getFluency());
        fluency.setText(fluencyScore.toString() + "分");

        huifang.setImageResource(R.mipmap.play);

        // Switches the controls to answered mode, so the question can be replayed but not recorded
        // again.
        setRecordControlsEnabled(true);
    }

    /**
     * The argument keys written here must match the keys onCreate reads back.
     */
    public static AnswerReadViewPagerFragment newInstance(int index, AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean entity, long studentId) {
        Bundle args = new Bundle();
        AnswerReadViewPagerFragment fragment = new AnswerReadViewPagerFragment();
        args.putInt("num", index);
        args.putParcelable("questionListEntity", entity);
        args.putLong("id", studentId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * url is the value emitted by the file upload; the body also carries the student and the two
     * question ids.
     */
    private void submitRecording(String url) {
        RequestBody requestBody = ListenEvaluationBodies.buildAnswerBody(studentId, url, question.getQstId(), question.getEvaluationQstId());
        // The request runs off the main thread and delivers results on the main thread;
        // bindUntilEvent unsubscribes at DESTROY_VIEW, so callbacks never touch views that have
        // been unbound.
        FileUploadApi.getApi().saveVoiceListenEvaluationVoice(requestBody, authToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AnswerRecord>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<AnswerRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        // Restores the unanswered state: the empty view comes back, recording is
                        // enabled again, inner scrolling is locked and full scrolling is unlocked,
                        // so the user can retry.
                        showHostMessage(e.getMessage());
                        dismissProgressDialog();
                        gif.setVisibility(View.GONE);
                        kong.setVisibility(View.VISIBLE);
                        setRecordControlsEnabled(false);
                        recordBtn.reset();
                        answerActivity.setInnerScrollLocked(true, false);
                        answerActivity.setAllScrollLocked(false);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        // Shows the progress dialog before the request is sent; both onNext and
                        // onError dismiss it.
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(AnswerRecord resules) {
                        dismissProgressDialog();
                        // The answer list must be set before showAnswer runs, because showAnswer
                        // reads it; the listener is told before the view is redrawn.
                        AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean datas = CommonUtils.convertBean(resules.getData(), AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean.class);
                        ArrayList<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean> answerList = new ArrayList<>();
                        answerList.add(datas);
                        question.setAnswerList(answerList);
                        questionListener.updateQuestion(question);
                        answerActivity.setAllScrollLocked(false);
                        answerActivity.setInnerScrollLocked(false, true);
                        showAnswer();
                    }
                });
    }


    /**
     * true means answered mode: recording is disabled and the huifang control is enabled. false
     * means the reverse, with the no_play icon. Both the view's clickable state and
     * CircleRecordView's own setIsClick flag change.
     */
    private void setRecordControlsEnabled(boolean show) {
        if (show) {
            recordBtn.setClickable(false);//录音按钮设置不可点
            recordBtn.setIsClick(false);
            huifang.setClickable(true);//回放按钮可点
            huifang.setImageResource(R.mipmap.play);
        } else {
            recordBtn.setClickable(true);//录音按钮可点
            recordBtn.setIsClick(true);
            huifang.setClickable(false);//回放按钮不可点
            huifang.setImageResource(R.mipmap.no_play);
        }
    }

    private void uploadRecording(File videoFullName) {
        // Replaces the empty view with the gif view while the upload runs.
        kong.setVisibility(View.GONE);
        gif.setVisibility(View.VISIBLE);
        if (authToken != null) {
            FileUploadApi
                    .uploadBusinessTypeSix(videoFullName, authToken)
                    .compose(getSchedulersTransformer())
                    .subscribe(new Subscriber<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Restores the same unanswered state as a failed submit, and also
                            // posts recordBtn.setEnabled(true) to the UI thread.
                            showHostMessage(e.getMessage());
                            Log.e("onError: ", e.getMessage());
                            gif.setVisibility(View.GONE);
                            kong.setVisibility(View.VISIBLE);
                            setRecordControlsEnabled(false);
                            recordBtn.reset();
                            answerActivity.setInnerScrollLocked(true, false);
                            answerActivity.setAllScrollLocked(false);
                            com.zhongjh.common.utils.ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    recordBtn.setEnabled(true);
                                }
                            });
                        }

                        @Override
                        public void onNext(String s) {
                            //上传成功
                            submitRecording(s);
                        }
                    });
        }
    }


    @Override
    public void onRecordingComplete(File file) {
        // Called by TaskDispatcher with the finished recording, which starts the upload chain.
        uploadRecording(file);
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The object returned by getActivity() must implement QuestionUpdateListener, or this cast throws
        // ClassCastException.
        questionListener = (QuestionUpdateListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the values newInstance wrote; the host activity must be an AnswerActivity.
        question = getArguments().getParcelable("questionListEntity");
        questionNum = getArguments().getInt("num");
        studentId = getArguments().getLong("id");
        answerActivity = (AnswerActivity) getActivity();
        authToken = common.lib.core.util.PrefsUtils.getString(requireContext(), "token", "QualeVia_Prefs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is added here and removed in onDestroyView. Callbacks can arrive before the views are
        // bound, which is why onRecordingStart null-checks them.
        TaskDispatcher.getInstance().addListener(this);
        // A fresh player for each view pairs with the release in onDestroyView.
        audioPlayer = new AudioPlayer();
        firstProgressUpdate = true;
        View view = inflater.inflate(R.layout.read_viewpager_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so nothing may touch them after this point.
        audioPlayer.release();
        TaskDispatcher.getInstance().removeListener(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        // Pauses whichever track is loaded and resets both play icons; an answered question is put
        // back into answered mode.
        audioPlayer.pause();
        cusSeekbar.pause();
        play.setImageResource(R.mipmap.play);
        huifang.setImageResource(R.mipmap.play);
        if (question.getAnswerList() != null) {
            setRecordControlsEnabled(true);
        }
        super.onPause();
    }


    @OnClick({R.id.play, R.id.huifang, R.id.record_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_btn:
                //防止过. 快点击
                if (!isIntervalElapsed(System.currentTimeMillis(), 1000L)) {
                    return;
                }

                // An answered question cannot be recorded again.
                if (question.getAnswerList() != null) {
                    return;
                }

                // getRecord false means no recording is in progress, so the tap starts one; true
                // means the tap stops the current recording.
                if (!recordBtn.getRecord()) {
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    // requestEach emits once per requested permission, here only RECORD_AUDIO.
                    // When granted, question audio is paused and all scrolling is locked, so the
                    // pager cannot be swiped during recording; the upload's error callbacks and a
                    // successful submit release that lock.
                    rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            if (permission.granted) {
                                audioPlayer.pause();
                                cusSeekbar.pause();
                                play.setImageResource(R.mipmap.play);
                                recordBtn.start();
                                answerActivity.pauseRecording();
                                answerActivity.setAllScrollLocked(true);
                            } else {
                                showHostMessage("缺少权限");
                            }
                        }
                    });
                } else {
                    finishRecording();
                }
                break;
            case R.id.play:
                // Question audio is refused while recording.
                if (recordBtn.getRecord()) {
                    ToastUtils.show("正在录音，不能播放原声");

                    return;
                }
                // This URL must be built the same way as in onViewCreated, so that the equality check below
                // recognises the same track.
                String url = ApiUrls.audioBaseUrl + question.getQstAttachUrl();
                // On the same track, the tap toggles between pause and resume. If the player is
                // neither playing nor paused, it falls through and plays the track from the start.
                // If another track is loaded, the huifang icon is reset instead.
                if (TextUtils.equals(url, audioPlayer.getPath())) {
                    if (audioPlayer.isPlaying()) {
                        play.setImageResource(R.mipmap.play);
                        audioPlayer.pause();
                        cusSeekbar.pause();
                        return;
                    } else if (audioPlayer.isPaused()) {
                        play.setImageResource(R.mipmap.puase);
                        cusSeekbar.resume();
                        audioPlayer.resume();
                        return;
                    }
                } else {
                    huifang.setImageResource(R.mipmap.play);
                }
                // Setting this flag makes onPrepared resume the player and start the seekbar once
                // the track is ready.
                playingQuestionAudio = true;
                play.setImageResource(R.mipmap.puase);
                audioPlayer.play(url);
                break;
            case R.id.huifang:
                // The huifang control does nothing until an answer exists.
                if (question.getAnswerList() == null) {
                    return;
                }
                String humfangUrl = ApiUrls.voiceBaseUrl + question.getAnswerList().get(0).getVoiceAnswerPath();
                // Toggles the answer audio in the same way as the play button, but without the
                // seekbar. Switching away from the question audio stops it, resets the seekbar and
                // the play icon, and clears playingQuestionAudio so onPrepared will not start the
                // seekbar.
                if (TextUtils.equals(humfangUrl, audioPlayer.getPath())) {
                    if (audioPlayer.isPlaying()) {
                        huifang.setImageResource(R.mipmap.play);
                        audioPlayer.pause();
                        return;
                    } else if (audioPlayer.isPaused()) {
                        huifang.setImageResource(R.drawable.plays);
                        audioPlayer.resume();
                        return;
                    }
                } else {
                    audioPlayer.stop();
                    cusSeekbar.reset();
                    play.setImageResource(R.mipmap.play);
                    playingQuestionAudio = false;
                }
                playingAnswerAudio = true;
                audioPlayer.play(humfangUrl);
                huifang.setImageResource(R.drawable.plays);
                break;
        }
    }

    @Override
    public void onRecordingStart() {
        // The huifang icon is reset only for answered questions, since the unanswered state shows
        // no_play.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (cusSeekbar != null) {
            cusSeekbar.reset();
        }
        if (play != null) {
            play.setImageResource(R.mipmap.play);
        }
        if (huifang != null && question.getAnswerList() != null) {
            huifang.setImageResource(R.mipmap.play);
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onCancel() {
        // A cancelled recording restores the inner scroll lock that matches whether the question
        // is answered.
        if (question.getAnswerList() == null) {
            answerActivity.setInnerScrollLocked(true, false);
        } else {
            answerActivity.setInnerScrollLocked(false, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvName.setText(question.getQstTypeSubName());
        // Builds the header from questionNum and the question's score, formatted by
        // CommonUtils.formatDouble.
        tvNum.setText("(共" + questionNum + "个大题,每题" + CommonUtils.formatDouble(question.getScore()) + "分)");
        questionStem.setText(Html.fromHtml(question.getQuestionContent().getQstcContentTxt()));

        // showAnswer hides the empty view for answered questions, so it is only shown here for
        // unanswered ones.
        if (question.getAnswerList() == null) {
            kong.setVisibility(View.VISIBLE);
        }
        recordBtn.setStartBitmap(R.mipmap.audio_record_start);
        recordBtn.setStopBitmap(R.mipmap.audio_record_stop);
        recordBtn.setArcColor(ContextCompat.getColor(requireContext(), R.color.discuss_all_color));
        recordBtn.setDefaultRadius(17);
        // The question's answer time becomes the recording limit. When it expires, the stop
        // listener fires, and finishRecording is posted to the UI thread because it changes views.
        recordBtn.setDuration(question.getAnswerTime());
        recordBtn.setListener(new CircleRecordSurfaceView.RecordStopListener() {
            @Override
            public void stop() {
                com.zhongjh.common.utils.ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishRecording();
                    }
                });
            }
        });



        // Sets the starting control mode from whether an answer already exists.
        if (question.getAnswerList() == null) {
            setRecordControlsEnabled(false);
        } else {
            setRecordControlsEnabled(true);
        }


        audioPlayer.setProgressListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onPrepared(int duration) {
                // On the first call after the view is created, the duration is given to the
                // seekbar.
                playbackPosition = duration;

                // The duration of the audio has been calculated, set the progress seekbar
                if (firstProgressUpdate) {
                    cusSeekbar.setDuration(duration);
                    firstProgressUpdate = false;
                }

                // The resume calls run only when a flag is set. On the first preload from
                // onViewCreated both flags are false, so that onPrepared only sets the seekbar
                // duration.
                if (playingQuestionAudio) {
                    audioPlayer.resume();
                    cusSeekbar.resume();
                }
                if (playingAnswerAudio) {
                    audioPlayer.resume();
                }
            }

            @Override
            public void onComplete() {
                // Resets both icons whichever track has finished.
                audioPlayer.stop();
                cusSeekbar.reset();
                play.setImageResource(R.mipmap.play);
                huifang.setImageResource(R.mipmap.play);
            }
        });

        // Must use the same URL form as the play button. Loading the question track here lets the
        // seekbar get its duration; any existing answer is then drawn.
        String url = ApiUrls.audioBaseUrl + question.getQstAttachUrl();
        audioPlayer.play(url);
        showAnswer();

    }

    /**
     * Implemented by the host activity, as the cast in onAttach requires.
     */
    public interface QuestionUpdateListener {
        void updateQuestion(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean questionBean);
    }

    /**
     * Bands: below 70, 70 to under 80, 80 to under 90, and 90 and above; for example, 79.9 falls
     * in the second band. NaN fails every comparison and reaches the final return, which gives the
     * first band's colour.
     */
    public String getScoreColor(double score) {
        if (score < 70) {
            return "#FB4849";
        } else if (70 <= score && score < 80) {
            return "#FFCA1A";
        } else if (80 <= score && score < 90) {
            return "#FF791A";
        } else if (90 <= score) {
            return "#47BC85";
        }
        return "#FB4849";
    }
}
