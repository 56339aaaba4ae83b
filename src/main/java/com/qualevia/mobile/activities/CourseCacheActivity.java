/*
 * Lets the user pick sections of a course and queue them for offline download. initToolbar reads
 * the Course from the intent, loads its chapter list into a checkable CacheSectionAdapter, and
 * links every Section item back to the course through setChapterCourses before the list reaches
 * the adapter. The select-all button toggles between selecting everything and clearing, with its
 * label updated by onSelectionCountChanged; the download button gets a download task for each
 * selected section from CCDownloadManager and posts one ADD_CC_DOWNLOAD status event. That status
 * event, and any DownloadProgressEvent whose task has finished, redraw the list so download states
 * stay current.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.ccplay.cache.CCDownloadManager;
import com.qualevia.mobile.ccplay.cache.DownloadProgressEvent;
import com.bokecc.sdk.mobile.download.Downloader;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.CacheSectionAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.List;

import rx.Subscriber;

public class CourseCacheActivity extends BaseActivity implements View.OnClickListener, CacheSectionAdapter.SelectionListener {
    public static final String courseCacheModelExtra = "course_cache_model";

    private ExtendedRecyclerView recyclerView;
    private TextView titleView;
    private Button selectAllButton;

    private CacheSectionAdapter adapter;

    private int pageNumber = 1;
    private int pageSize = 5;

    private Course course;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIcon(R.drawable.title_back);
        titleView = (TextView) findViewById(R.id.tv_name);
        selectAllButton = (Button) findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(this);
        Button downloadBtn = (Button) findViewById(R.id.btn_download);
        downloadBtn.setOnClickListener(this);
        recyclerView = (ExtendedRecyclerView) findViewById(R.id.recycler_view);
        course = (Course) getIntent().getSerializableExtra(courseCacheModelExtra);
        if (course != null) {
            titleView.setText(course.name);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts with no data; items are added once the chapter list arrives.
        adapter = new CacheSectionAdapter(null);
        adapter.setCheckable(true);
        recyclerView.setProgressAdapter(adapter);
        // Without a course no request is made and the title stays unset.
        if (course != null) {
        ApiRequests.getChapterList(course.id)
                .doOnNext(new rx.functions.Action1<List<ItemData>>() {
                    @Override
                    public void call(List<ItemData> items) {
                        setChapterCourses(items);
                    }
                })
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ItemData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // show the list's empty state
                        recyclerView.setState(ExtendedRecyclerView.STATE_EMPTY);
                    }

                    @Override
                    public void onNext(List<ItemData> list) {
                        adapter.addItems(list);
                        // The selection listener is registered only after the items arrive.
                        adapter.setSelectionListener(CourseCacheActivity.this);
                    }
                });
        }
        // Bound until DESTROY rather than pause, so finished downloads still update the list while
        // the screen is in the background.
        com.qualevia.common.bus.EventBus.getDefault().toObservable(DownloadProgressEvent.class)
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<DownloadProgressEvent>() {
                    @Override
                    public void call(DownloadProgressEvent downloadProgressEvent) {
                        // Only a task whose status equals Downloader.FINISH triggers a redraw;
                        // progress updates in between are ignored.
                        if (adapter != null && downloadProgressEvent != null && downloadProgressEvent.task.downloadStatus == Downloader.FINISH) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onSelectionCountChanged(int selectedCount) {
        // The label flips to "取消" when every section counted by getCheckedSections is selected,
        // e.g. 5 of 5, and back to "全选" otherwise, e.g. 4 of 5.
        if (selectedCount == adapter.getCheckedSections().size()) {
            selectAllButton.setText("取消");
        } else {
            selectAllButton.setText("全选");
        }
    }

    @Override
    public void onStatusEvent(StatusEvent event) {
        super.onStatusEvent(event);
        if (event.type == StatusEvent.StatusType.ADD_CC_DOWNLOAD) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_all:
                if (adapter != null) {
                    // Uses the same comparison as the label, so the button clears a full selection
                    // and otherwise selects all.
                    if (adapter.getSelectedMap().size() == adapter.getCheckedSections().size()) {
                        adapter.clearSelection();
                    } else {
                        adapter.selectAll();
                    }
                }
                break;
            case R.id.btn_download:
                SparseArray<Section> sections = adapter.getSelectedMap();
                // An empty or null selection shows a dialog and queues nothing.
                if (sections == null || sections.size() < 1) {
                    new AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
                            .setMessage("请先选择需要缓存的节")
                            .setPositiveButton("知道了", null)
                            .show();
                    return;
                }
                int size = sections.size();
                if (size > 0) {
                    // The SparseArray is walked by index, using keyAt to fetch each selected
                    // section; one event is posted for the whole batch.
                    for (int i = 0; i < size; i++) {
                        Section section = sections.get(sections.keyAt(i));
                        CCDownloadManager.getInstance().getOrCreateTask(section);
                    }
                    com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.ADD_CC_DOWNLOAD));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_cache);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Gives each Section item in a loaded list a reference to this screen's course through its
     * chapter; a null list is ignored.
     */
    public void setChapterCourses(List<ItemData> objectList) {
        if (objectList != null) {
            for (ItemData item : objectList) {
                // item type 7 holds a Section
                if (item.type == 7) {
                    ((Section) item.data).chapter.course = course;
                }
            }
        }
    }
}
