/*
 * Shows the signed-in user's learning profile (grade, class, school and the subjects of the
 * current grade) and lets the user edit each of them. The grade list comes from a file cache
 * entry, "cache_grade_list", or from the grade-subjects API on a cache miss. A shared
 * pendingGradeEdit flag decides whether a fetched list opens the grade editor or only fills the
 * subject grid. Choosing a school arrives as a ViewEvent and is sent to the user-info API. Success
 * writes the user back to the session and posts USER_INFO_CHANGE, which the fragment also listens
 * for, so its own views are redrawn through refreshUserInfo.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualevia.common.widgets.ExpandableHeightGridView;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.EditUserGradeActivity;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.models.School;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.FileCache;
import com.qualevia.mobile.views.adapters.TextbookAdapter2;
import com.qualevia.online.R;
import com.qualevia.common.bus.EventBus;
import common.app.base.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.trello.rxlifecycle.android.FragmentEvent;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人中心 - 学习档案
 */
public class PersonPortfolioFragment extends BaseFragment implements View.OnClickListener {

    public static final String PORTFOLIO_TAG = "person_learning_portfolio";

    //学校
    private static final int REQUEST_CODE_SCHOOL = 10001;

    //班级
    private static final int REQUEST_CODE_CLASS = 10002;

    public static final int REQUEST_CODE_GRADE = 10003;

    private ExpandableHeightGridView subjectGridView;

    private TextView classNameView, schoolNameView, gradeNameView, subjectHintView;

    /**
     * Working copy of the session user. It is replaced from the session on each USER_INFO_CHANGE,
     * and the school flow edits it before pushing it back with setUser.
     */
    private User user;
    private ImageView schoolArrowView;

    /**
     * Shared by both grade-list requests. Whichever onNext runs reads it to choose between opening
     * the editor and showing subjects, then clears it.
     */
    private boolean pendingGradeEdit = false;

    /**
     * Redraws the three labels, decides whether the school row can still be tapped, and then fills
     * the subject grid from the cached grade list or from a fresh request.
     */
    private void refreshUserInfo() {

        if (user != null) {

            // Empty names show placeholder text instead, so a new user sees "not set" rather than
            // a blank row.
            gradeNameView.setText(StringUtils2.isEmpty(user.grade_name) ? "未设置" : user.grade_name);
            classNameView.setText(StringUtils2.isEmpty(user.class_name) ? "未填写信息" : user.class_name);
            schoolNameView.setText(StringUtils2.isEmpty(user.school_name) ? "未设置" : user.school_name);


            // The school row is reset to clickable with its arrow visible on every refresh, so a
            // user whose lock no longer applies gets the row back.
            ViewGroup rootView = (ViewGroup) schoolNameView.getParent();
            rootView.setClickable(true);
            schoolArrowView.setVisibility(View.VISIBLE);

            // A school already set is locked for VIP users, or when the user's classifyIdb appears
            // in the comma-separated limited_channel list. For example, "3,7" with classifyIdb 7
            // locks the row.
            if (!StringUtils2.isEmpty(user.school_name)) {

                if (user.is_vip == 1) {
                    rootView.setClickable(false);
                    schoolArrowView.setVisibility(View.GONE);
                } else {

                    if (!TextUtils.isEmpty(user.limited_channel)) {
                        String[] arrays = user.limited_channel.split(",");

                        for (String array : arrays) {

                            // A non-numeric entry throws NumberFormatException, which is logged,
                            // and the loop goes on to the next entry.
                            try {
                                int classifyId = Integer.valueOf(array);
                                if (classifyId == user.classifyIdb) {
                                    rootView.setClickable(false);
                                    schoolArrowView.setVisibility(View.GONE);
                                    break;
                                }
                            } catch (Exception e) {
                                common.logging.core.DebugLog.error(e.getMessage());
                            }
                        }
                    }
                }
            }

            // The freshness argument here is 10, while the grade click passes 1, so the two paths
            // can disagree on whether the cache is usable.
            List<Grade> grades = (ArrayList<Grade>) FileCache.readCacheIfFresh(0L, "cache_grade_list", 10);

            if (grades == null) {
                //加载数据
                pendingGradeEdit = false;
                ApiRequests.getGradeSubjects()
                        .compose(bindToLifecycle())
                        .subscribe(new Subscriber<List<Grade>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(List<Grade> r) {

                                // Stores the list under the same key the cache reads use, so later
                                // refreshes and grade clicks can skip the network.
                                FileCache.writeCache(0L, "cache_grade_list", r);

                                if (pendingGradeEdit) {
                                    openGradeEditor((ArrayList<Grade>) r);
                                } else {
                                    showSubjects(r);
                                }
                                pendingGradeEdit = false;
                            }
                        });
            } else {
                showSubjects(grades);
            }
        }

    }

    /**
     * Finds the grade whose id matches user.grade_id and binds its subjects to the grid. If no
     * grade matches, subjects stays null.
     */
    private void showSubjects(List<Grade> grades) {

        ArrayList<Item> subjects = null;

        for (int i = 0, size = grades.size(); i < size; i++) {

            if (grades.get(i).id == user.grade_id) {
                subjects = grades.get(i).subjects;
                break;
            }
        }
        // INVISIBLE rather than GONE keeps the hint's space in the layout when there are no
        // subjects.
        if (subjects == null || subjects.size() < 1) {
            subjectHintView.setVisibility(View.INVISIBLE);
        } else {
            subjectHintView.setVisibility(View.VISIBLE);
        }
        // The adapter is rebuilt on each call, even when subjects is null, so the grid always
        // reflects the current grade.
        TextbookAdapter2 adapter = new TextbookAdapter2(getActivity(), subjects);
        subjectGridView.setAdapter(adapter);
    }

    public static PersonPortfolioFragment newInstance() {
        return new PersonPortfolioFragment();
    }

    @Override
    public String getTitle() {
        return MobileApplication.getInstance().getString(R.string.learning_portfolio);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_learning_portfolio, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // VIP users are stopped here with a message. Everyone else needs a non-empty grade
            // list before the editor opens.
            case R.id.tr_grade:

                //切换年级
                if (user.is_vip == 1) {
                    showHostMessage("会员不能修改年级");
                    return;
                }
                //切换年级
                List<Grade> cacheGrades = (List<Grade>) FileCache.readCacheIfFresh(0L, "cache_grade_list", 1);
                // A fresh cached list opens the editor right away. Otherwise the flag is set so
                // the fetched list opens it instead of only refreshing subjects.
                if (cacheGrades != null) {
                    openGradeEditor((ArrayList<Grade>) cacheGrades);
                } else {
                    pendingGradeEdit = true;
                    ApiRequests.getGradeSubjects()
                            .compose(bindToLifecycle())
                            .subscribe(new Subscriber<List<Grade>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The flag is cleared on failure so that a later refresh
                                    // result does not unexpectedly open the editor.
                                    pendingGradeEdit = false;
                                    showHostMessage(e.getMessage());
                                }

                                @Override
                                public void onNext(List<Grade> r) {

                                    FileCache.writeCache(0L, "cache_grade_list", r);

                                    if (pendingGradeEdit) {
                                        openGradeEditor((ArrayList<Grade>) r);
                                    } else {
                                        showSubjects(r);
                                    }
                                    pendingGradeEdit = false;
                                }
                            });
                }
                break;
            case R.id.tr_class:

                //切换班级
                ActivityLauncher.getInstance().openEditClass(getActivity(), REQUEST_CODE_CLASS);
                break;
            case R.id.tr_school:

                //切换学校
                ActivityLauncher.getInstance().openSchool(getActivity(), REQUEST_CODE_SCHOOL);
                break;

        }
    }

    /**
     * Null or empty lists are ignored, so a failed or empty fetch never opens an editor with
     * nothing to choose.
     */
    private void openGradeEditor(ArrayList<Grade> grades) {

        if (grades == null || grades.size() < 1) return;

        Intent intent = new Intent(getActivity(), EditUserGradeActivity.class);
        // Passed as an ArrayList extra, which is why callers cast the cached List to ArrayList.
        intent.putExtra("grade_list", grades);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Taken from the session before the views are looked up, because refreshUserInfo below
        // reads user immediately.
        user = (User) SessionManager.getInstance().getUser().clone();

        subjectGridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
        subjectGridView.setExpanded(true);

        classNameView = (TextView) view.findViewById(R.id.tv_class);
        schoolNameView = (TextView) view.findViewById(R.id.tv_school);
        gradeNameView = (TextView) view.findViewById(R.id.tv_grade);
        subjectHintView = (TextView) view.findViewById(R.id.tv_text);
        schoolArrowView = (ImageView) view.findViewById(R.id.school_arrow);

        View layoutRoot = view.findViewById(R.id.tr_grade);
        layoutRoot.setOnClickListener(this);

        layoutRoot = view.findViewById(R.id.tr_class);
        layoutRoot.setOnClickListener(this);

        layoutRoot = view.findViewById(R.id.tr_school);
        layoutRoot.setOnClickListener(this);

        // Draws the initial state before the event subscriptions exist. Later changes arrive
        // through USER_INFO_CHANGE.
        refreshUserInfo();

        // Only USER_INFO_CHANGE events pass, and they are handled on the main thread until the
        // view is destroyed. That includes the event this fragment posts itself after a school
        // update.
        EventBus.getInstance()
                .toObservable(StatusEvent.class)
                .filter(new Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent event) {
                        return event.type == StatusEvent.StatusType.USER_INFO_CHANGE;
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent event) {

                        user = SessionManager.getInstance().getUser().deepCopy();

                        refreshUserInfo();
                    }
                });

        //学校选择
        EventBus.getInstance()
                .toObservable(ViewEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.newThread())
                .filter(new Func1<ViewEvent, Boolean>() {
                    // Keeps only school-list taps. The event's tag is expected to be a School, and
                    // a different tag type would fail the cast below.
                    @Override
                    public Boolean call(ViewEvent event) {
                        return event.type == ViewEvent.ViewEventType.SCHOOL_LIST_CLICK;
                    }
                }).flatMap(new Func1<ViewEvent, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(ViewEvent event) {
                // The school's ids are copied into user before the request, so user already holds
                // the new school while the call runs.
                School school = (School) event.tag;
                user.school_name = school.name;
                user.school_id = school.id;
                user.area_id = school.area_id;
                user.province_id = school.province_id;
                user.city_id = school.city_id;
                Map<String, String> params = new HashMap<>();
                params.put("school_id", user.school_id + "");
                // Location ids are sent only when non-negative, so a school with area_id -1 sends
                // only school_id, city_id and province_id.
                if (user.area_id >= 0) {
                    params.put("area_id", user.area_id + "");
                }
                if (user.city_id >= 0) {
                    params.put("city_id", user.city_id + "");
                }
                if (user.province_id >= 0) {
                    params.put("province_id", user.province_id + "");
                }
                // Errors are turned into an empty stream, so a failed update ends only that inner
                // request and the outer subscription keeps receiving later school taps.
                return ApiRequests.updateUserInfo(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new Func1<Throwable, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> call(Throwable e) {
                                showHostMessage(e.getMessage());
                                // Restores user from the session so that the school fields set
                                // above do not remain after a failed update.
                                user = SessionManager.getInstance().getUser().deepCopy();
                                return Observable.empty();
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showHostMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer state) {

                        // A non-zero state from the update adds 10 coins locally; for example,
                        // total_coin 50 becomes 60 before the user is saved.
                        if (state != 0) {
                            user.total_coin += 10l;
                        }
                        // Saving to the session comes first, then the broadcast, so the
                        // USER_INFO_CHANGE handler reloads the updated user rather than the old
                        // one.
                        SessionManager.getInstance().setUser(user);
                        EventBus.getInstance().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                    }
                });

    }
}
