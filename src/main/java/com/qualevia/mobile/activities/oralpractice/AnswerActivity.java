/*
 * Loads one oral-practice evaluation from the server and shows each of its questions as a page in
 * a swipe pager, with a fragment type chosen by the question's qstTypeSubId. The fragments report
 * edited questions back through the four listener methods, which overwrite the entry at
 * currentPage in questionList. After every update submitIfAllAnswered checks the whole list and,
 * once it is complete, opens OralAnswerActivity and closes this screen. A shared RecordManager is
 * set up here, and each finished recording is handed to TaskDispatcher under the current page
 * index. Swiping away from a page stays locked while that page still has an unanswered part.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zlw.main.recorderlib.RecordManager;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.fragments.oral.AnswerGapViewPagerFragment;
import com.qualevia.mobile.fragments.oral.AnswerReadViewPagerFragment;
import com.qualevia.mobile.fragments.oral.AnswerReplyViewPagerFragment;
import com.qualevia.mobile.fragments.oral.AnswerSelectViewPagerFragment;
import com.qualevia.mobile.models.oral.AnswerQuestions;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.TaskDispatcher;
import com.qualevia.mobile.utils.ToastUtils;
import com.qualevia.mobile.views.widgets.ScrollViewPager;
import com.qualevia.online.R;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class AnswerActivity extends BaseActivity implements AnswerSelectViewPagerFragment.OnQuestionChangeListener,
        AnswerGapViewPagerFragment.OnQuestionChangeListener, AnswerReadViewPagerFragment.QuestionUpdateListener, AnswerReplyViewPagerFragment.QuestionUpdateListener {

    /**
     * Read from the launch intent in onCreate and passed on when the answers are submitted.
     */
    String knowledgeId;
    String activityName;
    /**
     * Starts as the intent extra and is replaced by the evaluation id from the server response in
     * onNext.
     */
    long evaluationId;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.viewpager)
    ScrollViewPager viewpager;
    QuestionPagerAdapter pagerAdapter;
    /**
     * One fragment per question of type 1 to 4, added in questionList order, so a pager position
     * is also a questionList index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until onNext runs, so the listener callbacks and allAnswered can only work after
     * the questions have loaded.
     */
    List<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean> questionList;
    /**
     * Holds the page a drag began on, so that an edge toast is shown only when the drag ends on
     * that same page.
     */
    private int scrollStartPage;
    /**
     * Set on every scroll frame and used to decide which questionList entry a fragment callback
     * replaces and which index a recording belongs to.
     */
    private int currentPage;
    private RecordManager recorder;
    private int spareIndex;

    /**
     * Starts the screen with request code 68; the extra keys must match the ones onCreate reads.
     */
    public static void launch(Activity activity, String name, String knowId, int operate, long extra) {
        Intent intent = new Intent(activity, AnswerActivity.class);
        intent.putExtra("knowledgeId", knowId);
        intent.putExtra("name", name);
        intent.putExtra("operate", operate);
        intent.putExtra("evaluationId", extra);
        activity.startActivityForResult(intent, 68);
    }

    /**
     * Each of the four listener callbacks does the same work: it assumes the sending fragment is
     * on the current page, stores its question at currentPage, and then checks whether everything
     * is answered.
     */
    @Override
    public void onQuestionChanged(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean questionListBean) {
        questionList.set(currentPage, questionListBean);
        submitIfAllAnswered();
    }

    @Override
    public void onSelectQuestionChanged(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean questionListBean) {
        questionList.set(currentPage, questionListBean);
        submitIfAllAnswered();
    }

    /**
     * Types 1 and 4 count as answered only when every child question has a non-null answer list,
     * while types 2 and 3 check their own list, and other type ids are skipped. For example, [type
     * 2 answered, type 4 with children answered and null] returns false at the second child; an
     * empty list returns true.
     */
    public boolean allAnswered() {
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getQstTypeSubId() == 1) {
                for (int j = 0; j < questionList.get(i).getChildQuestionList().size(); j++) {
                    if (questionList.get(i).getChildQuestionList().get(j).getAnswerList() == null) {
                        return false;
                    }
                }
            } else if (questionList.get(i).getQstTypeSubId() == 2) {
                if (questionList.get(i).getAnswerList() == null) {
                    return false;
                }
            } else if (questionList.get(i).getQstTypeSubId() == 3) {
                if (questionList.get(i).getAnswerList() == null) {
                    return false;
                }
            } else if (questionList.get(i).getQstTypeSubId() == 4) {
                for (int j = 0; j < questionList.get(i).getChildQuestionList().size(); j++) {
                    if (questionList.get(i).getChildQuestionList().get(j).getAnswerList() == null) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Serves the prebuilt fragments by position, so the pager shows exactly the fragments list in
     * its order.
     */
    private class QuestionPagerAdapter extends FragmentPagerAdapter {

        public QuestionPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Passes the flag to the pager's setAllNoScroll, which is separate from the per-page lock that
     * setScrollLocked and onPageSelected change.
     */
    public void setAllScrollLocked(boolean scrollLocked) {
        viewpager.setAllNoScroll(scrollLocked);
    }

    public void setScrollLocked(boolean scrollLocked) {
        viewpager.setNoScroll(scrollLocked);
    }

    @Override
    public void onQuestionUpdated(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean questionBean) {
        questionList.set(currentPage, questionBean);
        submitIfAllAnswered();

    }

    /**
     * Always sets the pager's inner-scroll flag; a true second argument also clears the page lock,
     * and false leaves the lock unchanged.
     */
    public void setInnerScrollLocked(boolean isScrollLock, boolean scrollLocked) {
        viewpager.setIneerScroll(isScrollLock);
        if (scrollLocked) {
            viewpager.setNoScroll(false);
        }
    }

    /**
     * Opens the result screen and closes this one as soon as every question has an answer, so
     * whichever callback completes the last question ends the session.
     */
    public void submitIfAllAnswered() {
        if (allAnswered()) {
            OralAnswerActivity.launch(this, knowledgeId, evaluationId, activityName);
            finish();
        }
    }

    @Override
    public void updateQuestion(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean questionBean) {
        questionList.set(currentPage, questionBean);
        submitIfAllAnswered();
    }

    @OnClick(R.id.new_toolbar_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        // Keeps the display awake while questions are answered and recorded.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        knowledgeId = getIntent().getStringExtra("knowledgeId");
        activityName = getIntent().getStringExtra("name");
        // Defaults to 0 when the caller leaves out the extra, and is only forwarded to the
        // question request.
        final int operate = getIntent().getIntExtra("operate", 0);
        evaluationId = getIntent().getLongExtra("evaluationId", 0);
        newToolbarTitle.setText(activityName);
        // RecordManager is a shared singleton, so this configuration (WAV output, 16000 Hz sample
        // rate, encoding config 2, storage directory) also applies to any other user of the
        // instance.
        recorder = RecordManager.getInstance();
        recorder.init(MobileApplication.getInstance(), false);
        recorder.changeFormat(com.zlw.main.recorderlib.recorder.RecordConfig.RecordFormat.WAV);
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(16000));// 更改采样频率
        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(2));
        String folder = getStoragePath(this);
        recorder.changeRecordDir(folder);
        // Each finished recording is reported under currentPage as it is when the file arrives,
        // not as it was when recording began.
        recorder.setRecordResultListener(new com.zlw.main.recorderlib.recorder.listener.RecordResultListener() {
            @Override
            public void onResult(File file) {

                TaskDispatcher.getInstance().completeAt(currentPage, file);

            }
        });
        // Only errors are handled, as a tip; every state change is ignored.
        recorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(com.zlw.main.recorderlib.recorder.RecordHelper.RecordState state) {

                switch (state) {
                    case PAUSE:

                        break;
                    case IDLE:

                        break;
                    case RECORDING:

                        break;
                    case STOP:

                        break;
                    case FINISH:

                        break;
                }
            }

            @Override
            public void onError(String error) {
                showTip(error);
            }
        });
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        // In onPageScrollStateChanged, 1 is the dragging state and 0 is the idle state.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 1) {
                    scrollStartPage = currentPage;
                }

                // When a drag ends on its start page at index 0 or at the last index, a toast says
                // there is no earlier or later question.
                if (state == 0) {
                    if (currentPage == scrollStartPage) {
                        if (currentPage == 0) {
                            ToastUtils.show("当前已经是第一题");
                        } else if (currentPage == viewpager.getAdapter().getCount() - 1) {
                            ToastUtils.show("当前已经是最后一题");
                        }
                    }
                }


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // During a drag this position is the leftmost visible page, so currentPage can
                // change before a new page is selected.
                currentPage = position;
                // Runs on every scroll frame, so one swipe calls startAll many times.
                TaskDispatcher.getInstance().startAll();

            }

            @Override
            public void onPageSelected(int position) {
                // Locks swiping on the new page until it is fully answered. With children, any
                // child with a null answer list locks it; without children, the question's own
                // answer list decides.
                TaskDispatcher.getInstance().cancelAt(position);
                final List<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean> childQuestionList = questionList.get(position).getChildQuestionList();
                if (childQuestionList != null) {
                    boolean isLock = false;
                    for (int j = 0; j < childQuestionList.size(); j++) {
                        if (childQuestionList.get(j).getAnswerList() != null) {
                            continue;
                        } else {
                            isLock = true;
                            break;
                        }
                    }
                    viewpager.setNoScroll(isLock);
                } else {
                    if (questionList.get(position).getAnswerList() == null) {
                        viewpager.setNoScroll(true);
                    } else {
                        viewpager.setNoScroll(false);
                    }
                }


            }
        });
        // Reads the saved login token, which is sent with the question request.
        String token = common.lib.core.util.PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        // The last observeOn decides the thread, so onNext and onError run on the main thread,
        // where views can be changed; onStart runs on the subscribing thread, here the UI thread
        // in onCreate.
        FileUploadApi.getApi().getQuestionsByKnowledgeId(knowledgeId, operate, evaluationId, token).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<AnswerQuestions>() {
            @Override
            public void onCompleted() {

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
            public void onNext(AnswerQuestions answerQuestions) {
                dismissProgress();
                // From this point questionList is filled, and the fragment callbacks can update
                // it.
                questionList = answerQuestions.getData().getEvaluation().getQuestionList();
                evaluationId = answerQuestions.getData().getEvaluation().getId();
                // Totals per type, so each fragment receives how many questions of its own type
                // exist; for types [1, 1, 3] the select fragments get 2 and the read fragment gets
                // 1.
                int selectNum = 0;
                int gapNum = 0;
                int readNum = 0;
                int replyNum = 0;
                for (AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean questionListBean : questionList) {
                    if (questionListBean.getQstTypeSubId() == 1) {
                        selectNum++;
                    } else if (questionListBean.getQstTypeSubId() == 2) {
                        gapNum++;
                    } else if (questionListBean.getQstTypeSubId() == 3) {
                        readNum++;
                    } else if (questionListBean.getQstTypeSubId() == 4) {
                        replyNum++;
                    }
                }

                // Only type ids 1 to 4 get a page.
                for (int i = 0; i < questionList.size(); i++) {
                    if (questionList.get(i).getQstTypeSubId() == 1) {
                        fragments.add(AnswerSelectViewPagerFragment.newInstance(selectNum, questionList.get(i), answerQuestions.getData().getEvaluation().getId()));
                    } else if (questionList.get(i).getQstTypeSubId() == 2) {
                        fragments.add(AnswerGapViewPagerFragment.newInstance(gapNum, questionList.get(i), answerQuestions.getData().getEvaluation().getId()));
                    } else if (questionList.get(i).getQstTypeSubId() == 3) {
                        fragments.add(AnswerReadViewPagerFragment.newInstance(readNum, questionList.get(i), answerQuestions.getData().getEvaluation().getId()));
                    } else if (questionList.get(i).getQstTypeSubId() == 4) {
                        fragments.add(AnswerReplyViewPagerFragment.newInstance(replyNum, questionList.get(i), answerQuestions.getData().getEvaluation().getId()));
                    }

                }
                // Keeps every page alive offscreen so fragments keep their state while the user
                // swipes.
                viewpager.setOffscreenPageLimit(fragments.size());
                // The adapter is attached only once the fragments list is complete, because the
                // pager reads getCount and the items from that list.
                viewpager.setAdapter(pagerAdapter);
                // Jump to the first question that still has an unanswered part
                for (int i = 0; i < questionList.size(); i++) {
                    if (questionList.get(i).getChildQuestionList() == null) {
                        if (questionList.get(i).getAnswerList() == null) {
                            viewpager.setCurrentItem(i);
                            return;
                        } else {
                            continue;
                        }
                    } else {
                        // The first child without an answer decides both the page and the child
                        // index passed on.
                        for (int j = 0; j < questionList.get(i).getChildQuestionList().size(); j++) {
                            if (questionList.get(i).getChildQuestionList().get(j).getAnswerList() != null) {
                                continue;
                            } else {
                                viewpager.setCurrentItem(i);
                                final int childIndex = j;
                                // Posted so the progress call runs on a later main-thread pass,
                                // after setCurrentItem has been processed.
                                viewpager.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        TaskDispatcher.getInstance().notifyProgress(childIndex);
                                    }
                                });
                                return;
                            }
                        }
                    }
                }


            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared recorder and removes the listeners, which would otherwise keep a
        // reference to this destroyed activity through the anonymous classes.
        recorder.stop();
        recorder.setRecordResultListener(null);
        recorder.setRecordStateListener(null);
    }

    /**
     * Calls start on the shared recorder, and the file reaches TaskDispatcher through the result
     * listener.
     */
    public void pauseRecording() {
        recorder.start();
    }

    /**
     * Stopping ends the recording, and the file is then delivered through the result listener set
     * in onCreate.
     */
    public void stopRecording() {
        recorder.stop();
    }


}
