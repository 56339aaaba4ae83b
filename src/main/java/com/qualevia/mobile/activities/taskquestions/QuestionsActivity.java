/*
 * Runs a paged question set with one QuestionWebFragment per question inside a ViewPager. onCreate
 * reads the intent extras, builds the fragments together with a parallel list of current-page
 * flags, and subscribes to three event-bus types bound to the activity lifecycle. These events
 * record answers, jump to a page and merge per-option status. The option grid dialog shows the
 * flags and the status. Submit is accepted only once an answer exists for every fragment; the map
 * is then sent as URL-encoded JSON and the result is shown in a dialog.
 */
package com.qualevia.mobile.activities.taskquestions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qualevia.mobile.events.StringPair;
import com.qualevia.mobile.events.ValueHolder;
import com.qualevia.mobile.events.CountMap;
import com.qualevia.mobile.fragments.QuestionWebFragment;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.SaveModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.adapters.FragmentListAdapter;
import com.qualevia.mobile.views.dialog.OptionGridDialog;
import com.qualevia.mobile.views.widgets.ProgressDialog;
import com.qualevia.online.R;
import com.google.gson.Gson;
import com.longsh.optionframelibrary.OptionMaterialDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 试题
 */
public class QuestionsActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView toolbarTitle;
    private FragmentListAdapter adapter;
    private ImageView toolbarBack;
    /**
     * Its size sets how many pageFlags entries exist, and it is the target count for the answer
     * check before submitting.
     */
    private ArrayList<Fragment> fragments = null;
    private String questionId;
    private String assignmentId;
    private String assignmentContentId;
    private String title;
    private int questionSize;
    /**
     * Keyed by the question key from each StringPair event, so answering the same question again
     * overwrites instead of growing the map. LinkedHashMap keeps insertion order in the JSON.
     */
    private Map<String, String> answers = new LinkedHashMap<>();
    private ImageView optionImage;
    /**
     * Filled by merging CountMap events, and passed unchanged to the grid dialog.
     */
    private Map<Integer, Integer> optionStatus = new LinkedHashMap<>();
    private TextView submitButton;
    /**
     * A value of 1 hides the submit button. The value is also handed to every fragment.
     */
    private int completeStatus;

    protected ProgressDialog progressDialog;


    /**
     * The dialog is created lazily and then reused. Nothing is shown while the activity is
     * finishing, so no dialog is attached to a window that is being torn down.
     */
    public void showProgress() {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so error and result paths
     * can call it freely.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * One flag per fragment, with true marking the page on screen. The grid dialog receives it on
     * each open.
     */
    private ArrayList<Boolean> pageFlags = new ArrayList<>();
    private OptionGridDialog optionDialog;
    ArrayList<Integer> questionIds;

    /**
     * Sets one flag per fragment, true only at position.
     */
    public void updatePageFlags(int position) {
        // Uses set, not add, so the list must already hold fragments.size() entries; onCreate
        // fills it. For example, position 2 of 4 pages gives [false, false, true, false].
        for (int i = 0; i < fragments.size(); i++) {
            if (position == i) {
                pageFlags.set(i, true);
            } else {
                pageFlags.set(i, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a confirm dialog. Only the positive button
        // finishes the activity; cancel or a touch outside just closes the dialog.
        final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(this);
        mMaterialDialog
                .setTitle("提示")
                .setTitleTextColor(R.color.message_noread_color)
                .setTitleTextSize(22.5f)
                .setMessage("确定要退出吗？")
                .setMessageTextColor(R.color.message_noread_color)
                .setMessageTextSize(14)
                .setPositiveButtonTextColor(R.color.ok)
                .setNegativeButtonTextColor(R.color.Netifi)
                .setPositiveButtonTextSize(14)
                .setNegativeButtonTextSize(14)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        }).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        fragments = new ArrayList<Fragment>();
        questionId = getIntent().getStringExtra("questionId");
        // A missing questionSize gives 0, which means no fragments and no pages.
        questionSize = getIntent().getIntExtra("questionSize", 0);
        completeStatus = getIntent().getIntExtra("question_complete_status", 0);
        assignmentId = getIntent().getStringExtra("assignmentid");
        assignmentContentId = getIntent().getStringExtra("assignment_content_id");
        // get(i) below needs questionIds to hold at least questionSize entries.
        questionIds = getIntent().getIntegerArrayListExtra("questionsId");

        viewPager = (ViewPager) findViewById(R.id.question_viewpager);
        for (int i = 0; i < questionSize; i++) {
            fragments.add(QuestionWebFragment.newInstance(questionId, i, completeStatus, questionIds.get(i)));
            // The pager opens on item 0, so only the first flag starts true. At i == 0, add(0,
            // true) simply appends.
            if (i == 0) {
                pageFlags.add(i, true);
            } else {
                pageFlags.add(false);
            }
        }
        adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Setting the offscreen limit to the whole list means no question page is destroyed and
        // recreated while paging.
        viewPager.setOffscreenPageLimit(fragments.size());
        //取选择的答案
        com.qualevia.common.bus.EventBus.getDefault().toObservable(StringPair.class).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<StringPair>() {
            @Override
            public void call(StringPair s) {
                // Events with an empty key or an empty value are ignored and never count toward
                // completeness.
                if (!TextUtils.isEmpty(s.second) && !TextUtils.isEmpty(s.first)) {
                    // The size check runs before the put. With 5 questions and 4 answered, the
                    // fifth answer still advances the pager. After that, answers only overwrite
                    // without moving the page.
                    if (answers.size() == fragments.size()) {
                        answers.put(s.first, s.second);
                    } else {
                        answers.put(s.first, s.second);
                        int currentItem = viewPager.getCurrentItem();
                        viewPager.setCurrentItem((currentItem + 1), true);
                    }
                }
            }
        });

        //取请求题目的position  页面跳转页数的展示
        com.qualevia.common.bus.EventBus.getDefault().toObservable(ValueHolder.class).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ValueHolder>() {
            @Override
            public void call(ValueHolder value) {

                // Jumps with a smooth scroll to the page index carried by the event;
                // onPageSelected then updates the flags and the title.
                viewPager.setCurrentItem(value.getValue(), true);

            }
        });
        com.qualevia.common.bus.EventBus.getDefault().toObservable(CountMap.class).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<CountMap>() {
            @Override
            public void call(CountMap value) {

                // putAll overwrites keys that are already present and keeps earlier entries the
                // event does not mention.
                optionStatus.putAll(value.map);

            }
        });


        toolbarBack = (ImageView) findViewById(R.id.new_toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same exit confirmation as onBackPressed, so the toolbar back button and the
                // system back button behave alike.
                final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(QuestionsActivity.this);
                mMaterialDialog
                        .setTitle("提示")
                        .setTitleTextColor(R.color.message_noread_color)
                        .setTitleTextSize(22.5f)
                        .setMessage("确定要退出吗？")
                        .setMessageTextColor(R.color.message_noread_color)
                        .setMessageTextSize(14)
                        .setPositiveButtonTextColor(R.color.ok)
                        .setNegativeButtonTextColor(R.color.Netifi)
                        .setPositiveButtonTextSize(14)
                        .setNegativeButtonTextSize(14)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                }).show();

            }
        });

        toolbarTitle = (TextView) findViewById(R.id.new_toolbar_title);

        submitButton = (TextView) findViewById(R.id.question_submit);
        submitButton.setOnClickListener(this);
        // A status of 1 removes the submit button, leaving the grid and paging without a way to
        // submit.
        if (completeStatus == 1) {
            submitButton.setVisibility(View.GONE);
        }
        // The title starts at 1 because the pager opens on item 0. onPageSelected keeps it in step
        // afterwards.
        toolbarTitle.setText("试题(" + 1 + "/" + questionSize + ")");
        optionImage = (ImageView) findViewById(R.id.option_img);
        optionImage.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                updatePageFlags(position);
                // Converts the zero-based position to a one-based count, so position 0 of 10 reads
                // "(1/10)".
                toolbarTitle.setText("试题(" + (position + 1) + "/" + questionSize + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_submit:

                // Submission is refused until there is one stored answer per fragment; the toast
                // says the questions are not yet saved.
                if (answers.size() < fragments.size()) {
                    Toast.makeText(this, "你的试题还未保存不能提交", Toast.LENGTH_SHORT).show();
                } else {
                    // Gson turns the answer map into a JSON object of key to answer, which
                    // CommonUtils then URL-encodes before it is sent.
                    String s = CommonUtils.urlEncode(new Gson().toJson(answers));
                    submitAnswers(s, assignmentId, assignmentContentId);
                }
                break;
            case R.id.option_img:
                // The dialog is built once and reused. After each show, updateOptions passes the
                // current flags and status so the grid shows the latest page and option state.
                if (optionDialog == null) {
                    optionDialog = new OptionGridDialog(this, fragments.size(), pageFlags, optionStatus);
                    optionDialog.show();
                    optionDialog.updateOptions(pageFlags, optionStatus);

                } else {
                    optionDialog.show();
                    optionDialog.updateOptions(pageFlags, optionStatus);
                }
                break;
        }

    }

    /**
     * The answers parameter hides the field of the same name; here it is the already-encoded JSON
     * string.
     */
    private void submitAnswers(String answers, String assignmentId, String assignmentContentId) {

        // The request is subscribed off the main thread, and results are delivered on the main
        // thread because the callbacks show dialogs and toasts.
        MainApiHolder.getApi().saveQuestionRecord(answers, "" + SessionManager.getInstance().getUser().user_id
                , assignmentId, assignmentContentId, assignmentContentId).subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors hide the progress dialog and tell the user the submit failed.
                        dismissProgress();
                        Toast.makeText(QuestionsActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                    @Override
                    public void onNext(SaveModels saveModels) {
                        dismissProgress();
                        // A code of "1" means the server handled the request. Data 1 shows a
                        // success dialog, data 0 reports that the task is outside its valid
                        // period, and any other data value shows nothing. Any other code shows the
                        // failure dialog.
                        if ("1".equals(saveModels.getCode())) {
                            if (saveModels.getData() == 1) {
                                final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(QuestionsActivity.this);
                                mMaterialDialog
                                        .setTitleTextColor(R.color.message_noread_color)
                                        .setTitleTextSize(22.5f)
                                        .setMessage("提交成功")
                                        .setMessageTextColor(R.color.message_noread_color)
                                        .setMessageTextSize(14)
                                        .setPositiveButtonTextColor(R.color.ok)
                                        .setNegativeButtonTextColor(R.color.Netifi)
                                        .setPositiveButtonTextSize(14)
                                        .setNegativeButtonTextSize(14)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mMaterialDialog.dismiss();
                                            }
                                        }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    // finish sits in onDismiss, so closing the success dialog by
                                    // any route, button or outside touch, leaves the screen.
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                }).show();


                            } else if (saveModels.getData() == 0) {
                                final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(QuestionsActivity.this);
                                mMaterialDialog
                                        .setTitleTextColor(R.color.message_noread_color)
                                        .setTitleTextSize(22.5f)
                                        .setMessage("该任务不再有效期内，不能提交！")
                                        .setMessageTextColor(R.color.message_noread_color)
                                        .setMessageTextSize(14)
                                        .setPositiveButtonTextColor(R.color.ok)
                                        .setNegativeButtonTextColor(R.color.Netifi)
                                        .setPositiveButtonTextSize(14)
                                        .setNegativeButtonTextSize(14)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mMaterialDialog.dismiss();
                                            }
                                        }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    // The not-in-period dialog leaves the activity open, so the
                                    // answers stay in place after it closes.
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                }).show();
                            }

                        } else {
                            //提交失败
                            final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(QuestionsActivity.this);
                            mMaterialDialog
                                    .setTitleTextColor(R.color.message_noread_color)
                                    .setTitleTextSize(22.5f)
                                    .setMessage("提交失败")
                                    .setMessageTextColor(R.color.message_noread_color)
                                    .setMessageTextSize(14)
                                    .setPositiveButtonTextColor(R.color.ok)
                                    .setNegativeButtonTextColor(R.color.Netifi)
                                    .setPositiveButtonTextSize(14)
                                    .setNegativeButtonTextSize(14)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMaterialDialog.dismiss();
                                        }
                                    }).setCanceledOnTouchOutside(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            }).show();

                        }
                    }
                });

    }
}
