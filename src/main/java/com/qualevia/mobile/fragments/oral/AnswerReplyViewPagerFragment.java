/*
 * Shows one question group of an oral answer screen. It plays the group's audio with a seek bar,
 * pages through child questions in a ViewPager2, and records, uploads and saves one spoken answer
 * for each child. onCreate reads the arguments from newInstance, registers with TaskDispatcher and
 * creates the AudioPlayer. onViewCreated fills the texts, the pager and the record button, then
 * loads the question audio. A record_btn tap starts recordBtn once permission is granted; the
 * dispatcher later delivers the recorded file to onRecordingComplete, which leads to uploadVoice
 * and then submitAnswer. The host AnswerActivity's scroll locks and the record and replay controls
 * follow whether the current child already has an answer list. One shared AudioPlayer serves both
 * question and answer playback, and comparing its path with each URL tells them apart.
 */
package com.qualevia.mobile.fragments.oral;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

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
import com.qualevia.mobile.utils.AudioPlayer;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.ListenEvaluationBodies;
import com.qualevia.mobile.utils.TaskDispatcher;
import com.qualevia.mobile.views.CircleRecordView;
import com.qualevia.mobile.views.adapters.oral.ReplyAnswerAdapter;
import com.qualevia.mobile.views.widgets.CusSeekBar;
import com.qualevia.online.R;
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

public class AnswerReplyViewPagerFragment extends BaseFragment implements TaskDispatcher.TaskListener {
    private Unbinder unbinder;


    /**
     * Question group taken from the arguments. Its child list feeds the pager pages, and a
     * non-null getAnswerList on a child marks that child as answered.
     */
    private AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean question;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.play)
    ImageView play;

    /**
     * The "num" argument; it appears in tvNum as the number of main questions.
     */
    private int questionNum;
    @BindView(R.id.question_stem)
    TextView questionStem;
    @BindView(R.id.cus_seekbar)
    CusSeekBar cusSeekbar;

    ReplyAnswerAdapter pagerAdapter;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;


    /**
     * Index of the selected pager page, starting at 0. Playback, upload, save and scroll-lock
     * decisions all read the child question at this index.
     */
    int currentIndex;
    int playProgress;
    /**
     * isPlayingQuestion and isPlayingAnswer tell onPrepared whether to resume playback.
     * isFirstPlayback lets only the first prepared audio set the seek bar duration.
     */
    boolean isPlayingQuestion = false;
    boolean isFirstPlayback = true;
    boolean isPlayingAnswer = false;
    @BindView(R.id.record_btn)
    CircleRecordView recordBtn;

    AnswerActivity answerActivity;
    @BindView(R.id.huifang)
    GifImageView huifang;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    /**
     * The "id" argument; it is sent as the first value of the voice answer body.
     */
    private long questionId;

    /**
     * Stores "num", "questionListEntity" and "id", the keys onCreate reads back. onCreate calls
     * getArguments() with no null check, so the fragment must be built here.
     */
    public static AnswerReplyViewPagerFragment newInstance(int num, AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean questionListEntity, long id) {
        Bundle args = new Bundle();
        AnswerReplyViewPagerFragment fragment = new AnswerReplyViewPagerFragment();
        args.putInt("num", num);
        args.putParcelable("questionListEntity", questionListEntity);
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    AudioPlayer audioPlayer;

    /**
     * Read from shared preferences in onCreate; uploadVoice does nothing while it is null.
     */
    String token;
    QuestionUpdateListener listener;

    /**
     * 停止录音
     */
    private void finishRecording() {
        answerActivity.stopRecording();
        recordBtn.stop();
        recordBtn.reset();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless getActivity() returns an object that implements
        // QuestionUpdateListener.
        listener = (QuestionUpdateListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        question = getArguments().getParcelable("questionListEntity");
        questionNum = getArguments().getInt("num");
        questionId = getArguments().getLong("id");
        TaskDispatcher.getInstance().addListener(this);
        answerActivity = (AnswerActivity) getActivity();
        // The token can be null if it is absent from preferences; uploadVoice checks for that.
        token = common.lib.core.util.PrefsUtils.getString(requireContext(), "token", "QualeVia_Prefs");
        audioPlayer = new AudioPlayer();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reply_viewpager_fragment, container, false);
        if (unbinder != null) {
            // A previous view released the player and unregistered this listener in onDestroyView.
            audioPlayer = new AudioPlayer();
            // Reset so that the seek bar of the new view takes its duration from the next prepared
            // audio.
            isFirstPlayback = true;
            TaskDispatcher.getInstance().addListener(this);
        }
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dispatcher listener is removed before unbinding, because onProgress and onRecordingStart
        // touch bound views that unbind() sets to null.
        audioPlayer.release();
        TaskDispatcher.getInstance().removeListener(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onProgress(int i) {
        // The child pager is moved only when isVisible() returns true.
        if (!isVisible()) {
            return;
        }
        // setCurrentItem leads to onPageSelected, which updates currentIndex and the control
        // states.
        viewpager2.setCurrentItem(i);
    }

    @Override
    public void onPause() {
        audioPlayer.pause();
        cusSeekbar.pause();
        play.setImageResource(R.mipmap.play);
        huifang.setImageResource(R.mipmap.play);
        // While the group itself has an answer list, the controls stay in their answered state:
        // record off, replay on.
        if (question.getAnswerList() != null)
            updateRecordControls(true);
        super.onPause();
    }

    @OnClick({R.id.play, R.id.record_btn, R.id.huifang})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                // Question audio is ignored while recordBtn reports that it is recording.
                if (recordBtn.getRecord()) {
                    return;
                }
                String questionUrl = ApiUrls.audioBaseUrl + question.getQstAttachUrl();
                // A matching path means the player holds the question audio, so a tap toggles
                // pause and resume. If that audio is neither playing nor paused, control falls
                // through and it plays again.
                if (TextUtils.equals(questionUrl, audioPlayer.getPath())) {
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
                    // The player held answer audio or nothing, so the replay icon goes back to
                    // idle.
                    huifang.setImageResource(R.mipmap.play);
                }
                // Set before play so that onPrepared resumes both the player and the seek bar.
                isPlayingQuestion = true;
                play.setImageResource(R.mipmap.puase);
                audioPlayer.play(questionUrl);
                break;
            case R.id.huifang:
                // Replay works only for an answered child, and it uses the first answer's voice
                // path.
                if (question.getChildQuestionList().get(currentIndex).getAnswerList() == null) {
                    return;
                }
                String url = ApiUrls.FILE_BASE_URL + question.getChildQuestionList().get(currentIndex).getAnswerList().get(0).getVoiceAnswerPath();
                // This toggle leaves the seek bar alone, because the seek bar tracks question
                // audio only.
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
                } else {
                    // Switching away from the question audio stops it and resets its seek bar,
                    // icon and flag.
                    audioPlayer.stop();
                    cusSeekbar.reset();
                    play.setImageResource(R.mipmap.play);
                    isPlayingQuestion = false;
                }
                isPlayingAnswer = true;
                audioPlayer.play(url);
                huifang.setImageResource(R.drawable.plays);
                break;
            case R.id.record_btn:
                //点击录音控件，播放音频试文件暂停停止
                if (!isIntervalElapsed(System.currentTimeMillis(), 1000L)) {
                    return;
                }
                // Recording is refused while the group itself has an answer list. This check is on
                // the group, not on the current child.
                if (question.getAnswerList() != null) {
                    return;
                }
                // A tap while recording stops the recording instead of starting another.
                if (recordBtn.getRecord()) {
                    finishRecording();
                } else {
                    // Permission is requested on every start. When it is granted, question audio
                    // is paused, the button starts and every scroll is locked until the upload
                    // finishes or fails.
                    new RxPermissions(getActivity()).requestEach("android.permission.RECORD_AUDIO").subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            if (permission.granted) {
                                //播放音频暂停
                                audioPlayer.pause();
                                cusSeekbar.pause();
                                play.setImageResource(R.mipmap.play);
                                //开始录音，页面录音控件开始，禁止滑动
                                recordBtn.start();
                                answerActivity.pauseRecording();
                                answerActivity.setAllScrollLocked(true);
                            } else {
                                showHostMessage("缺少权限");
                            }
                        }
                    });

                }
                break;
        }
    }

    @Override
    public void onRecordingStart() {
        if (audioPlayer != null)
            audioPlayer.stop();
        if (cusSeekbar != null)
            cusSeekbar.reset();
        if (play != null)
            play.setImageResource(R.mipmap.play);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCancel() {
        if (question.getChildQuestionList().get(currentIndex).getAnswerList() == null) {
            answerActivity.setInnerScrollLocked(true, false);
        } else {
            answerActivity.setInnerScrollLocked(false, false);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvName.setText(question.getQstTypeSubName());
        // For example, with questionNum 3 the text begins "(共3个大题"; the score part comes from
        // CommonUtils.formatDouble.
        tvNum.setText("(共" + questionNum + "个大题,每题" + CommonUtils.formatDouble(question.getScore())  + "分)");
        questionStem.setText(Html.fromHtml(question.getQuestionContent().getQstcContentTxt()));
        pagerAdapter = new ReplyAnswerAdapter();
        // On each page change, currentIndex and the controls follow that child's answer state,
        // just as the initial check further down does for page 0.
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                if (question.getChildQuestionList().get(i).getAnswerList() == null) {
                    updateRecordControls(false);
                    answerActivity.setInnerScrollLocked(true, false);
                } else {
                    answerActivity.setInnerScrollLocked(false, false);
                    updateRecordControls(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewpager2.setAdapter(pagerAdapter);
        pagerAdapter.setList(question.getChildQuestionList());
        // The offscreen limit equals the child count, so every page stays built. A non-empty child
        // list is needed, because ViewPager2 rejects a limit of 0 and get(currentIndex) needs
        // index 0.
        viewpager2.setOffscreenPageLimit(question.getChildQuestionList().size());
        recordBtn.setStartBitmap(R.mipmap.audio_record_start);
        recordBtn.setStopBitmap(R.mipmap.audio_record_stop);
        recordBtn.setArcColor(ContextCompat.getColor(requireContext(), R.color.discuss_all_color));
        recordBtn.setDefaultRadius(17);
        // The recording length comes from the group's answer time.
        recordBtn.setDuration(question.getAnswerTime());
        // When recordBtn signals through its listener, recording is stopped by finishRecording on
        // the UI thread.
        recordBtn.setListener(() -> com.zhongjh.common.utils.ThreadUtils.runOnUiThread(AnswerReplyViewPagerFragment.this::finishRecording));
        if (question.getChildQuestionList().get(currentIndex).getAnswerList() == null) {
            updateRecordControls(false);
            answerActivity.setInnerScrollLocked(true, false);
        } else {
            answerActivity.setInnerScrollLocked(false, false);
            updateRecordControls(true);
        }
        audioPlayer.setProgressListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onPrepared(int i) {
                //在播放问题
                playProgress = i;
                if (isFirstPlayback) {
                    cusSeekbar.setDuration(i);
                    isFirstPlayback = false;
                }
                if (isPlayingQuestion) {
                    audioPlayer.resume();
                    cusSeekbar.resume();
                }
                if (isPlayingAnswer) {
                    audioPlayer.resume();
                }
            }

            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onComplete() {
                audioPlayer.stop();
                cusSeekbar.reset();
                play.setImageResource(R.mipmap.play);
                huifang.setImageResource(R.mipmap.play);
            }
        });
        // Loaded right away so that the seek bar gets its duration from the question audio.
        String questionUrl = ApiUrls.audioBaseUrl + question.getQstAttachUrl();
        audioPlayer.play(questionUrl);
    }

    /**
     * 上传过后更新录音控件
     */
    private void updateRecordControls(boolean isShow) {
        // true is the answered state: record off, replay on. false allows recording and shows the
        // no_play icon on replay.
        if (isShow) {
            recordBtn.setClickable(false);
            recordBtn.setIsClick(false);
            huifang.setClickable(true);
            huifang.setImageResource(R.mipmap.play);
        } else {
            recordBtn.setClickable(true);
            recordBtn.setIsClick(true);
            huifang.setClickable(false);
            huifang.setImageResource(R.mipmap.no_play);
        }
    }

    @Override
    public void onRecordingComplete(File file) {
        uploadVoice(file);
    }

    /**
     * 上传答题音频
     */
    private void uploadVoice(File file) {
        // The string from a successful upload goes to submitAnswer. With a null token nothing is
        // sent, and the controls and scroll locks stay as they are.
        if (token != null)
            FileUploadApi.uploadBusinessTypeSix(file, token).compose(getSchedulersTransformer()).subscribe(new Subscriber<String>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onStart() {
                }

                @Override
                public void onError(Throwable e) {
                    showHostMessage(e.getMessage());
                    Log.e("onError: ", e.getMessage());
                    // On failure the child is shown as unanswered again, and inner scroll stays
                    // locked while outer scroll is freed, so the answer must be recorded again.
                    updateRecordControls(false);
                    //录音控件重置
                    recordBtn.reset();
                    answerActivity.setInnerScrollLocked(true, false);
                    answerActivity.setAllScrollLocked(false);
                    // Re-enabling is posted to the UI thread.
                    com.zhongjh.common.utils.ThreadUtils.runOnUiThread(() -> recordBtn.setEnabled(true));
                }

                @Override
                public void onNext(String s) {
                    submitAnswer(s);
                }
            });
    }

    /**
     * 提交答题音频url
     */
    private void submitAnswer(String s) {
        // The body holds questionId, the uploaded path s, and the current child's qstId and
        // evaluationQstId. The last observeOn puts the callbacks on the main thread, and the
        // subscription ends when the view is destroyed.
        RequestBody requestBody = ListenEvaluationBodies.buildVoiceAnswerBody(questionId, s, question.getChildQuestionList().get(currentIndex).getQstId(), question.getChildQuestionList().get(currentIndex).getEvaluationQstId());
        FileUploadApi.getApi().saveVoiceListenEvaluationVoice(requestBody, token).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AnswerRecord>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<AnswerRecord>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        // The dialog opens on subscribe and is closed in both onError and onNext.
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showHostMessage(e.getMessage());
                        dismissProgressDialog();
                        updateRecordControls(false);
                        recordBtn.reset();
                        answerActivity.setAllScrollLocked(false);
                        answerActivity.setInnerScrollLocked(true, false);
                    }

                    @Override
                    public void onNext(AnswerRecord answerRecord) {
                        dismissProgressDialog();
                        // The saved record becomes a one-item answer list on the adapter's current
                        // item, and the controls switch to the answered state.
                        AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean.AnswerListBean answerListBean = CommonUtils.convertBean(answerRecord.getData(), AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean.AnswerListBean.class);
                        ArrayList<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean.AnswerListBean> list = new ArrayList<>();
                        list.add(answerListBean);
                        pagerAdapter.getData().get(currentIndex).setAnswerList(list);
                        pagerAdapter.notifyDataSetChanged();
                        updateRecordControls(true);
                        listener.onQuestionUpdated(question);
                        answerActivity.setAllScrollLocked(false);
                        // Only the last child passes true as the second argument: with 4 children,
                        // currentIndex 3 gives (false, true).
                        if (currentIndex == question.getChildQuestionList().size() - 1) {
                            //最后一题
                            answerActivity.setInnerScrollLocked(false, true);
                        } else if (question.getChildQuestionList().get(currentIndex).getAnswerList() == null) {
                            answerActivity.setInnerScrollLocked(true, false);
                        } else {
                            answerActivity.setInnerScrollLocked(false, false);
                        }
                    }
                });
    }

    /**
     * Implemented by the object returned from getActivity() in onAttach.
     */
    public interface QuestionUpdateListener {
        /**
         * Called after each saved answer with the whole question group, not only the child that
         * was answered.
         */
        void onQuestionUpdated(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean question);
    }
}
