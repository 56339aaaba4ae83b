/*
 * Shows one listening-selection question: its sub-type name, a count-and-score line, the stem
 * text, a question audio player with a seek bar, and a ViewPager2 of child questions. newInstance
 * packs the arguments, onCreate reads them back, and onViewCreated fills the views, sets up the
 * pager and starts the question audio. Picking an option in a child posts the answer. On success
 * the answer is stored on that child, the pager is refreshed, the host's inner scroll lock is
 * updated and the host listener is told. As a TaskDispatcher listener, the fragment stops audio
 * when recording starts, moves the pager on progress and refreshes the lock on cancel.
 */
package com.qualevia.mobile.fragments.oral;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.activities.oralpractice.AnswerActivity;
import com.qualevia.mobile.fragments.BaseFragment;
import com.qualevia.mobile.models.AnswerRecord;
import com.qualevia.mobile.models.oral.AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean;
import com.qualevia.mobile.models.oral.AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean.AnswerListBean;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.AudioPlayer;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.ListenEvaluationBodies;
import com.qualevia.mobile.utils.TaskDispatcher;
import com.qualevia.mobile.views.adapters.oral.ChildQuestionAdapter;
import com.qualevia.mobile.views.widgets.CusSeekBar;
import com.qualevia.online.R;

import java.io.File;
import java.util.ArrayList;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerSelectViewPagerFragment extends BaseFragment implements TaskDispatcher.TaskListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.question_stem)
    TextView questionStem;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.cus_seekbar)
    CusSeekBar cusSeekbar;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;
    @BindView(R.id.tv_num)
    TextView tvNum;


    private Unbinder unbinder;
    /**
     * The "num" argument; it is shown only in tvNum as the count of major questions.
     */
    private int position;
    ChildQuestionAdapter adapter;
    private QuestionListBean questionBean;
    AudioPlayer audioPlayer;
    int pendingIndex;
    /**
     * Index of the child page the user last landed on, set by onPageSelected and starting at 0;
     * the scroll-lock decisions read it.
     */
    int currentIndex;

    public interface OnQuestionChangeListener {
        void onSelectQuestionChanged(QuestionListBean questionBean);
    }

    OnQuestionChangeListener questionListener;

    /**
     * Set true when onClick starts fresh playback and false when it pauses; onPrepared resumes the
     * player and seek bar only while it is true.
     */
    boolean isPlaying = false;
    /**
     * Lets only the first onPrepared after a new AudioPlayer set the seek bar duration;
     * onCreateView resets it when it creates a replacement player.
     */
    boolean isFirstDuration = true;
    int audioDuration;
    AnswerActivity answerActivity;
    /**
     * Sent with every answer request built in the option listener.
     */
    private Long needId;

    /**
     * These keys must match the ones read back in onCreate: "num", "questionListEntity" and "needId".
     */
    public static AnswerSelectViewPagerFragment newInstance(int position,
                                                            QuestionListBean listEntity,
                                                            long needId) {
        AnswerSelectViewPagerFragment f = new AnswerSelectViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("num", position);
        args.putParcelable("questionListEntity", listEntity);
        args.putLong("needId", needId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the object from getActivity() implements
        // OnQuestionChangeListener.
        questionListener = (OnQuestionChangeListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be the Bundle from newInstance; a fragment created without arguments
        // fails here.
        questionBean = getArguments().getParcelable("questionListEntity");
        position = getArguments().getInt("num");
        needId = getArguments().getLong("needId");
        audioPlayer = new AudioPlayer();
        // The host must be an AnswerActivity, since the scroll lock is set through it.
        answerActivity = (AnswerActivity) getActivity();
        // This registration is undone in onDestroyView, so every instance that adds itself also removes
        // itself.
        TaskDispatcher.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.answer_viewpager_fragment, container, false);
        // unbinder is non-null only when an earlier view was bound and then destroyed, so the
        // first view reuses the player and registration made in onCreate.
        if (unbinder != null) {
            // A previous view released the player and unregistered this listener in onDestroyView.
            audioPlayer = new AudioPlayer();
            isFirstDuration = true;
            TaskDispatcher.getInstance().addListener(this);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the re-creation branch in onCreateView, which builds a new player and
        // registers again for the next view.
        audioPlayer.release();
        TaskDispatcher.getInstance().removeListener(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRecordingComplete(File result) {
    }

    @Override
    public void onProgress(int percent) {
        // The reported value is used directly as a page index. isVisible() is false once the view
        // is gone, so viewpager2 is not used after unbind.
        if (isVisible()) {
            viewpager2.setCurrentItem(percent);
        }
    }

    @Override
    public void onPause() {
        // isPlaying is left unchanged here, unlike in onClick's pause branch.
        audioPlayer.pause();
        cusSeekbar.pause();
        play.setImageResource(R.mipmap.play);
        super.onPause();
    }


    /**
     * Three cases: if audio is playing it is paused; if it is paused it is resumed; otherwise
     * (stopped or never started) the question audio is played again from its URL.
     */
    @OnClick({R.id.play})
    public void onClick() {
        if (audioPlayer.isPlaying()) {
            isPlaying = false;
            play.setImageResource(R.mipmap.play);
            audioPlayer.pause();
            cusSeekbar.pause();
        } else if (audioPlayer.isPaused()) {
            play.setImageResource(R.mipmap.puase);
            cusSeekbar.resume();
            audioPlayer.resume();
        } else {
            isPlaying = true;
            audioPlayer.play(ApiUrls.audioBaseUrl + questionBean.getQstAttachUrl());
            play.setImageResource(R.mipmap.puase);
        }
    }

    @Override
    public void onRecordingStart() {
        // The listener is registered in onCreate, before any view is bound, and stays registered
        // across view re-creation, so the player and views may be null here.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (cusSeekbar != null) {
            cusSeekbar.reset();
        }
        if (play != null) {
            play.setImageResource(R.mipmap.play);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCancel() {
        // Reapplies the lock rule used throughout: inner scrolling is locked while the current
        // child has no answer list, and unlocked once it has one.
        if (questionBean.getChildQuestionList() != null && questionBean.getChildQuestionList().get(currentIndex) != null) {
            if (questionBean.getChildQuestionList().get(currentIndex).getAnswerList() == null) {
                answerActivity.setInnerScrollLocked(true, false);
            } else {
                answerActivity.setInnerScrollLocked(false, false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvName.setText(questionBean.getQstTypeSubName());
        // For example, position 3 with score 2.0 gives "(共3个大题,每题" + formatDouble(2.0) + "分)",
        // read as "3 major questions in total, each worth … points".
        tvNum.setText("(共" + position + "个大题,每题" + CommonUtils.formatDouble(questionBean.getScore()) + "分)");
        questionStem.setText(CommonUtils.stripHtml(questionBean.getQuestionLatexContent().getQstcContentTxt()));

        adapter = new ChildQuestionAdapter();

        // Here position is the child index from the adapter, not the field; that child's qstId and
        // evaluationQstId identify what is being answered.
        adapter.setOptionListener((option, position) -> {
            RequestBody body = ListenEvaluationBodies.buildListenAnswerBody(needId, option, questionBean.getChildQuestionList().get(position).getQstId(), questionBean.getChildQuestionList().get(position).getEvaluationQstId());
            submitAnswer(body, position);
        });
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 用户真正看到的页
                currentIndex = position;
                if (questionBean.getChildQuestionList().get(position).getAnswerList() == null) {
                    answerActivity.setInnerScrollLocked(true, false);
                } else {
                    answerActivity.setInnerScrollLocked(false, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (questionBean != null && questionBean.getChildQuestionList() != null) {
            // Setting the limit to the child count keeps every child page created, so pages are
            // not rebuilt while the user swipes.
            viewpager2.setOffscreenPageLimit(questionBean.getChildQuestionList().size());
        }
        viewpager2.setAdapter(adapter);
        // The list is given after setAdapter, and its indices match those used by the option
        // listener and onPageSelected.
        adapter.setList(questionBean.getChildQuestionList());

        audioPlayer.setProgressListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onPrepared(int duration) {
                // 更新总时长
                audioDuration = duration;
                if (isFirstDuration) {
                    // Later prepares, such as the replay from onClick, keep the first duration.
                    cusSeekbar.setDuration(duration);
                    isFirstDuration = false;
                }
                if (isPlaying) {
                    audioPlayer.resume();
                    cusSeekbar.resume();
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete() {
                // At the end the player is stopped rather than paused, so the next onClick takes
                // the fresh-play branch.
                audioPlayer.stop();
                cusSeekbar.reset();
                play.setImageResource(R.mipmap.play);
            }
        });

        // Playback starts as soon as the view is built, but isPlaying stays false, so onPrepared
        // does not call resume for this play.
        String url = ApiUrls.audioBaseUrl + questionBean.getQstAttachUrl();
        audioPlayer.play(url);
    }

    private void submitAnswer(RequestBody body, int position) {
        // The auth token comes from the "QualeVia_Prefs" preferences and is sent with every
        // submission.
        String token = PrefsUtils.getString(requireContext(), "token", "QualeVia_Prefs");
        // The request is subscribed on a new thread and its results are delivered on the main
        // thread, where the dialog and views are touched.
        FileUploadApi.getApi().saveVoiceListenEvaluationSelect(body, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnswerRecord>() {
                    @Override
                    public void onError(Throwable e) {

                        showHostMessage(e.getMessage());
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        // The progress dialog is shown before the request runs, and is dismissed
                        // in onNext or onError.
                        showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(AnswerRecord response) {
                        dismissProgressDialog();
                        // The server's answer replaces the child's list with a single entry, which
                        // marks that child as answered for the lock rule and the adapter.
                        ArrayList<AnswerListBean> list = new ArrayList<>();
                        AnswerListBean answerListBean = new AnswerListBean();
                        answerListBean.setListenAnswer(response.getData().getListenAnswer());
                        answerListBean.setAnswerScore(response.getData().getAnswerScore());
                        list.add(answerListBean);
                        questionBean.getChildQuestionList().get(position).setAnswerList(list);
                        adapter.notifyDataSetChanged();
                        // The lock follows the page currently shown, not the answered position.
                        // When that page is the last child, scrolling is unlocked with the second
                        // flag true; otherwise the usual answered/unanswered rule applies.
                        if (currentIndex == questionBean.getChildQuestionList().size() - 1) {
                            answerActivity.setInnerScrollLocked(false, true);
                        } else {
                            if (questionBean.getChildQuestionList().get(currentIndex).getAnswerList() == null) {
                                answerActivity.setInnerScrollLocked(true, false);
                            } else {
                                answerActivity.setInnerScrollLocked(false, false);
                            }
                        }
                        // The host gets the whole question bean, now including the new answer.
                        questionListener.onSelectQuestionChanged(questionBean);
                    }
                });
    }


}
