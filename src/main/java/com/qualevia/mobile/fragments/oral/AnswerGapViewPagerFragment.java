/*
 * Shows one gap-fill listening question inside a pager: it plays the question audio with a seek
 * bar, renders the question HTML, lists one row per blank and submits the typed answers for
 * scoring. newInstance packs the arguments, onCreate reads them back and onViewCreated builds the
 * rows, either as empty blanks or as already scored rows, depending on whether the question
 * already has an answer list. Edits from the adapter collect in the answers map by blank position
 * and are joined on submit. The server's per-blank results are written into the adapter items and
 * the shared question object, which is then handed to the host activity.
 */
package com.qualevia.mobile.fragments.oral;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import common.lib.core.util.PrefsUtils;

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
import com.qualevia.mobile.views.adapters.oral.GapAdapter;
import com.qualevia.mobile.views.widgets.CusSeekBar;
import com.qualevia.online.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerGapViewPagerFragment extends BaseFragment implements TaskDispatcher.TaskListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.cus_seekbar)
    CusSeekBar cusSeekbar;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.recyc_record)
    RecyclerView recycRecord;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.chengji)
    TextView chengji;
    @BindView(R.id.daan)
    TextView daan;
    @BindView(R.id.jiexi)
    TextView jiexi;
    @BindView(R.id.answer)
    LinearLayout answer;
    /**
     * Shared with the host: after submit its answer list is replaced and the same object is passed
     * to onQuestionChanged.
     */
    private AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean question;
    private int questionNum;
    private Long questionId;
    private Unbinder unbinder;
    OnQuestionChangeListener callback;
    GapAdapter answerAdapter;
    AnswerActivity answerActivity;
    /**
     * Holds the duration reported by the last onPrepared, not a playback position.
     */
    int playPosition;
    /**
     * Blank position to typed text, filled with a single space for every blank in onViewCreated
     * and overwritten by the adapter's change listener.
     */
    private HashMap<Integer, String> answers = new HashMap<>();
    AudioPlayer audioPlayer;
    /**
     * Set only by the play button, so onPrepared resumes playback only after the user has asked
     * for it.
     */
    boolean playing = false;
    /**
     * True until the current player's first onPrepared has set the seek bar duration, so the
     * duration is set once per player.
     */
    boolean durationPending = true;

    /**
     * The argument keys "num", "questionListEntity" and "id" must match the ones read in onCreate.
     */
    public static AnswerGapViewPagerFragment newInstance(int index, AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean question, long id) {

        Bundle args = new Bundle();
        AnswerGapViewPagerFragment fragment = new AnswerGapViewPagerFragment();
        args.putInt("num", index);
        args.putParcelable("questionListEntity", question);
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnQuestionChangeListener, otherwise this cast throws
        // ClassCastException on attach.
        callback = (OnQuestionChangeListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.question = getArguments().getParcelable("questionListEntity");
        this.questionNum = getArguments().getInt("num");
        this.questionId = getArguments().getLong("id");
        // The fragment is usable only inside AnswerActivity, because scroll locking is driven
        // through this reference.
        answerActivity = (AnswerActivity) getActivity();
        audioPlayer = new AudioPlayer();
        TaskDispatcher.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gap_viewpager_fragment, container, false);
        if (unbinder != null) {
            // A previous view released the player and unregistered this listener in onDestroyView.
            audioPlayer = new AudioPlayer();
            // The new player has not prepared yet, so its first onPrepared must set the seek bar
            // duration again.
            durationPending = true;
            TaskDispatcher.getInstance().addListener(this);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released here and re-created in onCreateView when the fragment gets a new
        // view.
        audioPlayer.release();
        TaskDispatcher.getInstance().removeListener(this);
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onProgress(int pos) {
        isVisible();
    }

    @Override
    public void onPause() {
        // The playing flag is left unchanged, so the icon shows play while the flag may still say
        // playing.
        audioPlayer.pause();
        cusSeekbar.pause();
        play.setImageResource(R.mipmap.play);
        super.onPause();

    }

    @OnClick({R.id.play, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:
                // Three states share one button: playing pauses, paused resumes, and anything else
                // starts a fresh play of the question audio.
                if (audioPlayer.isPlaying()) {
                    playing = false;
                    play.setImageResource(R.mipmap.play);
                    audioPlayer.pause();
                    cusSeekbar.pause();
                    return;
                }

                if (audioPlayer.isPaused()) {
                    play.setImageResource(R.mipmap.puase);
                    cusSeekbar.resume();
                    audioPlayer.resume();
                    return;
                }
                playing = true;
                audioPlayer.play(ApiUrls.audioBaseUrl + question.getQstAttachUrl());
                play.setImageResource(R.mipmap.puase);
                break;
            case R.id.tv_submit:
                String s = "";
                // Joins every value with a trailing comma in the map's iteration order; a single
                // entry "a" gives "a,", and an untouched blank adds " ,".
                Iterator it = answers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    s = s + (String) entry.getValue() + ",";
                }
                RequestBody body = ListenEvaluationBodies.buildAnswersBody(questionId, s, question.getQstId(), question.getEvaluationQstId());
                submitAnswers(body);
                break;
        }
    }

    private void submitAnswers(RequestBody answersBody) {
        // The token is read from the "QualeVia_Prefs" store under the key "token".
        String token = PrefsUtils.getString(requireContext(), "token", "QualeVia_Prefs");
        FileUploadApi.getApi()
                .saveVoiceListenEvaluationAnswer(answersBody, token)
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
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(AnswerRecord response) {
                        dismissProgressDialog();
                        // Results are matched to adapter rows by index, so the adapter must hold
                        // at least as many rows as the server returns.
                        List<AnswerRecord.DataEntity.VoiceListenEvaluationAnswerListBean> voiceListenEvaluationAnswerList = response.getData().getVoiceListenEvaluationAnswerList();
                        for (int i = 0; i < voiceListenEvaluationAnswerList.size(); i++) {
                            answerAdapter.getData().get(i).setListenAnswer(voiceListenEvaluationAnswerList.get(i).getListenAnswer());
                            // Click 1 is the same marker onViewCreated puts on rows of an already
                            // answered question.
                            answerAdapter.getData().get(i).setClick(1);
                        }
                        //更改adapter里面的值
                        answerAdapter.notifyDataSetChanged();
                        // Storing the scored rows on the question makes a rebuilt view take the
                        // answered branch in onViewCreated.
                        question.setAnswerList(answerAdapter.getData());
                        callback.onQuestionChanged(question);
                        answer.setVisibility(View.VISIBLE);
                        tvSubmit.setVisibility(View.GONE);
                        // The total is the sum of every returned answerScore; for example, 2.0 and
                        // 1.5 give 3.5, formatted and shown with the "分" suffix.
                        double score = 0d;
                        for (int i = 0; i < voiceListenEvaluationAnswerList.size(); i++) {
                            score += voiceListenEvaluationAnswerList.get(i).getAnswerScore();
                        }
                        chengji.setText(CommonUtils.formatDouble(score) + "分");
                        answerActivity.setInnerScrollLocked(false, true);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    @Override
    public void onRecordingStart() {
        // View fields are nulled by the binding's unbind, so each one is checked before use.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCancel() {

        // Applies the same lock choice as onViewCreated: locked while the question has no answer
        // list, unlocked once it has one.
        if (question.getAnswerList() == null) {
            answerActivity.setInnerScrollLocked(true, false);
        } else {
            answerActivity.setInnerScrollLocked(false, true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置题目名字
        tvName.setText(question.getQstTypeSubName());
        //设置分数
        tvNum.setText("(共" + questionNum + "个大题,每题" + CommonUtils.formatDouble(question.getScore()) + "分)");

        audioPlayer.setProgressListener(new AudioPlayer.ProgressListener() {
            @Override
            public void onPrepared(int duration) {
                // If this is the user's first press, onPrepared resumes playback only because
                // playing was set to true by the play button.
                playPosition = duration;


                if (durationPending) {
                    cusSeekbar.setDuration(duration);
                    durationPending = false;
                }

                if (playing) {
                    audioPlayer.resume();
                    cusSeekbar.resume();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onComplete() {
                // Stopping and resetting here lets the next press take the fresh-play path in
                // onClick.
                audioPlayer.stop();
                cusSeekbar.reset();
                play.setImageResource(R.mipmap.play);
            }
        });

        String url = ApiUrls.audioBaseUrl + question.getQstAttachUrl();

        // Starts loading the audio as soon as the view exists, so the duration can reach the seek
        // bar before the user presses play.
        audioPlayer.play(url);
        //设置adapter
        recycRecord.setLayoutManager(new LinearLayoutManager(requireContext()));
        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.task_divider));
        recycRecord.addItemDecoration(divider);
        answerAdapter = new GapAdapter();
        recycRecord.setAdapter(answerAdapter);
        answerAdapter.setAnswerListener(new GapAdapter.AnswerChangeListener() {
            @Override
            public void onAnswerChanged(int positon, String answer) {
                // Keys are row positions from the adapter, which replace the default space set for
                // that blank below.
                answers.put(positon, answer);
            }
        });
        String answerTxt = question.getQuestionLatexContent().getQstcAnswerTxt();
        // The answer text must contain at least as many semicolon-separated parts as there are
        // rows built below; each part is shown on the row with the same index.
        String[] split = answerTxt.split(";");
        List<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean> answerLists = question.getAnswerList();
        // No answer list means the question has not been submitted: rows are built from
        // getAnswerCount with click 0, and scrolling stays locked until a submit succeeds.
        if (answerLists == null) {
            List<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean> answerList = new ArrayList<>();
            if (question != null) {
                for (int i = 0; i < question.getAnswerCount(); i++) {
                    AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean bean = new AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean();
                    bean.setClick(0);
                    bean.setAnswerTxt(split[i]);
                    answerList.add(bean);
                }
            }
            answerAdapter.setList(answerList);
            answerActivity.setInnerScrollLocked(true, false);

        } else {
            // An existing answer list means the question was already scored, so its rows are
            // reused with click 1 and the submit button is hidden.
            List<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean> answerList = new ArrayList<>();
            answerActivity.setInnerScrollLocked(false, true);
            for (int i = 0; i < question.getAnswerList().size(); i++) {
                AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean bean = question.getAnswerList().get(i);
                bean.setClick(1);
                bean.setAnswerTxt(split[i]);
                answerList.add(bean);
            }
            answerAdapter.setList(answerList);
            tvSubmit.setVisibility(View.GONE);
        }
        //先给每个空填入默认值
        for (int i = 0; i < question.getAnswerCount(); i++) {
            answers.put(i, " ");
        }
        //设置题目
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        //不允许网页内任意文件访问
        webView.getSettings().setAllowFileAccess(false);
        //不允许通过file url加载的Javascript读取本地文件
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        //不允许通过file url加载的Javascript读取全部资源（包括文件,http,https）
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        String content = question.getQuestionContent().getQstcContentTxt();
        // The question HTML is loaded with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        //如果有答案这说明已经提交过了
        if (question.getAnswerList() != null && question.getAnswerList().size() > 0) {
            answer.setVisibility(View.VISIBLE);
            double score = 0d;
            for (int i = 0; i < question.getAnswerList().size(); i++) {
                score += question.getAnswerList().get(i).getAnswerScore();
            }
            chengji.setText(CommonUtils.formatDouble(score) + "分");
        } else {
            answer.setVisibility(View.GONE);
        }

        daan.setText(question.getQuestionLatexContent().getQstcAnswerTxt());
        String analytic = question.getQuestionLatexContent().getQstcAnalyticTxtOne();
        // "略" is shown when the analysis text is null or empty.
        if (analytic == null || TextUtils.isEmpty(analytic)) {
            jiexi.setText("略");
        } else {
            jiexi.setText(CommonUtils.stripHtml(question.getQuestionLatexContent().getQstcAnalyticTxtOne()));
        }
    }

    @Override
    public void onRecordingComplete(File file) {

    }

    public interface OnQuestionChangeListener {
        void onQuestionChanged(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean question);
    }
}
