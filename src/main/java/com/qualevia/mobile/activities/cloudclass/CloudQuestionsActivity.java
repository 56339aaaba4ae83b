/*
 * Shows one page per question of a cloud-class chapter in a ViewPager, collects the answers that
 * the question pages post on the app event bus, and uploads them as one URL-encoded JSON map.
 * Intent extras give the ids, the question count and a completion status. That status switches the
 * title between question and analysis mode, and a value of 1 also hides the submit button. Answer
 * events fill the answers map and advance the pager. Page-change callbacks keep pageFlags and the
 * title in step, and the option button opens a grid dialog fed by pageFlags and the option map.
 * Submitting needs as many answers as pages, shows a progress dialog during the request, and
 * closes the screen once the success dialog is dismissed.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qualevia.mobile.events.IntMapHolder;
import com.qualevia.mobile.events.KeyValue;
import com.qualevia.mobile.events.ValueHolder;
import com.qualevia.mobile.fragments.QuestionFragment;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.CloudSaveModels;
import com.qualevia.mobile.services.CloudApiHolder;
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
import rx.Subscription;

/**
 * desc: 云课堂章节试题页面，根据传过来的试题（章节）id，获取该章节下的试题
 */
public class CloudQuestionsActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView backButton;
    private TextView titleText;
    private ImageView optionButton;
    private TextView submitButton;
    /**
     * One question fragment per page, built in onCreate. Its size is the page count used by the
     * submit check, the page flags and the option dialog.
     */
    private ArrayList<Fragment> fragments = null;
    private FragmentListAdapter pagerAdapter;
    /**
     * Read from intent extras with default 0. unitId, weekId and coreId are sent with the
     * submission, and questionCount sets the number of pages and the title denominator.
     */
    private int unitId, weekId, coreId, questionCount;
    /**
     * Answers keyed by the key of each KeyValue event. A repeated key replaces its value without
     * adding an entry, so size counts distinct keys, which submit compares with the page count.
     * Insertion order fixes the entry order in the JSON.
     */
    private Map<String, String> answers = new LinkedHashMap<>();
    /**
     * Integer pairs merged from IntMapHolder events and handed to the option grid dialog. A later
     * entry for the same key replaces the earlier one.
     */
    private Map<Integer, Integer> optionAnswers = new LinkedHashMap<>();
    private OptionGridDialog optionDialog;
    protected ProgressDialog progressDialog;
    /**
     * One flag per page, true only at the current page. It must hold exactly fragments.size()
     * entries, because updatePageFlags sets them by index.
     */
    private ArrayList<Boolean> pageFlags = new ArrayList<>();
    /**
     * 0 keeps submit visible and titles pages 试题. 1 hides submit. Any non-zero value titles pages
     * 解析.
     */
    private int completeStatus;
    /**
     * Held so onDestroy can unsubscribe a request still in flight, which keeps its callbacks from
     * reaching the destroyed activity.
     */
    private Subscription submitSubscription;

    /**
     * @param answers 答案
     */
    private void submitAnswers(final String answers) {
        // Posts the answers with the three ids and the current user's id turned into a string.
        // onStart shows the progress dialog before the request runs, and both onNext and onError
        // hide it again. Results are delivered on the main thread, so the dialogs and toasts below
        // run there.
        submitSubscription = CloudApiHolder.getApi().saveStudyRecordUnitQuestion(coreId, SessionManager.getInstance().getUser().user_id + "", weekId, unitId, answers)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CloudSaveModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request hides the progress dialog and shows a short message. The
                    // activity stays open.
                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        Toast.makeText(CloudQuestionsActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CloudSaveModels cloudSaveModel) {
                        dismissProgress();
                        // A code of "1" means success. Any other code shows a failure dialog and
                        // leaves the activity open, so the user can press submit again.
                        if ("1".equals(cloudSaveModel.getCode())) {
                            if (cloudSaveModel.getCode().equals("1")) {
                                final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(CloudQuestionsActivity.this);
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
                                        })
                                        .setCanceledOnTouchOutside(true)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        } else {
                            final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(CloudQuestionsActivity.this);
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
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }

                });
    }

    /**
     * Does nothing when no dialog has been created yet or it is not showing, so every request path
     * can call it without checks.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes first so a late response cannot reopen a dialog after destruction, then
        // hides any visible progress dialog before the superclass call.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        dismissProgress();
        super.onDestroy();
    }

    /**
     * 更新当前页的标志
     *
     * @param position
     */
    public void updatePageFlags(int position) {
        // Marks only position true and every other page false. Example: with 3 pages and position
        // 1, the flags become [false, true, false]. The loop runs to fragments.size(), so
        // pageFlags must already have that many entries or set throws.
        for (int i = 0; i < fragments.size(); i++) {
            if (position == i) {
                pageFlags.set(i, true);
            } else {
                pageFlags.set(i, false);
            }
        }
    }


    public void showProgress() {
        // Skips showing while the activity is finishing. The dialog is created once and reused by
        // later requests.
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour and never calls super. The activity closes only
        // through the confirm button, which dismisses the dialog and then calls finish. Cancel or
        // a touch outside just closes the dialog.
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
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.option_img:
                // The grid dialog is built on first use with the page count and then reused.
                // updateOptions runs after every show, so the dialog reflects the latest flags and
                // option answers.
                if (optionDialog == null) {
                    optionDialog = new OptionGridDialog(this, fragments.size(), pageFlags, optionAnswers);
                    optionDialog.show();
                    optionDialog.updateOptions(pageFlags, optionAnswers);
                } else {
                    optionDialog.show();
                    optionDialog.updateOptions(pageFlags, optionAnswers);
                }
                break;
            case R.id.question_submit:
                // Submitting needs at least as many distinct answer keys as pages. With 5 pages
                // and 4 answers the toast appears and nothing is sent.
                if (answers.size() < fragments.size()) {
                    Toast.makeText(this, "请答完题再提交答案", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The answers map is serialised to JSON and URL-encoded, and that string is the
                // request's answers argument.
                String ansJson = CommonUtils.urlEncode(new Gson().toJson(answers));
                submitAnswers(ansJson);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        fragments = new ArrayList<>();
        // Missing extras default to 0. With questionSize 0, no pages or flags are created.
        unitId = getIntent().getIntExtra("unit_id", 0);
        coreId = getIntent().getIntExtra("core_id", 0);
        weekId = getIntent().getIntExtra("week_id", 0);
        questionCount = getIntent().getIntExtra("questionSize", 0);
        completeStatus = getIntent().getIntExtra("question_complete_status", 0);

        viewPager = findViewById(R.id.question_viewpager);
        // Builds one fragment per question index and a matching flag list whose first entry is
        // true, since page 0 is shown first.
        for (int i = 0; i < questionCount; i++) {
            fragments.add(QuestionFragment.newInstance(unitId, i, completeStatus));
            if (i == 0) {
                pageFlags.add(i, true);
            } else {
                pageFlags.add(false);
            }
        }
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every question fragment alive,
        // instead of destroying pages far from the current one.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Bus subscriptions are bound with bindToLifecycle, so they end when the activity is
        // destroyed. They observe on the main thread because they touch the pager and the maps.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(KeyValue.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<KeyValue>() {
                    @Override
                    public void call(KeyValue keyValue) {
                        // Events with an empty key or an empty value are ignored.
                        if (TextUtils.isEmpty(keyValue.value) || TextUtils.isEmpty(keyValue.key))
                            return;
                        // Size is checked before the put. When every page already has an answer,
                        // the value is just stored and the pager stays put. Otherwise the pager
                        // also moves one page on. Example: with 5 pages, 2 answers stored and the
                        // current item at 2, a new answer is stored and the pager moves to item 3.
                        if (answers.size() == fragments.size()) {
                            answers.put(keyValue.key, keyValue.value);
                        } else {
                            answers.put(keyValue.key, keyValue.value);
                            int i = viewPager.getCurrentItem() + 1;
                            viewPager.setCurrentItem(i, true);
                        }
                    }
                });
        com.qualevia.common.bus.EventBus.getDefault().toObservable(ValueHolder.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ValueHolder>() {
                    @Override
                    public void call(ValueHolder valueHolder) {
                        // Jumps with a smooth scroll to the page index carried by the event.
                        viewPager.setCurrentItem(valueHolder.getValue(), true);
                    }
                });
        com.qualevia.common.bus.EventBus.getDefault().toObservable(IntMapHolder.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<IntMapHolder>() {
                    @Override
                    public void call(IntMapHolder intMapHolder) {
                        // Merges the posted map into optionAnswers. The grid dialog picks it up on
                        // its next updateOptions call.
                        optionAnswers.putAll(intMapHolder.map);
                    }
                });
        backButton = findViewById(R.id.new_toolbar_back);
        // The toolbar back button shows the same exit confirmation as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final OptionMaterialDialog mMaterialDialog = new OptionMaterialDialog(CloudQuestionsActivity.this);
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
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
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
        titleText = findViewById(R.id.new_toolbar_title);
        submitButton = findViewById(R.id.question_submit);
        submitButton.setOnClickListener(this);
        // Status 1 hides submit, so no answers can be sent in that mode.
        if (completeStatus == 1) {
            submitButton.setVisibility(View.GONE);
        }
        if (completeStatus == 0) {
            titleText.setText("试题(1/" + questionCount + ")");
        } else {
            titleText.setText("解析(1/" + questionCount + ")");
        }
        optionButton = findViewById(R.id.option_img);
        optionButton.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On each page change, the flags move to the new page and the title shows a
                // one-based counter. Example: position 2 of 10 gives 试题(3/10), or 解析(3/10) when
                // completeStatus is not 0.
                updatePageFlags(position);
                int i = position + 1;
                if (completeStatus == 0) {
                    titleText.setText("试题(" + i + "/" + questionCount + ")");
                } else {
                    titleText.setText("解析(" + i + "/" + questionCount + ")");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
