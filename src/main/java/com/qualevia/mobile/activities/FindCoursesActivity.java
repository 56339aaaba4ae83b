/*
 * Shows a paged two-column grid of courses filtered by grade, subject and version, with three
 * buttons that open a picker dialog for each filter. The grade list, where each Grade carries its
 * own subject and version lists, is fetched once or restored from saved state. The picked item
 * comes back over the event bus into onConditionEvent, which updates selectedIds and the button
 * labels and reloads from page 1. Every reload goes through loadCourses, which drops any response
 * that no longer matches the current page and ids. The swipe refresh, the adapter's load-more
 * callback and REFRESH status events all trigger it.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.fragments.ConditionDialogFragment;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.adapter.ContentAdapter2;
import com.qualevia.online.R;

import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindCoursesActivity extends BaseActivity implements View.OnClickListener {

    public static final String GRADE_ID_EXTRA = "FIND_COURSES_GRADE_ID";
    public static final String SUBJECT_ID_EXTRA = "FIND_COURSES_SUBJECT_ID";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ContentAdapter2 adapter;
    private Button gradeButton;
    private Button subjectButton;
    private Button versionButton;
    private int currentPage = 1;
    private int totalCount;
    private int pageNumber;
    private int pageCount;
    private ArrayList<Grade> gradeList;
    private ArrayList<Item> conditionItems;
    /**
     * Holds the picked Item per filter. Entries are not removed when a grade change resets the
     * ids, so a stored Item can be stale; restoreLabel guards against this by comparing ids.
     */
    private Map<ConditionType, Item> selectedConditions = new HashMap<>();
    /**
     * Ids of the current filters, indexed 0 for grade, 1 for subject and 2 for version. A value of
     * 0 or below means no filter. These are the values sent to the course request.
     */
    private int[] selectedIds = new int[3];
    /**
     * Set by showConditionDialog before its own checks. While it is null, onConditionEvent ignores
     * every picker event.
     */
    private ConditionType currentConditionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_courses);
        // the condition dialog reports the picked item through the bus
        com.qualevia.common.bus.EventBus.getDefault().toObservable(ViewEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onConditionEvent);
    }

    /**
     * Looks up the views and wires the grid, the filters and the loaders. It also starts the first
     * load of page 1 with whatever ids came from the intent or saved state.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleRes(R.string.title_activity_find_courses);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        gradeButton = (Button) findViewById(R.id.grades_spinner);
        subjectButton = (Button) findViewById(R.id.subjects_spinner);
        versionButton = (Button) findViewById(R.id.versions_spinner);

        gradeButton.setOnClickListener(this);
        subjectButton.setOnClickListener(this);
        versionButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                // Asking for a position past the adapter's count yields a span of 0 instead of
                // touching the adapter. Footer and empty rows span both columns, so they sit alone
                // under the two-item rows.
                if (position < adapter.getItemCount()) {
                    // view types 11 and 12 take both columns
                    switch (adapter.getItemViewType(position)) {
                        case ContentAdapter2.TYPE_LOAD_MORE:
                        case ContentAdapter2.TYPE_EMPTY:
                            spanSize = 2;
                            break;
                        default:
                            spanSize = 1;
                            break;
                    }
                } else {
                    spanSize = 0;
                }
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ContentAdapter2(2);
        recyclerView.setAdapter(adapter);

        // The subject extra is only read when a positive grade id was passed, since subjects are
        // looked up inside the chosen grade. For example, grade 0 with subject 5 leaves both ids
        // at 0.
        selectedIds[0] = getIntent().getIntExtra(GRADE_ID_EXTRA, 0);
        if (selectedIds[0] > 0) {
            selectedIds[1] = getIntent().getIntExtra(SUBJECT_ID_EXTRA, 0);
        }

        // Restored ids and conditions replace the intent values. Each label is only set back when
        // the stored Item still has the same positive id.
        if (savedInstanceState != null) {
            gradeList = (ArrayList<Grade>) savedInstanceState.getSerializable("searchCondition");
            int[] savedIds = savedInstanceState.getIntArray("selectedIds");
            if (savedIds != null) {
                selectedIds = savedIds;
            }
            Map<ConditionType, Item> savedConditions =
                    (Map<ConditionType, Item>) savedInstanceState.getSerializable("selectedConditions");
            if (savedConditions != null) {
                selectedConditions = savedConditions;
            }
            restoreLabel(ConditionType.Grade, gradeButton, 0);
            restoreLabel(ConditionType.Subject, subjectButton, 1);
            restoreLabel(ConditionType.Version, versionButton, 2);
        }
        // A saved grade list skips the network call. Otherwise grades are fetched on the io
        // scheduler and handled on the main thread.
        if (gradeList == null) {
            ApiRequests.getGrades()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showTip(e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            restoreSelection((List<Grade>) o);
                        }

                        // Matches the intent's grade id against the fetched list, then looks for
                        // the subject only within that grade's subjects. Both the Item and the
                        // label are set for each match. The version is never restored here, and an
                        // id with no match leaves the default label.
                        public void restoreSelection(List<Grade> data) {
                            gradeList = (ArrayList<Grade>) data;
                            if (gradeList != null && gradeList.size() > 0) {
                                int count = gradeList.size();
                                if (selectedIds[0] > 0) {
                                    for (int i = 0; i < count; i++) {
                                        if (selectedIds[0] == gradeList.get(i).getId()) {
                                            selectedConditions.put(ConditionType.Grade, gradeList.get(i));
                                            gradeButton.setText(gradeList.get(i).getLabel());
                                            ArrayList<Item> subjectList = gradeList.get(i).subjects;
                                            if (selectedIds[1] > 0 && subjectList != null && subjectList.size() > 0) {
                                                int subjectCount = subjectList.size();
                                                for (int j = 0; j < subjectCount; j++) {
                                                    if (selectedIds[1] == subjectList.get(j).getId()) {
                                                        selectedConditions.put(ConditionType.Subject, subjectList.get(j));
                                                        subjectButton.setText(subjectList.get(j).getLabel());
                                                        break;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        }

        // Disabling the layout while loading blocks a second pull until loadCourses re-enables it,
        // in either its success or its error path.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setEnabled(false);
                refreshLayout.setRefreshing(true);
                currentPage = 1;
                int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
                int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
                int versionId = selectedIds.length > 2 ? selectedIds[2] : -1;
                loadCourses(gradeId, subjectId, versionId, currentPage);
            }
        });
        // Asks for currentPage, which showCourses has already advanced past the last page it
        // received.
        adapter.setOnLoadMoreListener(new ContentAdapter2.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                int gradeId = selectedIds.length > 0 ? selectedIds[0] : -1;
                int subjectId = selectedIds.length > 1 ? selectedIds[1] : -1;
                int versionId = selectedIds.length > 2 ? selectedIds[2] : -1;
                loadCourses(gradeId, subjectId, versionId, currentPage);
            }
        });
        // Both the refresh spinner and the progress view are cleared by the first response or
        // error.
        refreshLayout.setRefreshing(true);
        loadCourses(selectedIds.length > 0 ? selectedIds[0] : -1,
                selectedIds.length > 1 ? selectedIds[1] : -1,
                selectedIds.length > 2 ? selectedIds[2] : -1,
                currentPage);
        showProgress();
    }

    /**
     * Fetches one page for the given ids and fills the adapter. The parameter pageNumber hides the
     * field of the same name, so the field is written through FindCoursesActivity.this.
     */
    private void loadCourses(int gradeId, int subjectId, int versionId, int pageNumber) {
        ApiRequests.getCourseListPage(gradeId, subjectId, versionId, pageNumber, "")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the loader state is reset and the empty view is shown, even when
                    // earlier pages are already in the list.
                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        dismissProgress();
                        adapter.setLoadMore(false);
                        adapter.showEmpty(R.drawable.icon_nothing, (String) null);
                        showTip(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        showCourses((Map<String, Object>) o);
                    }

                    public void showCourses(Map<String, Object> response) {
                        // Drops a response if the user changed a filter or the page moved on while
                        // it was in flight. For example, a page-1 reply for grade 3 that arrives
                        // after grade 4 was picked changes nothing.
                        if (pageNumber != currentPage || gradeId != selectedIds[0]
                                || subjectId != selectedIds[1] || versionId != selectedIds[2]) {
                            return;
                        }
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        dismissProgress();
                        // A page 1 result replaces the list, while any later page is appended.
                        if (currentPage <= 1) {
                            adapter.clear();
                            adapter.setLoadMore(false);
                        }
                        if (response != null) {
                            ArrayList courseList = (ArrayList) response.get("courses");
                            // These casts assume that totalCount, pn and pageCount are present as
                            // Integer values in the response map.
                            totalCount = (Integer) response.get("totalCount");
                            FindCoursesActivity.this.pageNumber = (Integer) response.get("pn");
                            pageCount = (Integer) response.get("pageCount");
                            if (courseList != null && courseList.size() > 0) {
                                adapter.removeEmptyView();
                                // The page counter only advances when the page has items. A
                                // load-more item is appended after each page's courses.
                                currentPage++;
                                courseList.add(adapter.newLoadMoreItem());
                                adapter.addItems(courseList);
                                adapter.setLoadMore(false);
                            } else {
                                adapter.setLoadMore(true);
                                adapter.showEmpty(R.drawable.icon_nothing, (String) null);
                            }
                        } else {
                            adapter.setLoadMore(true);
                            adapter.showEmpty(R.drawable.icon_nothing, (String) null);
                        }
                    }
                });
    }

    /**
     * Applies a pick from the condition dialog to the dialog type that was opened last. Any pick
     * reloads from page 1, and a cancel only clears the highlighted buttons.
     */
    public void onConditionEvent(ViewEvent event) {
        if (currentConditionType != null) {
            if (event.type == ViewEvent.ViewEventType.SEARCH_CONDITION_SELECTED) {
                refreshLayout.setRefreshing(true);
                currentPage = 1;
                Item item = (Item) event.tag;
                selectedConditions.put(currentConditionType, item);
                clearSpinnerSelection();
                switch (currentConditionType) {
                    // A new grade clears the subject and version ids and labels, because those
                    // lists belong to the previous grade. A grade item with an id of 0 or below
                    // resets the label to the generic text.
                    case Grade:
                        selectedIds[0] = item.getId();
                        if (item.getId() <= 0) {
                            gradeButton.setText(R.string.grade);
                        } else {
                            gradeButton.setText(item.getLabel());
                        }
                        subjectButton.setText(R.string.subject);
                        versionButton.setText(R.string.version);
                        selectedIds[1] = 0;
                        selectedIds[2] = 0;
                        break;
                    case Subject:
                        selectedIds[1] = item.getId();
                        if (item.getId() <= 0) {
                            subjectButton.setText(R.string.subject);
                        } else {
                            subjectButton.setText(item.getLabel());
                        }
                        break;
                    case Version:
                        selectedIds[2] = item.getId();
                        if (item.getId() <= 0) {
                            versionButton.setText(R.string.version);
                        } else {
                            versionButton.setText(item.getLabel());
                        }
                        break;
                }
                currentPage = 1;
                loadCourses(selectedIds.length > 0 ? selectedIds[0] : -1,
                        selectedIds.length > 1 ? selectedIds[1] : -1,
                        selectedIds.length > 2 ? selectedIds[2] : -1,
                        currentPage);
            } else if (event.type == ViewEvent.ViewEventType.SEARCH_CONDITION_CANCELED) {
                clearSpinnerSelection();
            }
        }
    }

    /**
     * A REFRESH status event restarts from page 1 with the current filters. Other event types only
     * reach the base class.
     */
    @Override
    public void onStatusEvent(StatusEvent event) {
        super.onStatusEvent(event);
        switch (event.type) {
            case REFRESH:
                refreshLayout.setRefreshing(true);
                currentPage = 1;
                loadCourses(selectedIds.length > 0 ? selectedIds[0] : -1,
                        selectedIds.length > 1 ? selectedIds[1] : -1,
                        selectedIds.length > 2 ? selectedIds[2] : -1,
                        currentPage);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("searchCondition", gradeList);
        outState.putIntArray("selectedIds", selectedIds);
        // The map is copied into a HashMap so it can be stored as a Serializable. A restored value
        // is cast back to Map in initToolbar.
        outState.putSerializable("selectedConditions", new HashMap<>(selectedConditions));
    }

    /**
     * Sets a button's label from the stored Item only if its id is positive and equals selectedIds
     * at the given index. This hides a stale subject or version whose id was reset after a grade
     * change.
     */
    private void restoreLabel(ConditionType type, Button button, int index) {
        Item item = selectedConditions.get(type);
        if (item != null && selectedIds[index] > 0 && item.getId() == selectedIds[index]) {
            button.setText(item.getLabel());
        }
    }

    /**
     * Toggles the highlight on the tapped button and opens its picker. The bottom of the button's
     * parent LinearLayout is passed as the dialog's top margin, so the dialog opens below the
     * filter row.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.grades_spinner) {
            gradeButton.setSelected(!gradeButton.isSelected());
            subjectButton.setSelected(false);
            versionButton.setSelected(false);
            showConditionDialog(ConditionType.Grade, ((LinearLayout) gradeButton.getParent()).getBottom());
        } else if (view.getId() == R.id.subjects_spinner) {
            // Subject and version need a grade first, because their lists hang off the selected
            // grade.
            if (selectedIds[0] <= 0) {
                // Subject and version stay closed until a positive grade id is set, and the user
                // gets a tip instead.
                showTip("请先选择年级");
            } else {
                showConditionDialog(ConditionType.Subject, ((LinearLayout) subjectButton.getParent()).getBottom());
                gradeButton.setSelected(false);
                // gradeButton was just deselected, so this marks the subject button as selected.
                subjectButton.setSelected(!gradeButton.isSelected());
                versionButton.setSelected(false);
            }
        } else if (view.getId() == R.id.versions_spinner) {
            if (selectedIds[0] <= 0) {
                showTip("请先选择年级");
            } else {
                showConditionDialog(ConditionType.Version, ((LinearLayout) versionButton.getParent()).getBottom());
                gradeButton.setSelected(false);
                subjectButton.setSelected(false);
                versionButton.setSelected(!gradeButton.isSelected());
            }
        }
    }

    /**
     * Opens the picker for one condition type, passing its item list and the current id. Nothing
     * opens while gradeList is still null or empty. Subject and version also need a Grade
     * in selectedConditions.
     */
    private void showConditionDialog(ConditionType conditionType, int topMargin) {
        currentConditionType = conditionType;
        if (gradeList != null && gradeList.size() > 0) {
            Bundle args = new Bundle();
            args.putInt("top_margin", topMargin);
            args.putBoolean("cancelable_on_touch_outside", true);
            // Only Grade items are stored under the Grade key, by restoreSelection and by
            // onConditionEvent when the Grade dialog was open, which makes this cast hold.
            Grade grade = (Grade) selectedConditions.get(ConditionType.Grade);
            switch (currentConditionType) {
                case Grade:
                    args.putSerializable("condition_items", gradeList);
                    args.putInt("id", selectedIds[0]);
                    break;
                case Subject:
                    if (grade != null) {
                        conditionItems = grade.subjects;
                        args.putSerializable("condition_items", conditionItems);
                        args.putInt("id", selectedIds[1]);
                    } else {
                        return;
                    }
                    break;
                case Version:
                    if (grade != null) {
                        conditionItems = grade.versions;
                        args.putSerializable("condition_items", conditionItems);
                        args.putInt("id", selectedIds[2]);
                    } else {
                        return;
                    }
                    break;
            }
            // The dialog gets the item list, the currently selected id for that type, the top
            // margin and a flag to close on an outside touch.
            ConditionDialogFragment.newInstance(args).show(getSupportFragmentManager(), "conditionDialog");
        }
    }

    /**
     * Restores all three default labels and clears the highlight, but leaves selectedIds and
     * selectedConditions unchanged.
     */
    private void resetSpinners() {
        gradeButton.setText(R.string.grade);
        subjectButton.setText(R.string.subject);
        versionButton.setText(R.string.version);
        clearSpinnerSelection();
    }

    private void clearSpinnerSelection() {
        gradeButton.setSelected(false);
        subjectButton.setSelected(false);
        versionButton.setSelected(false);
    }

    /**
     * Keys for selectedConditions and the type the open dialog stands for. Grade, Subject and
     * Version match selectedIds indexes 0, 1 and 2.
     */
    private enum ConditionType {
        Grade,
        Subject,
        Version
    }
}
