/*
 * Shows the user's grade, class, school and the subject grid for the current grade, and opens the
 * editors for them. It works on a copy of the UserManager user and reloads that copy whenever
 * USER_INFO_CHANGE is posted. A school pick arrives as a SCHOOL_LIST_CLICK ViewEvent: it is
 * written into the copy, sent through ApiService2.updateUserInfo, and on success stored with
 * UserManager.login and broadcast. The grade list comes from CacheUtils or, on a miss, from
 * ApiService2.getGradeList, and is cached after fetching. The pendingGradeEdit flag decides
 * whether a fetched list fills the grid or opens EditUserGradeActivity.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.StringUtils2;
import com.qualevia.common.widgets.ExpandableHeightGridView;
import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.activities.EditUserGradeActivity;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.managers.VipManager;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.models.School;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiService2;
import com.qualevia.mobile.utils.CacheUtils;
import com.qualevia.mobile.views.adapters.TextbookAdapter2;
import com.qualevia.online.R;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLearningPortfolioFragment extends BaseFragment implements View.OnClickListener{

    public static final String basicTag = "person_learning_portfolio";
    private TextView classText;
    private TextView schoolText;
    private TextView gradeText;
    private TextView hintText;
    private ImageView schoolArrow;
    private ExpandableHeightGridView gridView;

    private User user;
    public static UserLearningPortfolioFragment newInstance() {
        return new UserLearningPortfolioFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_learning_portfolio, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first copy comes from clone() and later ones from deepCopy(). The school handler
        // below writes into this object before the server replies.
        user = (User) UserManager.getInstance().getUser().clone();
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
        gridView.setExpanded(true);
        classText = (TextView) view.findViewById(R.id.tv_class);
        schoolText = (TextView) view.findViewById(R.id.tv_school);
        gradeText = (TextView) view.findViewById(R.id.tv_grade);
        hintText = (TextView) view.findViewById(R.id.tv_text);
        schoolArrow = (ImageView) view.findViewById(R.id.school_arrow);

        view.findViewById(R.id.tr_grade).setOnClickListener(this);
        view.findViewById(R.id.tr_class).setOnClickListener(this);
        view.findViewById(R.id.tr_school).setOnClickListener(this);

        // Renders before the subscriptions exist, so this first draw uses only the copy taken
        // above.
        updateViews();

        // The same USER_INFO_CHANGE subscription as the basic-info page. It is bound to
        // DESTROY_VIEW and delivered on the main thread because updateViews touches views.
        EventBus.getDefault()
                .observe(StatusEvent.class)
                .filter(new Func1<StatusEvent, Boolean>() {
                    @Override
                    public Boolean call(StatusEvent userInfoEvent) {
                        return userInfoEvent.type == StatusEvent.StatusType.USER_INFO_CHANGE;
                    }
                })
                .compose(this.<StatusEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StatusEvent>() {
                    @Override
                    public void call(StatusEvent userInfoEvent) {
                        onUserInfoChanged(userInfoEvent);
                    }

                    void onUserInfoChanged(StatusEvent event) {
                        user = UserManager.getInstance().getUser().deepCopy();
                        updateViews();
                    }
                });

        // Handles school picks. Only SCHOOL_LIST_CLICK events pass; event.tag must be a School.
        EventBus.getDefault()
                .observe(ViewEvent.class)
                .compose(this.<ViewEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .filter(new Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent event) {
                        return event.type == ViewEvent.ViewEventType.SCHOOL_LIST_CLICK;
                    }
                })
                .flatMap(new Func1<ViewEvent, rx.Observable<Integer>>() {
                    @Override
                    public rx.Observable<Integer> call(ViewEvent event) {
                        School school = (School) event.tag;
                        // The picked school's ids are copied into the local user before the
                        // request is sent.
                        user.school_name = school.name;
                        user.school_id = school.id;
                        user.area_id = school.area_id;
                        user.province_id = school.province_id;
                        user.city_id = school.city_id;
                        Map<String,String> map = new HashMap<>();
                        map.put("school_id", "" + user.school_id);
                        // school_id is always sent. Area, city and province ids are sent only when
                        // zero or more, so an area_id of -1 is left out of the map.
                        if(user.area_id>=0)
                            map.put("area_id", "" + user.area_id);
                        if(user.city_id>=0)
                            map.put("city_id", "" + user.city_id);
                        if(user.province_id>=0)
                            map.put("province_id", "" + user.province_id);
                        // Errors are shown and then swallowed through an empty Observable. Inside
                        // flatMap, an unhandled error would end the outer subscription and later
                        // school picks would never be handled.
                        return ApiService2.updateUserInfo(map)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        showHostMessage(e.getMessage());
                                    }
                                })
                                .onErrorResumeNext(rx.Observable.<Integer>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showHostMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer failedFeildsCode) {
                        onSchoolUpdated(failedFeildsCode);
                    }

                    void onSchoolUpdated(Integer failedFeildsCode){
                        // Any non-zero code adds 10 to the local total_coin; a code of 0 leaves it
                        // unchanged.
                        if(failedFeildsCode!=0){
                            user.total_coin += 10;
                        }
                        // Storing the copy and posting USER_INFO_CHANGE makes this fragment's own
                        // listener reload and redraw the school text.
                        UserManager.getInstance().login(user);
                        EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                    }
                });
    }

    public static final int requestName = 10003;
    /**
     * Request codes handed to VipManager with the host activity for the school and class editors.
     */
    private static final int requestSchool = 10001;
    private static final int requestClass = 10002;
    /**
     * Reloads the grade, class and school texts. The school row is reset to clickable with its
     * arrow visible on every call. It is then locked only when a school name is set and either
     * is_vip is 1 or an entry of limited_channel equals classifyIdb. For example, a VIP with a
     * school is locked, while a VIP without one can still edit.
     */
    private void updateViews() {
        if(null!=user) {

            gradeText.setText(StringUtils2.isEmpty(user.grade_name)?"未设置":user.grade_name);
            classText.setText(StringUtils2.isEmpty(user.class_name)?"未填写信息":user.class_name);

            schoolText.setText(StringUtils2.isEmpty(user.school_name) ? "未设置" : user.school_name);
            ViewGroup parent =((ViewGroup)schoolText.getParent());
            parent.setClickable(true);
            schoolArrow.setVisibility(View.VISIBLE);
            if(!StringUtils2.isEmpty(user.school_name) ){
                if(user.is_vip==1) {
                    parent.setClickable(false);
                    schoolArrow.setVisibility(View.GONE);
                }else if(!TextUtils.isEmpty(user.limited_channel)){
                    String[] limitedArr = user.limited_channel.split(",");
                    for(String s: limitedArr){
                        try{
                            int limtedIdb = Integer.valueOf(s);
                            if(limtedIdb == user.classifyIdb){
                                parent.setClickable(false);
                                schoolArrow.setVisibility(View.GONE);
                                break;
                            }
                        }catch(Exception ex){
                            Logger.e(ex.getMessage(),new Object[0]);
                        }
                    }
                }
            }

            // The grade list is read from the cache under "cache_grade_list". On a hit the grid is
            // rebuilt from it directly; on a miss it is fetched.
            final ArrayList<Grade> gradelist = (ArrayList<Grade>) CacheUtils.get(
                    0L,
                    "cache_grade_list",
                    10);
            if (gradelist == null) {
                // This fetch fills the subject grid. If a grade click is waiting for the list when
                // it arrives, the editor opens instead.
                ApiService2.getGradeList()// 动态拉取grade_list
                        .compose(getSchedulersTransformer())
                        .subscribe(new Subscriber<List<Grade>>() {
                            @Override
                            public void onCompleted() {

                            }

                            // A failed fetch here shows no message and leaves the grid as it was.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<Grade> list) {
                                onGradesLoaded(list);
                            }

                            void onGradesLoaded(List<Grade> list){
                                CacheUtils.put(0L,
                                        "cache_grade_list", list);
                                // pendingGradeEdit is shared with the fetch started from onClick.
                                // Whichever fetch delivers first while the flag is set opens the
                                // editor, and both clear the flag afterwards.
                                if(pendingGradeEdit)
                                    openGradeEditor((ArrayList<Grade>) list);
                                else
                                    loadSubjects(list);
                                pendingGradeEdit = false;
                            }
                        });
            } else {
                //每次拿取缓存数据刷新年级科目部分
                loadSubjects(gradelist);
            }
        }
    }

    /**
     * Uses the subjects of the first grade whose id equals user.grade_id. If no grade matches, or
     * the match has no subjects, the hint is hidden but keeps its space. The adapter is still set,
     * with a null or empty list.
     */
    private void loadSubjects(List<Grade> gradelist) {
        // 设置gridView
        int len = gradelist.size();
        ArrayList<Item> itemList = null;
        for (int i = 0; i < len; i++) {
            if (gradelist.get(i).id == user.grade_id) {
                itemList = gradelist.get(i).subjects;
                break;
            }
        }
        if (itemList != null && itemList.size() >= 1) {
            hintText.setVisibility(View.VISIBLE);
        } else {
            hintText.setVisibility(View.INVISIBLE);
        }
        gridView.setAdapter(new TextbookAdapter2(getActivity(), itemList));
    }

    @Override
    public String getTitle() {
        return MobileApplication.getInstance().getString(R.string.learning_portfolio);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it passes the list to EditUserGradeActivity
     * as the "grade_list" extra.
     */
    private void openGradeEditor(ArrayList<Grade> gradelist){
        if(gradelist==null || gradelist.size()<1)
            return;
        Intent intent = new Intent(getActivity(), EditUserGradeActivity.class);
        intent.putExtra("grade_list", gradelist);
        startActivity(intent);
    }

    /**
     * Set when the grade row is tapped and the cache has no list. Cleared once a fetch delivers,
     * or by the onClick fetch's error.
     */
    private boolean pendingGradeEdit = false;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tr_grade:
                // A VIP (is_vip == 1) only gets a message and cannot open the grade editor.
                if(user.is_vip==1)
                    showHostMessage("会员不能修改年级");
                else {
                    //进入年级编辑器
                    final ArrayList<Grade> gradelist = (ArrayList<Grade>) CacheUtils.get(
                            0L,
                            "cache_grade_list",
                            1);
                    if (gradelist != null) {
                        openGradeEditor(gradelist);
                    } else {
                        // The flag is set before subscribing, so this fetch, or one already
                        // started by updateViews, opens the editor when its list arrives.
                        pendingGradeEdit = true;
                        ApiService2.getGradeList()// 动态拉取grade_list
                                .compose(getSchedulersTransformer())
                                .subscribe(new Subscriber<List<Grade>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Clearing the flag on error means a later fetch from
                                        // updateViews only refills the grid instead of opening the
                                        // editor unexpectedly.
                                        pendingGradeEdit = false;
                                        showHostMessage(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(List<Grade> list) {
                                        onGradesLoaded(list);
                                    }

                                    void onGradesLoaded(List<Grade> list) {
                                        CacheUtils.put(0L,
                                                "cache_grade_list", list);
                                        if (pendingGradeEdit)
                                            openGradeEditor((ArrayList<Grade>) list);
                                        else
                                            loadSubjects(list);
                                        pendingGradeEdit = false;
                                    }
                                });
                    }
                }
                break;
            case R.id.tr_class:
                // Class and school edits are handed to VipManager with the host activity and their
                // request codes.
                VipManager.getInstance().editClass(getActivity(), requestClass);
                break;
            case R.id.tr_school:
                VipManager.getInstance().editSchool(getActivity(), requestSchool);
                break;
        }
    }
}
