/*
 * Shows a quiz as swipeable pages and sends the student's answers in one batch. The intent
 * supplies the question ids, and each id becomes one QuestionFragment2 page in a ViewPager. The
 * pages talk back through EventBus: PageRows events carry an answer and are stored in commits with
 * one entry per question, ValueHolder events jump to a page, and CountMap events are merged into
 * selectedOptions for the option grid. Submit works only once commits has as many entries as there
 * are pages; it then posts them as JSON with the stored token. When completeStatus is 0,
 * reportBeginEnd sends a begin state from onCreate and an end state after the server answers a
 * submission.
 */
package com.qualevia.mobile.activities.mylearning;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;

import com.qualevia.mobile.events.CountMap;
import com.qualevia.mobile.events.PageRows;
import com.qualevia.mobile.events.ValueHolder;
import com.qualevia.mobile.fragments.QuestionFragment2;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.LearningModels;
import com.qualevia.mobile.models.LearningUpdateModels;
import com.qualevia.mobile.models.QuestionsCommit;
import com.qualevia.mobile.models.SaveModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.views.adapters.FragmentListAdapter;
import com.qualevia.mobile.views.dialog.OptionGridDialog;
import com.qualevia.mobile.views.widgets.ProgressDialog;
import com.qualevia.online.R;
import com.google.gson.Gson;
import com.longsh.optionframelibrary.OptionMaterialDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Extends RxAppCompatActivity for bindToLifecycle, which ends the three EventBus subscriptions
 * made in onCreate when the activity's lifecycle ends.
 */
public class LearningQuestionsActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    /**
     * Holds one page per question id, in the same order as questionIds; its size is the answer
     * count that submit requires.
     */
    private ArrayList<Fragment> fragments = null;
    ArrayList<String> questionIds;
    private ImageView toolbarBack, optionImage;
    private long learningId;
    private long taskId;
    private long taskItemId;
    private int taskItemType;
    private TextView toolbarTitle;
    private TextView submitButton;
    private int questionSize;
    private String label;
    private int subjectId;
    private OptionGridDialog optionDialog;
    protected ProgressDialog progressDialog;
    private Map<String, String> cache = new LinkedHashMap<>();
    /**
     * Filled only by CountMap events through putAll, so a later event overwrites the value for a
     * key it shares with an earlier one; passed to OptionGridDialog.
     */
    private Map<Integer, Integer> selectedOptions = new LinkedHashMap<>();
    /**
     * Parallel to fragments, with one flag per page index; onCreate marks index 0, and
     * markSelectedPage keeps exactly one flag true as pages change.
     */
    private ArrayList<Boolean> pageSelected = new ArrayList<>();
    /**
     * 1 hides the submit button; 0 turns on the begin and end reports; any other value does
     * neither.
     */
    private int completeStatus;
    private String statusText;
    /**
     * Holds at most one QuestionsCommit per question union id, because the PageRows handler
     * removes the old entry before adding the new one.
     */
    List<QuestionsCommit> commits = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        fragments = new ArrayList<>();
        // Every numeric extra falls back to 0 when the caller did not set it.
        learningId = getIntent().getLongExtra("id", 0);
        taskId = getIntent().getLongExtra("TaskId", 0);
        taskItemId = getIntent().getLongExtra("TaskItemId", 0);
        taskItemType = getIntent().getIntExtra("TaskItemType", 0);
        questionSize = getIntent().getIntExtra("questionSize", 0);
        subjectId = getIntent().getIntExtra("subjectId", 0);
        completeStatus = getIntent().getIntExtra("question_complete_status", 0);
        // getStringArrayListExtra returns null when the extra is absent, so the loop below
        // requires callers to always pass "questionsId".
        questionIds = getIntent().getStringArrayListExtra("questionsId");
        viewPager = (ViewPager) findViewById(R.id.question_viewpager);
        fragments.clear();
        for (int i = 0; i < questionIds.size(); i++) {
            questionIds.get(i).replaceAll("-", "%2B");
            // The id given to the fragment has every "&" replaced by "%26", so "a&b" becomes
            // "a%26b".
            String questionId = questionIds.get(i).replaceAll("&", "%26");
            fragments.add(QuestionFragment2.newInstance(questionId, i, completeStatus, taskId, subjectId));
            // The first page starts flagged because the pager opens on index 0 and onPageSelected
            // does not fire for the initial page.
            if (i == 0) {
                pageSelected.add(i, true);
            } else {
                pageSelected.add(false);
            }
        }
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every question fragment alive, so pages far
        // from the current one are not destroyed while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Runs on the main thread because the handler changes the pager and the commits list.
        EventBus.getInstance().toObservable(PageRows.class).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<PageRows>() {
            @Override
            public void call(PageRows rows) {
                // An empty answer is ignored, so any earlier answer recorded for that question
                // stays in commits.
                if (rows.rows.size() == 0) {
                    return;
                }
                QuestionsCommit commit = new QuestionsCommit();
                commit.setTaskId(taskId);
                commit.setIsImg(rows.count);
                commit.setStudentId(SessionManager.getInstance().getUser().user_id);
                commit.setQuestionUnionId(rows.title);
                commit.setStudentAnswerArray(rows.rows);
                // Drops any earlier commit for the same question; i-- re-checks the slot that the
                // next element shifts into after the removal. For example, removing index 1 of [A,
                // B, C] moves C to index 1, and the decrement makes the loop look at index 1
                // again.
                for (int i = 0; i < commits.size(); i++) {
                    if (commits.get(i).getQuestionUnionId().equals(commit.getQuestionUnionId())) {
                        commits.remove(i);
                        i--;
                    }
                }
                commits.add(commit);
                // An index of 1 moves to the next page with animation; on the last page ViewPager
                // clamps the target, so the pager stays where it is.
                if (rows.index == 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        });

        EventBus.getInstance().toObservable(ValueHolder.class).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<ValueHolder>() {
            @Override
            public void call(ValueHolder valueHolder) {
                // The value is used directly as a page index, which lets the option grid jump to a
                // question.
                viewPager.setCurrentItem(valueHolder.getValue(), true);
            }
        });

        EventBus.getInstance().toObservable(CountMap.class).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<CountMap>() {
            @Override
            public void call(CountMap countMap) {
                // Merges into the existing map instead of replacing it, so keys missing from this
                // event keep their earlier counts.
                selectedOptions.putAll(countMap.map);
            }
        });
        toolbarBack = (ImageView) findViewById(R.id.new_toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before leaving: the positive button dismisses the dialog
                // and finishes the activity, while the negative button only dismisses it. This is
                // the same flow as onBackPressed.
                final OptionMaterialDialog materialDialog = new OptionMaterialDialog(LearningQuestionsActivity.this);
                materialDialog.setTitle("提示")
                        .setTitleTextColor(R.color.message_noread_color)
                        .setTitleTextSize(22.5f)
                        .setMessage("确定要退出吗？")
                        .setMessageTextColor(R.color.message_noread_color)
                        .setMessageTextSize(14f)
                        .setPositiveButtonTextColor(R.color.ok)
                        .setNegativeButtonTextColor(R.color.Netifi)
                        .setPositiveButtonTextSize(14f)
                        .setNegativeButtonTextSize(14f)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                materialDialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        })
                        .show();
            }
        });
        toolbarTitle = (TextView) findViewById(R.id.new_toolbar_title);
        submitButton = (TextView) findViewById(R.id.question_submit);
        submitButton.setOnClickListener(this);
        if (completeStatus == 1) submitButton.setVisibility(View.GONE);
        // The total comes from the questionSize extra rather than from questionIds.size(), so the
        // title shows whatever count the caller passed.
        toolbarTitle.setText("试题(1/" + questionSize + ")");

        optionImage = (ImageView) findViewById(R.id.option_img);
        optionImage.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the flags in step with the visible page, so the option grid highlights the
                // current question.
                markSelectedPage(position);
                toolbarTitle.setText("试题(" + (position + 1) + "/" + questionSize + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
        // Sends the begin state (flag 0) only for unfinished quizzes; finished ones send no
        // report.
        if (completeStatus == 0) reportBeginEnd(0);
    }

    /**
     * Sets one flag per page index, true only at position. The option grid dialog reads these
     * flags.
     */
    public void markSelectedPage(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if (position == i)
                pageSelected.set(i, true);
            else pageSelected.set(i, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_submit://提交
                // Only the counts are compared. For example, 5 pages with 4 commits shows the "not
                // finished" toast and sends nothing, but the check does not look at which pages
                // the commits came from.
                if (commits.size() < fragments.size()) {
                    Toast.makeText(this, "试题未完成不能提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Serializes the whole commits list, one element per answered question, as a JSON
                // array.
                String s = new Gson().toJson(commits);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
                String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
                FileUploadApi
                        .getApi()
                        .submitStudentQuestion(body, token)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LearningModels>() {
                            @Override
                            public void onError(Throwable t) {
                                // The spinner is hidden before the finishing check so that it is
                                // dismissed even when the activity is closing.
                                hideProgress();
                                // Skips the dialog when the activity is finishing, so no window is
                                // attached to a closing activity.
                                if (isFinishing()) return;
                                OptionMaterialDialog materialDialog = new OptionMaterialDialog(LearningQuestionsActivity.this);
                                materialDialog.setTitleTextColor(R.color.message_noread_color)
                                        .setTitleTextSize(22.5f)
                                        .setMessage("提交失败")
                                        .setMessageTextColor(R.color.message_noread_color)
                                        .setMessageTextSize(14f)
                                        .setPositiveButtonTextColor(R.color.ok)
                                        .setNegativeButtonTextColor(R.color.Netifi)
                                        .setPositiveButtonTextSize(14f)
                                        .setNegativeButtonTextSize(14f)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                materialDialog.dismiss();
                                            }
                                        })
                                        .setCanceledOnTouchOutside(true)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgress();
                            }

                            @Override
                            public void onNext(LearningModels models) {
                                // The end state is reported on every server response, successful
                                // or not, and before the finishing check, so it is sent even if
                                // the activity is closing.
                                if (completeStatus == 0) reportBeginEnd(1);
                                hideProgress();
                                if (isFinishing()) return;
                                // On success, the dialog's dismiss listener finishes the activity,
                                // whether the user dismisses it with the button or by touching
                                // outside it.
                                if (models.isSuccess()) {
                                    OptionMaterialDialog materialDialog = new OptionMaterialDialog(LearningQuestionsActivity.this);
                                    materialDialog.setTitleTextColor(R.color.message_noread_color)
                                            .setTitleTextSize(22.5f)
                                            .setMessage("提交成功")
                                            .setMessageTextColor(R.color.message_noread_color)
                                            .setMessageTextSize(14f)
                                            .setPositiveButtonTextColor(R.color.ok)
                                            .setNegativeButtonTextColor(R.color.Netifi)
                                            .setPositiveButtonTextSize(14f)
                                            .setNegativeButtonTextSize(14f)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    materialDialog.dismiss();
                                                }
                                            })
                                            .setCanceledOnTouchOutside(true)
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    // On failure the activity stays open and commits are kept, so
                                    // the user can submit again.
                                    OptionMaterialDialog materialDialog = new OptionMaterialDialog(LearningQuestionsActivity.this);
                                    materialDialog.setTitleTextColor(R.color.message_noread_color)
                                            .setTitleTextSize(22.5f)
                                            .setMessage("提交失败")
                                            .setMessageTextColor(R.color.message_noread_color)
                                            .setMessageTextSize(14f)
                                            .setPositiveButtonTextColor(R.color.ok)
                                            .setNegativeButtonTextColor(R.color.Netifi)
                                            .setPositiveButtonTextSize(14f)
                                            .setNegativeButtonTextSize(14f)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    materialDialog.dismiss();
                                                }
                                            })
                                            .setCanceledOnTouchOutside(true)
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                }
                                            })
                                            .show();
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
                break;
            case R.id.option_img:
                // The dialog is created lazily once and reused. Each time, updateOptions runs
                // after show with the current flags and counts.
                if (optionDialog == null) {
                    optionDialog = new OptionGridDialog(this, fragments.size(), pageSelected, selectedOptions);
                    optionDialog.show();
                    optionDialog.updateOptions(pageSelected, selectedOptions);
                } else {
                    optionDialog.show();
                    optionDialog.updateOptions(pageSelected, selectedOptions);
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior with the same exit confirmation as the toolbar back
        // icon.
        final OptionMaterialDialog materialDialog = new OptionMaterialDialog(this);
        materialDialog.setTitle("提示")
                .setTitleTextColor(R.color.message_noread_color)
                .setTitleTextSize(22.5f)
                .setMessage("确定要退出吗？")
                .setMessageTextColor(R.color.message_noread_color)
                .setMessageTextSize(14f)
                .setPositiveButtonTextColor(R.color.ok)
                .setNegativeButtonTextColor(R.color.Netifi)
                .setPositiveButtonTextSize(14f)
                .setNegativeButtonTextSize(14f)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .show();
    }

    /**
     * Posts a single answer through MainApiHolder. If the code is "1" and data is 1, a success
     * dialog appears and finishes the activity when dismissed. If the code is "1" and data is 0,
     * the user is told the task is outside its valid period. Any other data value with code "1"
     * shows nothing. Any other code shows a failure dialog.
     */
    private void saveAnswers(String questionId, String answer, String taskItemType) {
        MainApiHolder
                .getApi()
                .saveQuestionRecord(questionId, SessionManager.getInstance().getUser().user_id + "", answer, taskItemType, taskItemType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveModels>() {
                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onNext(SaveModels models) {
                        hideProgress();
                        // "1".equals(...) also handles a null code, which falls through to the
                        // failure branch.
                        if ("1".equals(models.getCode())) {
                            if (models.getData() == 1) {
                                OptionMaterialDialog materialDialog = new OptionMaterialDialog(LearningQuestionsActivity.this);
                                materialDialog.setTitleTextColor(R.color.message_noread_color)
                                        .setTitleTextSize(22.5f)
                                        .setMessage("提交成功")
                                        .setMessageTextColor(R.color.message_noread_color)
                                        .setMessageTextSize(14f)
                                        .setPositiveButtonTextColor(R.color.ok)
                                        .setNegativeButtonTextColor(R.color.Netifi)
                                        .setPositiveButtonTextSize(14f)
                                        .setNegativeButtonTextSize(14f)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                materialDialog.dismiss();
                                            }
                                        })
                                        .setCanceledOnTouchOutside(true)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        })
                                        .show();
                            } else if (models.getData() == 0) {
                                OptionMaterialDialog materialDialog = new OptionMaterialDialog(LearningQuestionsActivity.this);
                                materialDialog.setTitleTextColor(R.color.message_noread_color)
                                        .setTitleTextSize(22.5f)
                                        .setMessage("该任务不再有效期内，不能提交！")
                                        .setMessageTextColor(R.color.message_noread_color)
                                        .setMessageTextSize(14f)
                                        .setPositiveButtonTextColor(R.color.ok)
                                        .setNegativeButtonTextColor(R.color.Netifi)
                                        .setPositiveButtonTextSize(14f)
                                        .setNegativeButtonTextSize(14f)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                materialDialog.dismiss();
                                            }
                                        })
                                        .setCanceledOnTouchOutside(true)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {

                                            }
                                        })
                                        .show();
                            }
                        } else {
                            OptionMaterialDialog materialDialog = new OptionMaterialDialog(LearningQuestionsActivity.this);
                            materialDialog.setTitleTextColor(R.color.message_noread_color)
                                    .setTitleTextSize(22.5f)
                                    .setMessage("提交失败")
                                    .setMessageTextColor(R.color.message_noread_color)
                                    .setMessageTextSize(14f)
                                    .setPositiveButtonTextColor(R.color.ok)
                                    .setNegativeButtonTextColor(R.color.Netifi)
                                    .setPositiveButtonTextSize(14f)
                                    .setNegativeButtonTextSize(14f)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            materialDialog.dismiss();
                                        }
                                    })
                                    .setCanceledOnTouchOutside(true)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void showProgress() {
        // Does not open a dialog on an activity that is already finishing.
        if (this.isFinishing()) {
            return;
        }

        // Created lazily once and reused for every later request.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden, so it can be called
        // from both the error path and the success path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds an update from the intent ids and the current user id, then posts it as JSON with the
     * stored token. The result is only logged and never changes the UI, and a failed report does
     * not block the quiz.
     */
    private void reportBeginEnd(int flag) {
        LearningUpdateModels models = new LearningUpdateModels();
        models.setId(learningId);
        models.setTaskId(taskId);
        models.setTaskItemId(taskItemId);
        models.setTaskItemType(taskItemType);
        models.setStudentId(SessionManager.getInstance().getUser().user_id);
        models.setBeginEndState(flag);//0开始1结束
        String s = new Gson().toJson(models);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        String token = PrefsUtils.getString(this, "token", "QualeVia_Prefs");
        FileUploadApi
                .getApi()
                .updateTaskItemState(body, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningModels>() {
                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged; there is no retry and nothing is shown to the
                        // user.
                        Log.e("aaaaaaaaa", "onError: " + t.toString());
                    }

                    @Override
                    public void onNext(LearningModels models) {
                        Log.e("bbbbbbbbbb", "onNext: " + models.getMessage());
                        Log.e("data", models.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
