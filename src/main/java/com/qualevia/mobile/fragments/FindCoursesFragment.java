/*
 * A course browser that shows a two-column, paged list of courses filtered by grade, subject and
 * version, with pull-to-refresh and load-more. Tapping a condition button slides in a list of
 * choices. The chosen entry is posted on the EventBus as a ViewEvent, and the subscriber
 * registered in onResume writes it into selectedIds and reloads from page 1 through loadCourses.
 * selectedIds is the state every load reads. The grades list, fetched once, supplies the objects
 * that restoreSelection matches those ids against to label the buttons. onViewCreated sets the
 * starting grade, and FlagEvent and IndexedText events reset or re-read it.
 */
package com.qualevia.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualevia.common.widgets.ExpandableHeightListView;
import com.qualevia.mobile.activities.SearchsActivity;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.IndexedText;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.IItem;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.views.CourseListAdapter;
import com.qualevia.mobile.views.adapters.ConditionAdapter2;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qualevia.common.bus.EventBus;
import common.lib.core.util.PrefsUtils;
import common.logging.core.DebugLog;

/**
 * Listens for its own button clicks, the swipe-refresh gesture and the adapter's load-more
 * callback. All three end in loadCourses with the ids held in selectedIds.
 */
public class FindCoursesFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter.OnLoadMoreListener {
    public static final String EXTRA_GRADE_ID = "FIND_COURSES_GRADE_ID";
    public static final String EXTRA_SUBJECT_ID = "FIND_COURSES_SUBJECT_ID";
    public static final String EXTRA_VERSION_ID = "FIND_COURSES_VERSION_ID";
    /**
     * Identifies which filter the sliding list is currently showing, and is the key for
     * selectedItems.
     */
    private enum ConditionType {
        Grade, Subject, Version;
    }

    /**
     * The full grade tree from ApiRequests.getGrades; each Grade carries its subjects, versions
     * and per-subject version lists. It stays null until the first response arrives, and while it
     * is null restoreSelection and showConditionList do nothing.
     */
    private ArrayList<Grade> grades;
    /**
     * The subject or version list last handed to the condition list.
     */
    private ArrayList<Item> currentItems;
    /**
     * The chosen objects per condition. showConditionList reads the Grade entry here to find the
     * subjects and versions it may offer.
     */
    private Map<ConditionType, IItem> selectedItems = new HashMap<>();
    /**
     * The in-flight course request. It is kept so a newer load can cancel an older one before the
     * older response reaches the adapter.
     */
    private rx.Subscription requestSubscription;
    /**
     * The current page of the course list. Value 1 means the next response replaces the adapter
     * contents, and a higher value means it appends; onLoadMore increments it and every filter
     * change sets it back to 1.
     */
    private int page = 1;
    private int selectedPosition = 0;
    /**
     * When true, the version list shows every version of the grade instead of only those for the
     * chosen subject. onClick sets it when no subject is chosen, and picking a subject clears it.
     */
    private boolean allVersions = false;

    /**
     * Slot 0 holds the grade id, slot 1 the subject id and slot 2 the version id. A value of 0
     * means nothing is chosen for that slot.
     */
    private int[] selectedIds = new int[3];

    private CourseListAdapter adapter;
    ExtendedRecyclerView extendedList;

    private View cancelView;
    private ExpandableHeightListView conditionList;
    private Button gradeButton;
    private Button subjectButton;
    private Button versionButton;
    private TextView searchView;
    /**
     * Snapshot of the adapter's items after a load. If it is non-empty when the view is rebuilt,
     * onViewCreated reattaches the adapter instead of requesting again.
     */
    private List<com.mivibex.extendedrecyclerview.models.ItemData> displayItems;

    /**
     * Maps the ids in selectedIds back onto objects in grades, then stores them in selectedItems
     * and shows their labels on the buttons. Subject and version are looked up only inside the
     * matched grade, so a subject id that belongs to another grade is left unlabelled.
     */
    private void restoreSelection() {
        if (grades == null || grades.size() <= 0) {
            return;
        }
        int length = grades.size();

        // If no grade in the list has this id, neither selectedItems nor the button text changes.
        if (selectedIds[0] > 0) {
            for (int i = 0; i < length; i++) {
                if (selectedIds[0] == grades.get(i).getId()) {
                    selectedItems.put(ConditionType.Grade, grades.get(i));
                    gradeButton.setText(grades.get(i).getLabel());
                    // A subject or version id of 0 skips its search, so the button keeps its
                    // current text.
                    ArrayList<Item> subjects = grades.get(i).subjects;
                    if (selectedIds[1] > 0 && subjects != null && subjects.size() > 0) {
                        int subjectCount = subjects.size();
                        for (int j = 0; j < subjectCount; j++) {
                            if (selectedIds[1] == subjects.get(j).getId()) {
                                selectedItems.put(ConditionType.Subject, subjects.get(j));
                                subjectButton.setText(subjects.get(j).getLabel());
                                break;
                            }
                        }
                    }
                    ArrayList<Item> versions = grades.get(i).versions;
                    if (selectedIds[2] > 0 && versions != null && versions.size() > 0) {
                        int versionCount = versions.size();
                        for (int k = 0; k < versionCount; k++) {
                            if (selectedIds[2] == versions.get(k).getId()) {
                                selectedItems.put(ConditionType.Version, versions.get(k));
                                versionButton.setText(versions.get(k).getLabel());
                                break;
                            }
                        }
                    }
                    // The grade has been matched, so the search stops here.
                    break;
                }
            }
        } else {
            // With no grade chosen, the button shows the generic grade label from resources.
            gradeButton.setText(R.string.grade);
        }
    }

    /**
     * Used by pull-to-refresh and by the IndexedText index-1001 branch. It fetches the grade tree
     * only if none is held yet, and always reloads the courses from page 1.
     */
    private void loadGrades() {
        page = 1;
        int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
        int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
        int versionId = selectedIds.length > 2 ? selectedIds[2] : -1;
        // The grade request and the course request below run concurrently; neither waits for the
        // other.
        if (grades == null) {
            ApiRequests
                    .getGrades()
                    .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<List<Grade>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showHostMessage(e.getMessage());

                        }

                        @Override
                        public void onNext(List<Grade> grades) {
                            // The cast holds only if the list the API emits is an ArrayList.
                            // restoreSelection then labels the buttons from selectedIds.
                            FindCoursesFragment.this.grades = (ArrayList<Grade>) grades;
                            restoreSelection();
                        }
                    });
        }

        loadCourses(gradeId, subjectId, versionId, page);
    }


    private void resetButtons() {
        gradeButton.setSelected(false);
        subjectButton.setSelected(false);
        versionButton.setSelected(false);
    }

    /**
     * Loads one page of courses for the given ids. The shared page field, not the page parameter,
     * decides in onNext whether the adapter is cleared or appended to. Every result arrives on the
     * main thread and is bound to the view lifetime, so nothing is delivered after DESTROY_VIEW.
     */
    private void loadCourses(int gradeId, int subjectId, int versionId, int page) {
        // Cancelling the previous request means that with a grade tap followed quickly by a
        // subject tap, only the subject-filtered response reaches the adapter.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        // A grade id of exactly 0 is replaced by the "key_grade_id" preference parsed as an int,
        // so the list stays scoped to a stored grade. Integer.parseInt throws
        // NumberFormatException if that stored string is not an integer. Negative ids pass through
        // unchanged.
        requestSubscription =
                ApiRequests.getCourseListPage(gradeId == 0 ? Integer.parseInt(PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs")) : gradeId, subjectId, versionId, page, "")
                        .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber<Map<String, Object>>() {
                            @Override
                            public void onCompleted() {

                                // Completion keeps the same cancel step as the other paths, so
                                // requestSubscription is not left pointing at a live subscription.
                                if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
                                    requestSubscription.unsubscribe();
                                }
                                if (adapter != null) {
                                    displayItems = adapter.getItems();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                dismissProgressDialog();
                                // Paging stops after a failure; the next refresh or filter change
                                // turns it back on through onNext.
                                adapter.setLoadMoreEnabled(false);
                                showHostMessage(e.getMessage());
                                if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
                                    requestSubscription.unsubscribe();
                                }
                                // Re-reads the adapter contents, so extendedList.setState(2) is applied
                                // only when nothing is shown after the failure.
                                displayItems = adapter.getItems();
                                if (displayItems.size() == 0) {
                                    extendedList.setState(ExtendedRecyclerView.STATE_EMPTY);

                                }
                                // Stops the pull-to-refresh spinner that the filter subscriber or
                                // the swipe gesture started.
                                extendedList.getSwipeRefreshView().setRefreshing(false);
                            }

                            @Override
                            public void onNext(Map<String, Object> stringObjectMap) {
                                dismissProgressDialog();
                                // Only a first-page response runs adapter.clear() before adding items.
                                // Later pages go straight to adapter.addItems.
                                if (FindCoursesFragment.this.page <= 1) {
                                    adapter.clear();
                                    adapter.setLoadMoreEnabled(false);
                                }
                                // A null or empty map takes the else branch. A non-empty map is
                                // expected to hold an ArrayList under "courses"; if the key is
                                // missing, adapter.addItems receives null.
                                if (stringObjectMap != null && stringObjectMap.size() > 0) {
                                    ArrayList<com.mivibex.extendedrecyclerview.models.ItemData> items = (ArrayList<com.mivibex.extendedrecyclerview.models.ItemData>) stringObjectMap.get("courses");
                                    adapter.addItems(items);
                                    // For example, if page 3 returns an empty list, load-more is
                                    // switched off and no page 4 is requested.
                                    adapter.setLoadMoreEnabled(items != null && items.size() > 0);
                                } else {
                                    adapter.setLoadMoreEnabled(false);
                                }
                            }
                        });
    }

    /**
     * The condition the sliding list was last opened for. The ViewEvent subscriber ignores events
     * while it is null and uses it to decide which slot of selectedIds to update.
     */
    private ConditionType currentCondition;
    /**
     * The index in the current condition list whose id matches the selected id, or -1 when nothing
     * matches.
     */
    private int selectedIndex = -1;

    /**
     * Shows the tap-to-dismiss overlay and slides the condition list down to its resting position
     * over 500 ms.
     */
    private void showConditions() {
        cancelView.setVisibility(View.VISIBLE);
        ViewPropertyAnimatorCompat mTranslationAnimator = ViewCompat.animate(conditionList);
        mTranslationAnimator.withEndAction(new Runnable() {
            @Override
            public void run() {
                DebugLog.debug("mTranslationAnimator->");
            }
        });
        mTranslationAnimator.setDuration(500);
        mTranslationAnimator.translationY(0).start();
    }


    /**
     * Fills the sliding list with the choices for one condition, pre-checks the current choice and
     * wires item clicks to the EventBus. It returns without showing anything when grades are not
     * loaded, or when the chosen grade has no subject or version list for the requested condition.
     */
    private void showConditionList(ConditionType condition, int yOffset) {
        currentCondition = condition;
        conditionList.setVisibility(View.VISIBLE);
        if (grades != null && grades.size() > 0) {
            ArrayList<IItem> items = new ArrayList<>();

            // Subjects and versions come from the selected Grade object, not from looking up
            // selectedIds[0]. restoreSelection or the ViewEvent subscriber must therefore have
            // filled this entry first.
            Grade currentGradeFilter = (Grade) selectedItems.get(ConditionType.Grade);
            int selectedId = 0;
            switch (currentCondition) {
                case Grade:
                    items.addAll(grades);
                    selectedId = selectedIds[0];
                    break;
                case Subject:
                    if (currentGradeFilter == null || currentGradeFilter.subjects == null) {
                        return;
                    }
                    currentItems = currentGradeFilter.subjects;
                    items.addAll(currentItems);
                    selectedId = selectedIds[1];
                    break;
                case Version:
                    if (currentGradeFilter == null || currentGradeFilter.versions == null) {
                        return;
                    }
                    // In the per-subject case below, subvers is indexed in parallel with subjects.
                    // For example, if the chosen subject is at position 2 in subjects, its
                    // versions are subvers.get(2).
                    if (allVersions == true) {
                        currentItems = currentGradeFilter.versions;
                    } else {
                        // only the versions that belong to the selected subject
                        int gradeId = selectedIds[0];
                        int subjectId = selectedIds[1];

                        for (int i = 0; i < grades.size(); i++) {
                            if (gradeId == grades.get(i).getId()) {
                                for (int j = 0; j < grades.get(i).subjects.size(); j++) {
                                    if (subjectId == grades.get(i).subjects.get(j).getId()) {
                                        currentItems = grades.get(i).subvers.get(j);
                                    }

                                }
                            }
                        }


                    }

                    items.addAll(currentItems);
                    selectedId = selectedIds[2];
                    break;
            }
            int defaultId = 0;
            if (items.size() > 0) {
                defaultId = items.get(0).getId();
            }
            // A stored id that is missing from the new list, such as a subject id kept after the
            // grade changed, leaves selectedIndex at -1, so nothing is pre-checked.
            selectedIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                if (selectedId == items.get(i).getId()) {
                    selectedIndex = i;
                    break;
                }
            }
            conditionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            conditionList.setAdapter(new ConditionAdapter2(items));
            if (selectedIndex >= 0) {
                // Selection and the check mark are applied 200 ms after the new adapter is set,
                // rather than right after setAdapter.
                conditionList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        conditionList.setSelection(selectedIndex);
                        conditionList.setItemChecked(selectedIndex, true);
                    }
                }, 200);
            }
            conditionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A new subject invalidates the version, so the version is cleared here.
                    // allVersions is reset so the next version list is limited to that subject.
                    // selectedIds[1] itself is written later, by the ViewEvent subscriber in onResume.
                    if (ConditionType.Subject == currentCondition) {
                        versionButton.setSelected(false);
                        versionButton.setText("版本");
                        selectedIds[2] = 0;
                        allVersions = false;
                    }
                    selectedPosition = position;
                    // The selection is not applied here. It travels through EventBus to the
                    // subscriber in onResume, which casts the tag to Item, updates selectedIds and
                    // reloads.
                    ViewEvent viewEvent = new ViewEvent(ViewEvent.ViewEventType.SEARCH_CONDITION_SELECTED, null, parent.getItemAtPosition(position));
                    EventBus.getDefault().post(viewEvent);
                    // Hiding the list also posts SEARCH_CONDITION_CANCELED when the animation
                    // ends. As a result, a selection is followed about 500 ms later by a
                    // resetButtons call from the subscriber.
                    hideConditions();
                }
            });
            showConditions();
        }
    }

    /**
     * Slides the list up by its own measured height, then hides the overlay and the list. Every
     * dismissal, whether from a pick, the overlay or a second button tap, ends by posting
     * SEARCH_CONDITION_CANCELED so the subscriber clears the button highlight.
     */
    private void hideConditions() {
        ViewPropertyAnimatorCompat mTranslationAnimator = ViewCompat.animate(conditionList);
        mTranslationAnimator.withEndAction(new Runnable() {
            @Override
            public void run() {
                DebugLog.debug("mTranslationAnimator->");
                cancelView.setVisibility(View.GONE);
                conditionList.setVisibility(View.GONE);
                ViewEvent viewEvent = new ViewEvent(ViewEvent.ViewEventType.SEARCH_CONDITION_CANCELED, null, null);
                EventBus.getDefault().post(viewEvent);
            }
        });
        mTranslationAnimator.setDuration(500);
        mTranslationAnimator.translationY(-conditionList.getMeasuredHeight()).start();
    }

    /**
     * Reused for each analytics event; it is cleared before each put, so only one key is sent per
     * event.
     */
    HashMap<String, String> analyticsParams = new HashMap<String, String>();

    /**
     * The adapter is kept in a field and created only once. It survives view recreation, which
     * lets onViewCreated reattach it when displayItems is non-empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_courses, container, false);
        extendedList = (ExtendedRecyclerView) view.findViewById(R.id.extended_list);
        gradeButton = (Button) view.findViewById(R.id.grades_spinner);
        subjectButton = (Button) view.findViewById(R.id.subjects_spinner);
        versionButton = (Button) view.findViewById(R.id.versions_spinner);

        searchView = (TextView) view.findViewById(R.id.tv_search);
        gradeButton.setOnClickListener(this);
        subjectButton.setOnClickListener(this);
        versionButton.setOnClickListener(this);
        searchView.setOnClickListener(this);
        // Two columns of course cards; the span lookup below gives the load-more footer both
        // spans.
        final GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // this view type takes the whole row
                if (adapter.getItemViewType(position) != LoadMoreAdapter.TYPE_LOAD_MORE) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();
                }
            }
        });
        extendedList.setLayoutManager(layoutManager);
        extendedList.addItemDecoration(new com.mivibex.extendedrecyclerview.decorations.GridSpacingItemDecoration(2, CommonUtils.dpToPx(getActivity(), 5), false));
        if (adapter == null) {
            adapter = new CourseListAdapter(null, getActivity());
            extendedList.setProgressAdapter(adapter);
        }
        // The listeners are set on each new view, so the refresh and load-more callbacks reach
        // this fragment instance.
        extendedList.getSwipeRefreshView().setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        cancelView = view.findViewById(R.id.view_cancel);
        conditionList = (ExpandableHeightListView) view.findViewById(R.id.list_conditions);
        // Tapping the dimmed overlay behind the list dismisses it the same way a pick does.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideConditions();
            }
        });
        return view;
    }

    /**
     * Handles the three filter buttons and the search field. If the condition list is already
     * open, any of these taps only closes it.
     */
    @Override
    public void onClick(View v) {
        if (conditionList.getVisibility() == View.VISIBLE) {
            hideConditions();
            return;
        }

        // This cast requires each button and the search view to sit directly inside a
        // LinearLayout.
        LinearLayout parentView = (LinearLayout) v.getParent();
        int y = parentView.getBottom();
        if (v.getId() == R.id.grades_spinner) {
            AnalyticsUtils.trackEvent(getActivity(), "chooseCourse_subjectButton_onclick");
            gradeButton.setSelected(!gradeButton.isSelected());
            subjectButton.setSelected(false);
            versionButton.setSelected(false);
            showConditionList(ConditionType.Grade, y);

        } else if (v.getId() == R.id.subjects_spinner) {
            AnalyticsUtils.trackEvent(getActivity(), "chooseCourse_gradeButton_onclick");
            // A subject or version can only be picked after a positive grade id is set; otherwise
            // a message is shown in this fragment's view and nothing opens.
            if (selectedIds[0] <= 0) {
                showHostMessageInGroup("请先选择年级", (ViewGroup) getView());
                return;
            }
            showConditionList(ConditionType.Subject, y);
            gradeButton.setSelected(false);
            // gradeButton was cleared just above, so this always marks the subject button
            // selected.
            subjectButton.setSelected(!gradeButton.isSelected());
            versionButton.setSelected(false);
        } else if (v.getId() == R.id.versions_spinner) {
            AnalyticsUtils.trackEvent(getActivity(), "chooseCourse_versionButton_onclick");
            if (selectedIds[0] <= 0) {
                showHostMessageInGroup("请先选择年级", (ViewGroup) getView());
                return;
            }
            // Without a chosen subject, the version list falls back to every version of the grade.
            if (selectedIds[1] <= 0) {
                allVersions = true;
            }
            showConditionList(ConditionType.Version, y);
            gradeButton.setSelected(false);
            subjectButton.setSelected(false);
            versionButton.setSelected(!gradeButton.isSelected());
        } else if (v.getId() == R.id.tv_search) {
            Intent intent = new Intent(requireContext(), SearchsActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Pull-to-refresh resets to page 1 through loadGrades and keeps the current filters.
     */
    @Override
    public void onRefresh() {
        loadGrades();
    }

    /**
     * The library's page argument is not used; the fragment's own counter advances instead. For
     * example, after page 1 has loaded, the first callback requests page 2 and appends it.
     */
    @Override
    public void onLoadMore(com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder loadingView, int page) {
        DebugLog.debug("loadMore-->");
        this.page++;
        loadCourses(selectedIds.length > 0 ? selectedIds[0] : -1
                , selectedIds.length > 1 ? selectedIds[1] : -1
                , selectedIds.length > 2 ? selectedIds[2] : -1, this.page);
    }

    /**
     * The ViewEvent subscriber is registered on every resume. bindToLifecycle ends it at the
     * matching pause, so one subscription is active while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().toObservable(ViewEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent viewEvent) {
                        // Events posted before any condition list was opened have no slot to
                        // update, so they are ignored.
                        if (currentCondition == null) {
                            return;
                        }
                        if (viewEvent.type == ViewEvent.ViewEventType.SEARCH_CONDITION_SELECTED) {
                            // The spinner is shown by hand because this reload is not started by a
                            // swipe; onError turns it off.
                            extendedList.getSwipeRefreshView().setRefreshing(true);
                            page = 1;
                            // The tag is whatever getItemAtPosition returned from the condition
                            // list, which must be an Item.
                            Item item = (Item) viewEvent.tag;
                            selectedItems.put(currentCondition, item);
                            resetButtons();
                            switch (currentCondition) {
                                // A new grade invalidates the subject and version, so both ids are
                                // reset to 0 and their buttons return to the default labels.
                                case Grade:
                                    selectedIds[0] = item.getId();
                                    if (item.getId() <= 0) {
                                        gradeButton.setText(R.string.grade);
                                    } else {
                                        gradeButton.setText(item.getLabel());
                                    }
                                    analyticsParams.clear();
                                    analyticsParams.put("subjectSort", item.getLabel());
                                    MobclickAgent.onEvent(requireContext(), "chooseCourse_subject_onclick", analyticsParams);
                                    subjectButton.setText(R.string.subject);
                                    versionButton.setText(R.string.version);
                                    selectedIds[1] = 0;
                                    selectedIds[2] = 0;
                                    break;
                                // The version was already cleared by the item click listener
                                // before this event arrived.
                                case Subject:
                                    selectedIds[1] = item.getId();
                                    if (item.getId() <= 0) {
                                        subjectButton.setText(R.string.subject);
                                    } else {
                                        subjectButton.setText(item.getLabel());
                                    }
                                    analyticsParams.clear();
                                    analyticsParams.put("gradeSort", item.getLabel());
                                    MobclickAgent.onEvent(requireContext(), "chooseCourse_grade_onclick", analyticsParams);
                                    break;
                                case Version:
                                    selectedIds[2] = item.getId();
                                    if (item.getId() <= 0) {
                                        versionButton.setText(R.string.version);
                                    } else {
                                        versionButton.setText(item.getLabel());
                                    }
                                    analyticsParams.clear();
                                    analyticsParams.put("versionSort", item.getLabel());
                                    MobclickAgent.onEvent(requireContext(), "chooseCourse_version_onclick", analyticsParams);
                                    break;
                            }

                            // Every selection reloads from page 1 with all three current ids.
                            page=1;
                            int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
                            int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
                            int versionId = selectedIds.length > 2 ? selectedIds[2] : -1;
                            loadCourses(gradeId, subjectId, versionId, page);
                        } else if (viewEvent.type == ViewEvent.ViewEventType.SEARCH_CONDITION_CANCELED) {
                            // A dismissal only clears the highlight; filters and the list stay as
                            // they are.
                            resetButtons();
                        }
                    }
                });
    }

    @Override
    public String getTitle() {
        return "选课";
    }

    /**
     * Sets the starting grade, loads the grade tree if needed, and either reattaches the kept
     * adapter or requests page one. It also subscribes to FlagEvent and IndexedText for the
     * lifetime of this view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A signed-in user's own positive grade wins. Otherwise the "key_grade_id" preference is
        // used, and it is assigned even when it is not positive.
        if (SessionManager.getInstance().hasUser() == true) {
            int grade_id = SessionManager.getInstance().getUser().grade_id;
            if (grade_id > 0) {
                selectedIds[0] = grade_id;
            } else {
                String gradeId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
                selectedIds[0] = Integer.parseInt(gradeId);
            }
        } else {
            // Without a user, the stored grade is taken only when positive, so selectedIds[0]
            // keeps its previous value otherwise.
            String gradeId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
            if (Integer.valueOf(gradeId) >0 ) {
                selectedIds[0] = Integer.valueOf(gradeId);
            }

        }
        // When getArguments() is non-null, its grade id replaces the one found above, with 0 when the key is
        // missing. Subject and version are read only for a positive grade.
        if (getArguments() != null) {
            selectedIds[0] = getArguments().getInt(EXTRA_GRADE_ID, 0);
            if (selectedIds[0] > 0) {
                selectedIds[1] = getArguments().getInt(EXTRA_SUBJECT_ID, 0);
                selectedIds[2] = getArguments().getInt(EXTRA_VERSION_ID, 0);
            }
        }
        // A saved bundle can provide the grade tree under "searchCondition" and skip the network
        // call.
        if (savedInstanceState != null) {
            grades = (ArrayList<Grade>) savedInstanceState.getSerializable("searchCondition");
        }
        if (grades == null) {
            ApiRequests
                    .getGrades()
                    .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<List<Grade>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showHostMessage(e.getMessage());

                        }

                        @Override
                        public void onNext(List<Grade> grades) {
                            FindCoursesFragment.this.grades = (ArrayList<Grade>) grades;
                            restoreSelection();
                        }
                    });
        } else {
            restoreSelection();
        }
        // With no kept items, courses are requested using the current page field, which is 1
        // unless load-more had advanced it.
        if (displayItems != null && displayItems.size() > 0) {
            extendedList.setAdapter(adapter);
        } else {
            loadCourses(selectedIds.length > 0 ? selectedIds[0] : -1
                    , selectedIds.length > 1 ? selectedIds[1] : -1
                    , selectedIds.length > 2 ? selectedIds[2] : -1, page);
        }
        // Only enabled flags pass the filter. Each one drops all filters back to the user's grade
        // and reloads from page 1.
        EventBus.getDefault().toObservable(FlagEvent.class)
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW))
                .filter(new rx.functions.Func1<FlagEvent, Boolean>() {
                    @Override
                    public Boolean call(FlagEvent flagEvent) {
                        return flagEvent.enabled;
                    }
                })
                .subscribe(new rx.functions.Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent e) {
                        selectedIds[0] = 0;
                        selectedIds[1] = 0;
                        selectedIds[2] = 0;
                        selectedItems.clear();
                        subjectButton.setText(R.string.subject);
                        versionButton.setText(R.string.version);
                        page = 1;
                        // This assumes a signed-in user; the grade falls back to 0 when the user
                        // has none.
                        User currentUser = SessionManager.getInstance().getUser();
                        if (currentUser.grade_id > 0) {
                            selectedIds[0] = currentUser.grade_id;
                        }

                        // Relabels the buttons from the reset ids. When the user grade is 0, the
                        // grade button shows its default label.
                        restoreSelection();

                        int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
                        int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
                        int versionId = selectedIds.length > 2 ? selectedIds[2] : -1;
                        loadCourses(gradeId, subjectId, versionId, page);
                    }
                });
        // Bound with bindToLifecycle from onViewCreated, this subscription lasts until the view is
        // destroyed.
        EventBus.getDefault().toObservable(IndexedText.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<IndexedText>() {
                    @Override
                    public void call(IndexedText indexedText) {
                        // Index 100 re-reads the stored grade and relabels the buttons only; it
                        // does not reload the course list.
                        if (indexedText.index == 100) {
                            String gradeId = PrefsUtils.getString(requireContext(), "key_grade_id", "QualeVia_Prefs");
                            if (Integer.valueOf(gradeId) > 0) {
                                selectedIds[0] = Integer.valueOf(gradeId);
                                restoreSelection();
                            }
                        } else if (indexedText.index == 1001) {
                            if (displayItems == null || displayItems.size() == 0 || grades == null) {
                                loadGrades();
                            }
                        }
                    }
                });
    }

}
