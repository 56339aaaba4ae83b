/*
 * Lists the signed-in user's finished downloads as a three-level tree, and lets the user select
 * and delete them. loadData runs buildItemsObservable, which walks the stored download tree and
 * keeps only finished videos. It then passes the flat rows to the adapter and reports the
 * adapter's data count to an optional listener. While the fragment is resumed, it reloads the
 * whole list each time a progress event reports a finished task, and ignores every other status.
 * Entering selection mode pauses every download; leaving it, or pausing the fragment, resumes
 * them.
 */
package com.qualevia.mobile.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevia.mobile.ccplay.DownloadListener2;
import com.qualevia.mobile.ccplay.cache.CCDownloadManager;
import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.ccplay.cache.DownloadInfoHelper;
import com.qualevia.mobile.ccplay.cache.DownloadProgressEvent;
import com.bokecc.sdk.mobile.download.Downloader;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.views.adapters.DownloadListAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MyVideosDownloadFinishFragment extends BaseFragment {

    public static MyVideosDownloadFinishFragment newInstance() {
        return new MyVideosDownloadFinishFragment();
    }

    private Unbinder unbinder;
    /**
     * Created in onViewCreated. loadData dereferences it, so a reload must not run before the view
     * exists.
     */
    DownloadListAdapter adapter;

    @BindView(R.id.recycler_view)
    ExtendedRecyclerView recyclerView;
    /**
     * Optional. It receives the row count after each reload and is dropped by clearListener.
     */
    DownloadListener2 listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_video_downloaded, container, false);
        // Keeps the Unbinder so that onDestroyView can clear the bound recyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Reads the tree again and replaces all adapter items. It is used for the first load, after
     * deletion and when a task finishes.
     */
    public void loadData() {
        buildItemsObservable()
                .compose(getSchedulersTransformer())//线程转化
                .subscribe(new Subscriber<List<ItemData>>() {
                    // Both terminal callbacks are empty, so a failed build keeps the rows already
                    // shown.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ItemData> list) {
                        adapter.setItems(list);
                        if (listener != null) {
                            listener.onProgress(adapter.getDataCount());
                        }
                    }
                });

    }

    /**
     * 构建数据
     */
    public Observable<List<ItemData>> buildItemsObservable() {
        return Observable.create(new Observable.OnSubscribe<List<ItemData>>() {
            @Override
            public void call(Subscriber<? super List<ItemData>> apiSubscriber) {


                // Runs once per subscription. A session user must be present, since user_id is
                // read from it directly.
                List<DownloadInfo> root = DownloadInfoHelper.findRootsByUserId(SessionManager.getInstance().getUser().user_id);
                List<ItemData> items = new ArrayList<>();
                // Null or empty roots still produce an emitted empty list, which clears the
                // adapter.
                if (null != root && root.size() > 0) {
                    for (DownloadInfo info : root) {
                        List<DownloadInfo> fatherList = info.getFileChildren();
                        boolean isHasExistChild = false;
                        // The root row is kept only if at least one file child has finished.
                        // Otherwise the whole subtree is skipped.
                        for (DownloadInfo child : fatherList) {
                            // status 400 means the download has finished
                            if (child.downloadStatus == Downloader.FINISH) {
                                isHasExistChild = true;
                                break;
                            }
                        }
                        if (isHasExistChild) {
                            // item view types by tree level: 15 root, 6 second level, 7 leaf
                            items.add(new ItemData(15, info));
                            List<DownloadInfo> fatherChildList = info.getChildren();
                            // Example: second level A has one finished and one downloading video,
                            // and B has two finished ones. The rows become root, A, A's finished
                            // video, B, then both of B's videos.
                            for (DownloadInfo fatherChild : fatherChildList) {
                                List<DownloadInfo> video = fatherChild.getChildren();
                                boolean isHaveShownSecond = false;
                                // The second-level row is inserted lazily, just before its first
                                // finished video. A level with no finished videos therefore gets
                                // no row, and a single pass is enough.
                                for (DownloadInfo ch2 : video) {
                                    if (ch2.downloadStatus == Downloader.FINISH) {
                                        if (!isHaveShownSecond){
                                            isHaveShownSecond = true;
                                            items.add(new ItemData(6, fatherChild));
                                        }
                                        items.add(new ItemData(7, ch2));
                                    }
                                }
                            }
                        }
                    }
                }
                // Emits exactly one list and then completes.
                apiSubscriber.onNext(items);
                apiSubscriber.onCompleted();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public int getItemCount() {
        // Returns 0 before the adapter exists.
        return adapter == null ? 0 : adapter.getDataCount();
    }

    public void deleteSelected() {
        if (adapter == null) {
            return;
        }
        // Held as final so that the confirm callback works on the selection as it was when the
        // dialog opened.
        final SparseArray<DownloadInfo> selected = adapter.getSelectedItems();
        // An empty or null selection only shows a notice.
        if (selected == null || selected.size() < 1) {
            new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle)
                    .setMessage("没有要删除的内容")
                    .setPositiveButton("知道了", null)
                    .show();
            return;
        }
        new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogStyle)
                .setMessage("确定删除所选项吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (adapter == null) {
                            return;
                        }
                        int size = selected.size();
                        // Walks the SparseArray by index via keyAt, since its keys can have gaps.
                        for (int i = 0; i < size; i++) {
                            int key = selected.keyAt(i);
                            DownloadInfo value = selected.get(key);
                            CCDownloadManager.getInstance().deleteTask(value);
                        }
                        // One reload after all deletions, then the selection array is emptied.
                        loadData();
                        selected.clear();
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * Toggles edit mode. It stores the state for onPause, forwards it to the adapter, and pauses
     * all downloads on entry or resumes them all on exit.
     */
    public void selectAll(boolean isSelected) {
        inEditMode = isSelected;
        if (adapter != null) {
            adapter.setEditMode(isSelected);
        }
        if (isSelected) {
            CCDownloadManager.getInstance().pauseAll();
        } else {
            CCDownloadManager.getInstance().resumeAll();
        }
    }

    /**
     * Selects all rows when true and clears the selection when false. The adapter's edit mode is
     * left as it is.
     */
    public void setEditMode(boolean isEnterEditMode) {
        if (adapter != null) {
            if (isEnterEditMode) {
                adapter.selectAll();
            } else {
                adapter.clearSelection();
            }
        }
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Written only by selectAll. onPause reads it to decide whether downloads must be resumed.
     */
    private boolean inEditMode;

    /**
     * If edit mode is active, this hook leaves it, which resumes all downloads.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (inEditMode) {
            selectAll(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new subscription on each resume, ended at the next pause by bindUntilEvent, so
        // handlers never stack.
        com.qualevia.common.bus.EventBus.getDefault()
                .toObservable(DownloadProgressEvent.class)
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.PAUSE))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<DownloadProgressEvent>() {
                    @Override
                    public void call(DownloadProgressEvent event) {
                        DownloadInfo eventTask = event.task;
                        // A newly finished task must appear here, so a finished status triggers a
                        // full reload. Progress of unfinished tasks cannot change this list.
                        if (eventTask != null && eventTask.downloadStatus == Downloader.FINISH) {
                            loadData();
                        }

                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);   //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // No item animator is set, so full reloads redraw rows without animating.
        recyclerView.setItemAnimator(null);
        // Starts empty; the loadData call below fills it.
        adapter = new DownloadListAdapter(null);
        recyclerView.setProgressAdapter(adapter);
        loadData();
    }
}
