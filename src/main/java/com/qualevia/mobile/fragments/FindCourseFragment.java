/*
 * Shows a two-column grid of courses filtered by grade, subject and version, with a drop-down
 * panel for picking each filter. The three ids live in selectedIds. onViewCreated seeds the grade
 * from the user, the saved preference or the arguments, fetches the search conditions (grades with
 * nested subjects and versions) and loads page 1. A button click opens showConditionList. Choosing
 * a row posts a ViewEvent on EventBus, and the subscriber registered in onResume writes the id
 * into selectedIds and reloads from page 1. Paging uses the shared page field: onLoadMore
 * increments it and showCourses clears the adapter when it is 1 or less.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import com.qualevia.common.widgets.ExpandableHeightListView;
import com.qualevia.mobile.activities.SearchsActivity;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.IItem;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiService2;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.util.DeviceUtils;
import com.qualevia.mobile.views.CourseListAdapter;
import com.qualevia.mobile.views.adapters.ConditionAdapter2;
import com.qualevia.online.R;
import com.orhanobut.logger.Logger;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选课
 */
public class FindCourseFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , LoadMoreAdapter.OnLoadMoreListener {
    ExtendedRecyclerView recyclerView;
    /**
     * Argument keys read in onViewCreated; the subject and version extras are only read when the
     * grade extra is above 0.
     */
    public static final String EXTRA_GRADE_ID = "FIND_COURSES_GRADE_ID";
    public static final String EXTRA_SUBJECT_ID = "FIND_COURSES_SUBJECT_ID";
    public static final String EXTRA_VERSION_ID = "FIND_COURSES_VERSION_ID";
    //选课条件
    private Button gradeButton, subjectButton, versionButton;
    private TextView searchView;
    /**
     * Created only when null in onCreateView, so a recreated view reuses the same adapter and the
     * courses already in it.
     */
    private CourseListAdapter courseAdapter;
    /**
     * Overwritten by each loadCourses call; onError unsubscribes whatever request it holds at that
     * moment.
     */
    private Subscription coursesSubscription;
    /**
     * Overlay shown together with the condition panel; clicking it hides the panel.
     */
    private View cancelView;
    /**
     * Search conditions. Each Grade carries subjects, versions and subvers, a list of version
     * lists indexed like subjects. Stays null until the conditions request succeeds or saved state
     * supplies it, and several paths request it again while it is null.
     */
    private ArrayList<Grade> grades;
    //选课条件列表
    private ExpandableHeightListView conditionList;
    /**
     * Items matching selectedIds, filled by updateSelectionLabels and by the condition-selected
     * handler; showConditionList reads the Grade entry to get the subject and version lists.
     */
    private Map<ConditionType, IItem> selectedItems = new HashMap<>();
    private enum ConditionType {Grade, Subject, Version}
    /**
     * Which panel was opened last, set by showConditionList; the ViewEvent handler uses it to
     * decide which id to write, and ignores events while it is null.
     */
    private ConditionType currentCondition;
    /**
     * 1-based page of the latest request; set to 1 before a fresh load and incremented by
     * onLoadMore, then read by showCourses to decide between replacing and appending.
     */
    private int page = 1;
    private int selectedPosition = 0;
    /**
     * When true, the version panel lists every version of the grade rather than those of the
     * chosen subject; set when the version panel opens with no subject, cleared when a subject is
     * picked.
     */
    private boolean showAllVersions = false;
    /**
     * Index 0 is the grade, 1 the subject and 2 the version, with 0 meaning none chosen. The array
     * always has length 3, so the length checks wherever the ids are read always take the id.
     */
    private int[] selectedIds = new int[3];
    /**
     * The list most recently shown in the subject or version panel.
     */
    private ArrayList<Item> subItems;
    /**
     * Kept in a field because the delayed runnable in showConditionList reads it 200 ms after it
     * is set.
     */
    private int checkedIndex = -1;
    /**
     * One map reused for every MobclickAgent event; it is cleared before each put so parameters
     * never mix between events.
     */
    HashMap<String, String> eventParams = new HashMap<>();
    /**
     * Snapshot of the adapter's items, taken when a load completes or fails; onViewCreated reuses
     * the adapter when it is non-empty, and the IndexedText handler reloads when it is empty.
     */
    private List<com.mivibex.extendedrecyclerview.models.ItemData> displayedItems;

    @Override
    public String getTitle() {
        return "选课";
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 with the current ids, and also retries the conditions
        // request if it has not succeeded yet.
        reloadCourses();
    }

    /**
     * 重新加载选课
     */
    private void reloadCourses() {
        // Reset first, so showCourses clears the old list when this first page arrives instead of
        // appending to it.
        page = 1;
        int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
        int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
        int versionId = selectedIds.length > 2 ? selectedIds[2] : -1;
        //选课条件未获取成功
        if (grades == null) {
            //选课条件
            ApiService2.getSearchConditions()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                                @Override
                                public void onNext(Object o) {
                                    // The result is cast to a grade list; setGrades then turns the
                                    // stored ids into button labels.
                                    setGrades((List<Grade>) o);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure grades stays null, so the next refresh or a 1001
                                    // IndexedText event asks for the conditions again.
                                    showHostMessage(e.getMessage());
                                }

                                public void setGrades(List<Grade> result) {
                                    // The cast requires the service to hand back an ArrayList.
                                    grades = (ArrayList<Grade>) result;
                                    updateSelectionLabels();
                                }
                            }
                    );
        }
        //选课
        loadCourses(gradeId, subjectId, versionId, page);
    }

    /**
     * 加载更多选课
     */
    @Override
    public void onLoadMore(com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder holder, int position) {
        Logger.d("loadMore-->", new Object[0]);
        // The page advances before the request, so showCourses appends. Example: after page 1
        // loads, this requests page 2 with the same three ids.
        page++;
        int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
        int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
        int versionId =  selectedIds.length > 2 ? selectedIds[2] : -1;
        loadCourses(gradeId, subjectId, versionId, page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_courses, container, false);
        recyclerView = (ExtendedRecyclerView) view.findViewById(R.id.extended_list);
        gradeButton = (Button) view.findViewById(R.id.grades_spinner);
        subjectButton = (Button) view.findViewById(R.id.subjects_spinner);
        versionButton = (Button) view.findViewById(R.id.versions_spinner);
        searchView = (TextView) view.findViewById(R.id.tv_search);

        // Initialize conditions buttons.
        gradeButton.setOnClickListener(this);
        subjectButton.setOnClickListener(this);
        versionButton.setOnClickListener(this);
        searchView.setOnClickListener(this);

        // The span lookup gives the load-more footer both columns and each course one column, so
        // the footer spans the full width under the grid.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // courseAdapter is assigned further down in onCreateView, before any layout pass
                // asks for span sizes.
                switch (courseAdapter.getItemViewType(position)) {
                    // 该类型条目占满一行
                    case LoadMoreAdapter.TYPE_LOAD_MORE:
                        return manager.getSpanCount();
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        // 5dp spacing between cells, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new com.mivibex.extendedrecyclerview.decorations.GridSpacingItemDecoration(2, DeviceUtils.dp2px
                (getActivity(), 5.0F), false));
        // 如果适配器还是空的，那么妥善创建它
        if (courseAdapter == null) {
            courseAdapter = new CourseListAdapter(null, getActivity());

        }
        // The adapter is handed to the list here, but onViewCreated decides whether to load or
        // reuse existing items.
        recyclerView.setProgressAdapter(courseAdapter);
        recyclerView.getSwipeRefreshView().setOnRefreshListener(this);

        // Footer load-more callbacks come back to onLoadMore, which requests the next page.
        courseAdapter.setOnLoadMoreListener(this);
        cancelView = view.findViewById(R.id.view_cancel);
        conditionList = (ExpandableHeightListView) view.findViewById(R.id.list_conditions);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideConditionPanel();
            }
        });
        return view;
    }

    //Fragment视图创建完成后 加载内部控件
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Grade seeding order: the user's grade when logged in and positive, otherwise the saved
        // preference; the arguments below then override it.
        if (UserManager.getInstance().isLogin()) {
            //如果用户已经登陆  显示登陆年级
            User user = UserManager.getInstance().getUser();
            if (user.grade_id > 0)
                selectedIds[0] = user.grade_id;
            else {
                String grade_id = PrefsUtils.getString(getContext(), "key_grade_id", "QualeVia_Prefs");
                // A logged-in user without a grade takes the saved value as is, even 0 or
                // negative, unlike the logged-out branch, which only takes a positive value.
                selectedIds[0] = Integer.parseInt(grade_id);
            }
        } else {
            //获取上次选择的年级
            String gradeid = PrefsUtils.getString(getContext(), "key_grade_id", "QualeVia_Prefs");
            if (Integer.valueOf(gradeid) > 0)
                selectedIds[0] = Integer.valueOf(gradeid);
        }

        if (this.getArguments() != null) {
            // Any argument bundle replaces the grade, with 0 when the extra is absent. That is why
            // subject and version are only read when the result is positive.
            this.selectedIds[0] = this.getArguments().getInt(EXTRA_GRADE_ID, 0);
            if (this.selectedIds[0] > 0) {
                this.selectedIds[1] = this.getArguments().getInt(EXTRA_SUBJECT_ID, 0);
                this.selectedIds[2] = this.getArguments().getInt(EXTRA_VERSION_ID, 0);
            }
        }

        if (savedInstanceState != null) {
            // Conditions restored from saved state skip the network request below.
            grades = (ArrayList<Grade>) savedInstanceState.getSerializable("searchCondition");
        }
        // Same request as in reloadCourses, but tied to this view's lifetime; its success handler
        // fills in the labels for the ids seeded above.
        if (grades == null) {
            //选课条件
            ApiService2.getSearchConditions()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                                @Override
                                public void onNext(Object o) {
                                    setGrades((List<Grade>) o);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    showHostMessage(e.getMessage());
                                }

                                public void setGrades(List<Grade> result) {
                                    grades = (ArrayList<Grade>) result;
                                    updateSelectionLabels();
                                }
                            }
                    );
        } else
            updateSelectionLabels();
        //选课列表不为空
        if (this.displayedItems != null && this.displayedItems.size() > 0) {
            // Items kept from an earlier view are reattached without a request, and page keeps its
            // old value, so load-more continues from where it stopped.
            recyclerView.setAdapter(this.courseAdapter);
        } else {//选课列表为空
            int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
            int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
            int versionId = selectedIds.length > 2 ? selectedIds[2] : -1;
            // No items yet: loads the first page with the seeded ids, and a grade of 0 falls back
            // to the saved preference inside loadCourses.
            loadCourses(gradeId, subjectId, versionId, page);
        }

        // Ends when the view is destroyed, so a recreated view subscribes again without a second
        // active handler.
        EventBus.getInstance()
                .toObservable(FlagEvent.class)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // Passes only events whose enabled flag is true.
                        return handleUserEvent((FlagEvent) o);
                    }

                    // Only login events pass this filter. The selection is then reset to the
                    // user's grade and the list is reloaded from the first page.
                    public Boolean handleUserEvent(FlagEvent e) {
                        return e.enabled;
                    }
                }).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onUserEvent((FlagEvent) o);
            }

            public void onUserEvent(FlagEvent event) {
                // All three ids and the selected items are cleared. The grade is then taken from
                // the user when positive; otherwise it stays 0 and loadCourses falls back to the
                // saved preference.
                selectedIds[0] = 0;
                selectedIds[1] = 0;
                selectedIds[2] = 0;
                selectedItems.clear();
                // Subject and version labels reset here; the grade label is refreshed by
                // updateSelectionLabels only when grades are loaded.
                subjectButton.setText(R.string.subject);
                versionButton.setText(R.string.version);
                User user = UserManager.getInstance().getUser();
                if (user.grade_id > 0)
                    selectedIds[0] = user.grade_id;
                updateSelectionLabels();
                // Back to page 1 so the new filter replaces the current list instead of appending
                // to it.
                page = 1;
                int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
                int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
                int versionId =  selectedIds.length > 2 ? selectedIds[2] : -1;
                loadCourses(gradeId, subjectId, versionId, page);
            }
        });
        // A second bus stream that reacts to indexed app events; the two handled indexes are
        // compared as plain ints.
        EventBus.getInstance().toObservable(IndexedText.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onAppEvent((IndexedText) o);
            }

            public void onAppEvent(IndexedText evt) {
                // Index 100 only rereads the saved grade and relabels when it is positive; no load
                // is started, and subject and version ids are left as they were.
                if (evt.index == 100) {
                    //获取上次选择的年级
                    String gradeid = PrefsUtils.getString(getContext(), "key_grade_id", "QualeVia_Prefs");
                    if (Integer.valueOf(gradeid) > 0) {
                        selectedIds[0] = Integer.valueOf(gradeid);
                        updateSelectionLabels();
                    }
                } else if (evt.index == 1001) {
                    // Index 1001 reloads only when nothing is displayed or the conditions are
                    // missing, so a populated list is not refetched.
                    if (displayedItems == null || displayedItems.size() == 0 || grades == null)
                        reloadCourses();
                }
            }
        });

    }

    /**
     * Turns selectedIds into Item objects and button labels by linear search: first the grade in
     * grades, then the subject and version inside that grade. Example: ids {3, 5, 0} with grade 3
     * present set grade 3 and, if grade 3 lists subject 5, subject 5; the version button is left
     * alone. Ids with no match leave labels and selectedItems as they were. The method returns
     * silently while grades is empty or null, which is why both conditions requests call it again
     * on success.
     */
    private void updateSelectionLabels() {
        if (grades == null || grades.size() <= 0)
            return;

        int gradeSize = grades.size();
        //年级Id大于0时，利用年级Id确定年级Label，利用科目Id确定科目Label，
        //利用版本Id确定版本Label

        if (selectedIds[0] > 0) {
            for (int i = 0; i < gradeSize; i++) {
                if (selectedIds[0] == grades.get(i).getId()) {
                    //选中年级
                    selectedItems.put(ConditionType.Grade, grades.get(i));
                    gradeButton.setText(grades.get(i).getLabel());
                    //选中科目
                    ArrayList<Item> subjectList = grades.get(i).subjects;
                    if (selectedIds[1] > 0 && subjectList != null && subjectList.size() > 0) {
                        int subSize = subjectList.size();
                        for (int j = 0; j < subSize; j++) {
                            if (selectedIds[1] == subjectList.get(j).getId()) {
                                selectedItems.put(ConditionType.Subject, subjectList.get(j));
                                subjectButton.setText(subjectList.get(j).getLabel());
                                break;
                            }
                        }
                    }
                    //选中版本
                    ArrayList<Item> sebversList = grades.get(i).versions;
                    if (selectedIds[2] > 0 && sebversList != null && sebversList.size() > 0) {
                        int versions = sebversList.size();
                        for (int s = 0; s < versions; s++) {
                            if (selectedIds[2] == sebversList.get(s).getId()) {
                                selectedItems.put(ConditionType.Version, sebversList.get(s));
                                versionButton.setText(sebversList.get(s).getLabel());
                                break;
                            }
                        }
                    }
                    // Stops at the first grade whose id matches.
                    break;
                }
            }
        } else {
            gradeButton.setText(R.string.grade);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume; bindToLifecycle ends it at the matching pause, so one
        // handler is active at a time.
        EventBus.getInstance()
                .toObservable(ViewEvent.class)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleConditionEvent((ViewEvent) o);
                    }

                    public void handleConditionEvent(ViewEvent evt) {
                        if (currentCondition == null)
                            return;
                        if (evt.type == ViewEvent.ViewEventType.SEARCH_CONDITION_SELECTED) {
                            // The refresh indicator is shown while the new first page loads;
                            // onError switches it off.
                            recyclerView.getSwipeRefreshView().setRefreshing(true);
                            page = 1;
                            IItem it = (Item) evt.tag;
                            // The chosen item is stored for the open condition, so a later
                            // showConditionList can read the grade's subject and version lists
                            // from it.
                            selectedItems.put(currentCondition, it);
                            // Button highlighting is cleared for any condition before the id is
                            // applied.
                            clearButtonSelection();
                            switch (currentCondition) {
                                //选择当前年级
                                case Grade:
                                    // Choosing a grade zeroes the subject and version ids and
                                    // restores their placeholder labels, since those lists belong
                                    // to the grade. An id of 0 or below shows the placeholder
                                    // instead of the item label.
                                    selectedIds[0] = it.getId();
                                    if (it.getId() <= 0)
                                        gradeButton.setText(R.string.grade);
                                    else
                                        gradeButton.setText(it.getLabel());
                                    eventParams.clear();
                                    eventParams.put("subjectSort", it.getLabel());
                                    MobclickAgent.onEvent(getContext(), "chooseCourse_subject_onclick", eventParams);

                                    //使年级变化 清空所选科目
                                    subjectButton.setText(R.string.subject);
                                    //清空选择的版本
                                    versionButton.setText(R.string.version);
                                    selectedIds[1] = 0;
                                    selectedIds[2] = 0;
                                    break;
                                //选择当前科目
                                case Subject:
                                    // Subject id replaces only index 1; the version id was already
                                    // zeroed in the panel's click listener.
                                    selectedIds[1] = it.getId();
                                    if (it.getId() <= 0)
                                        subjectButton.setText(R.string.subject);
                                    else
                                        subjectButton.setText(it.getLabel());
                                    eventParams.clear();
                                    eventParams.put("gradeSort", it.getLabel());
                                    MobclickAgent.onEvent(getContext(), "chooseCourse_grade_onclick", eventParams);

                                    break;
                                //选择当前版本
                                case Version:
                                    selectedIds[2] = it.getId();
                                    if (it.getId() <= 0)
                                        versionButton.setText(R.string.version);
                                    else
                                        versionButton.setText(it.getLabel());
                                    eventParams.clear();
                                    eventParams.put("versionSort", it.getLabel());
                                    MobclickAgent.onEvent(getContext(), "chooseCourse_version_onclick", eventParams);

                                    break;
                            }
                            // After the switch, the updated ids are read again and the first page
                            // is requested.
                            page = 1;
                            int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
                            int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
                            int versionId =  selectedIds.length > 2 ? selectedIds[2] : -1;
                            loadCourses(gradeId, subjectId, versionId, page);

                        } else if (evt.type == ViewEvent.ViewEventType.SEARCH_CONDITION_CANCELED) {
                            // Cancel only clears button highlighting; the ids stay unchanged.
                            clearButtonSelection();
                        }
                    }
                });
    }

    /**
     * 默认或者选择课程
     *
     * @param gradeId    年级Id
     * @param subjectId  科目Id
     * @param versionId 版本Id
     * @param page       页码
     */
    private void loadCourses(int gradeId, int subjectId, int versionId, final int page) {

        // A grade of 0 falls back to the saved preference; negative ids are sent unchanged.
        if (gradeId == 0) {
            gradeId = Integer.parseInt(PrefsUtils.getString(getContext(), "key_grade_id", "QualeVia_Prefs"));
        }//未选择年级时使用保存的年级

        // This request is not bound to the fragment lifecycle; results arrive on the main thread.
        coursesSubscription =
                ApiService2.getCourses(gradeId, subjectId, versionId, page, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                                   @Override
                                   public void onNext(Object o) {
                                       showCourses((Map<String, Object>) o);
                                   }

                                   @Override
                                   public void onCompleted() {
                                       // Snapshots the adapter's items after each successful load
                                       // so onViewCreated and the IndexedText handler can see what
                                       // is shown.
                                       if (!isUnsubscribed())
                                           unsubscribe();
                                       if (courseAdapter != null) {
                                           displayedItems = courseAdapter.getItems();
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       dismissProgressDialog();
                                       // Load-more is turned off after a failure, so scrolling
                                       // does not retry the failed page; pull-to-refresh starts
                                       // again from page 1.
                                       courseAdapter.setLoadMoreEnabled(false);
                                       showHostMessage(e.getMessage());
                                       if (coursesSubscription != null && !coursesSubscription.isUnsubscribed())
                                           coursesSubscription.unsubscribe();
                                       // The adapter items are read again after a failure. When
                                       // nothing is shown, the list switches to its state 2 view,
                                       // and the refresh indicator is switched off.
                                       displayedItems = courseAdapter.getItems();
                                       if (displayedItems.size() == 0)
                                           recyclerView.setState(ExtendedRecyclerView.STATE_EMPTY);
                                       recyclerView.getSwipeRefreshView().setRefreshing(false);
                                   }

                                   public void showCourses(Map<String, Object> result) {
                                       dismissProgressDialog();
                                       // Reads the fragment's page field rather than the page
                                       // parameter; the two are equal unless another load changed
                                       // the field in the meantime.
                                       if (FindCourseFragment.this.page <= 1){
                                           // 第一页时清除此前的课程内容
                                           courseAdapter.clear();
                                           courseAdapter.setLoadMoreEnabled(false);
                                       }
                                       // A null or empty result map marks the end of data by
                                       // disabling load-more on the adapter. A non-empty map is
                                       // expected to hold an ArrayList under "courses".
                                       if (result != null && result.size() > 0) {
                                           ArrayList courses = (ArrayList) result.get("courses");
                                           courseAdapter.addItems(courses);
                                           // Load-more stays on while a page returns courses.
                                           // Example: page 3 returns 0 courses, so the footer is
                                           // switched off and onLoadMore is not called again until
                                           // a refresh.
                                           courseAdapter.setLoadMoreEnabled(courses != null && courses.size() > 0);
                                       } else {
                                           courseAdapter.setLoadMoreEnabled(false);
                                       }
                                   }
                               }
                        );
    }

    @Override
    public void onClick(View v) {
        // While the panel is visible, any click on a button or the search view only closes it; the
        // click's own action needs a second tap.
        if (conditionList.getVisibility() == View.VISIBLE) {
            hideConditionPanel();
        } else {
            // The buttons' parent must be a LinearLayout; its bottom edge is passed on as the
            // panel offset.
            LinearLayout parent = (LinearLayout) v.getParent();
            int selectTop = parent.getBottom();
            if (v.getId() == R.id.grades_spinner) {
                AnalyticsUtils.onEvent(getActivity(), "chooseCourse_subjectButton_onclick");
                // The grade panel needs no prior choice; the other two buttons lose their
                // highlight.
                gradeButton.setSelected(!gradeButton.isSelected());
                subjectButton.setSelected(false);
                versionButton.setSelected(false);
                showConditionList(ConditionType.Grade, selectTop);
            } else if (v.getId() == R.id.subjects_spinner) {
                AnalyticsUtils.onEvent(getActivity(), "chooseCourse_gradeButton_onclick");
                // The subject and version panels need a chosen grade, since their lists come from
                // it.
                if (selectedIds[0] <= 0) {
                    showHostMessageInGroup("请先选择年级", (ViewGroup) getView());
                } else {
                    showConditionList(ConditionType.Subject, selectTop);
                    gradeButton.setSelected(false);
                    subjectButton.setSelected(!gradeButton.isSelected());
                    versionButton.setSelected(false);
                }

            } else if (v.getId() == R.id.versions_spinner) {
                AnalyticsUtils.onEvent(getActivity(), "chooseCourse_versionButton_onclick");
                if (selectedIds[0] <= 0) {
                    showHostMessageInGroup("请先选择年级", (ViewGroup) getView());
                } else {
                    if (selectedIds[1] <= 0) {
                        // With no subject chosen, the version panel shows every version of the
                        // grade.
                        showAllVersions = true;
                    }
                    showConditionList(ConditionType.Version, selectTop);
                    gradeButton.setSelected(false);
                    subjectButton.setSelected(false);
                    versionButton.setSelected(!gradeButton.isSelected());
                }
            } else if (v.getId() == R.id.tv_search) {
                startActivity(new Intent(getContext(), SearchsActivity.class));
            }
        }
    }

    /**
     * 在给定位置显示选课条件 选择列表
     *
     * @param condType 当前点击条件
     * @param selTop   距离顶部位置
     */
    private void showConditionList(ConditionType condType, int selTop) {
        // currentCondition and visibility are set before the early returns. On those returns the
        // list is visible without the slide-in or a new click listener, so the next button click
        // only closes it.
        int selId = 0;
        currentCondition = condType;
        conditionList.setVisibility(View.VISIBLE);
        if (grades == null || grades.size() <= 0)
            return;

        ArrayList<IItem> items = new ArrayList<IItem>();
        // The grade Item comes from selectedItems, which is filled by updateSelectionLabels or the
        // selection handler, not from selectedIds directly.
        Grade selectedGrade = (Grade) selectedItems.get(ConditionType.Grade);
        switch (currentCondition) {
            case Grade:
                items.addAll(grades);
                selId = selectedIds[0];
                break;
            //选择科目
            case Subject:
                if (selectedGrade == null || selectedGrade.subjects == null)
                    return;
                subItems = selectedGrade.subjects;
                items.addAll(subItems);
                selId = selectedIds[1];
                break;
            //选择版本
            case Version:
                if (selectedGrade == null || selectedGrade.versions == null)
                    return;
                if (showAllVersions) {
                    subItems = selectedGrade.versions;
                } else {
                    // Versions for a subject are taken from subvers at the same index as the
                    // subject in subjects. If no subject matches, subItems keeps the list it held
                    // before.
                    int selectedGradeId = selectedIds[0];
                    int selectedSubjectId = selectedIds[1];
                    for (int i = 0; i < grades.size(); i++) {
                        if (selectedGradeId == grades.get(i).getId()) {
                            for (int s = 0; s < grades.get(i).subjects.size(); s++) {
                                if (selectedSubjectId == grades.get(i).subjects.get(s).getId()) {
                                    subItems = grades.get(i).subvers.get(s);
                                }
                            }
                        }
                    }
                }
                items.addAll(subItems);
                selId = selectedIds[2];
                break;
        }

        if (items.size() > 0 && items.get(0).getId() != 0) {
        }

        // checkedIndex is reset to -1 and then set only when an item matches, so a missing match
        // leaves no row checked.
        checkedIndex = -1;
        // Finds the first row whose id equals the current id; 0 matches a row whose id is 0, if
        // the list has one.
        for (int i = 0, length = items.size(); i < length; i++) {
            if (selId == items.get(i).getId()) {
                checkedIndex = i;
                break;
            }
        }
        conditionList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        conditionList.setAdapter(new ConditionAdapter2(items));
        if (checkedIndex >= 0) {
            // Checking is posted 200 ms after the new adapter is set; checkedIndex is read when
            // the runnable runs, so a later call to this method decides the row.
            conditionList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    conditionList.setSelection(checkedIndex);
                    conditionList.setItemChecked(checkedIndex, true);
                }
            }, 200);
        }
        conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a subject clears the version, because versions depend on the subject.
                // The selection itself is not applied here; it is posted as a ViewEvent, which
                // the subscriber set up in onResume handles.
                if (ConditionType.Subject == currentCondition) {
                    // Picking a subject clears the version highlight, label, id and the
                    // all-versions flag before the selection event is posted.
                    versionButton.setSelected(false);
                    versionButton.setText("版本");
                    selectedIds[2] = 0;
                    showAllVersions = false;
                }
                selectedPosition = position;
                ViewEvent chapterEvent = new ViewEvent(ViewEvent.ViewEventType.SEARCH_CONDITION_SELECTED
                        , null
                        , parent.getItemAtPosition(position));
                // The selected row's item travels as the event tag; the onResume subscriber
                // applies it, so it only takes effect while the fragment is resumed.
                EventBus.getInstance().post(chapterEvent);
                // The panel is closed after posting, and its end action then posts a cancel event
                // that only clears highlighting.
                hideConditionPanel();
            }
        });
        showConditionPanel();
    }

    /**
     * The overlay appears at once while the list slides to translationY 0 over 500 ms.
     */
    private void showConditionPanel() {
        cancelView.setVisibility(View.VISIBLE);
        ViewPropertyAnimatorCompat mTranslationAnimator = ViewCompat.animate(conditionList);
        mTranslationAnimator.withEndAction(new Runnable() {
            @Override
            public void run() {
                Logger.d("mTranslationAnimator->", new Object[0]);
            }
        });
        mTranslationAnimator.setDuration(500).translationY(0).start();
    }

    /**
     * Slides the list up by its measured height over 500 ms. Only when the animation ends are the
     * overlay and list hidden and a cancel event posted; until then the list still counts as
     * visible in onClick.
     */
    private void hideConditionPanel() {
        ViewPropertyAnimatorCompat mTranslationAnimator = ViewCompat.animate(conditionList);
        mTranslationAnimator.withEndAction(new Runnable() {
            @Override
            public void run() {
                Logger.d("mTranslationAnimator->", new Object[0]);
                cancelView.setVisibility(View.GONE);
                conditionList.setVisibility(View.GONE);
                ViewEvent chapterEvent = new ViewEvent(ViewEvent.ViewEventType.SEARCH_CONDITION_CANCELED
                        , null
                        , null);
                EventBus.getInstance().post(chapterEvent);
            }
        });
        mTranslationAnimator.setDuration(500).translationY(-conditionList.getMeasuredHeight()).start();
    }

    /**
     * Removes the highlight from all three condition buttons.
     */
    private void clearButtonSelection() {
        gradeButton.setSelected(false);
        subjectButton.setSelected(false);
        versionButton.setSelected(false);
    }
}
