/*
 * Lists the signed-in user's downloads that have not finished yet as a three-level tree, and lets
 * the user select and delete them. loadData runs buildItemsObservable, which walks the stored
 * download tree and flattens it into typed rows. It then hands the rows to the adapter and reports
 * the adapter's data count to an optional listener. While the fragment is resumed, it listens for
 * download progress events: a finished task triggers a full reload so that it drops out of the
 * list, and any other status updates its row in place. Entering selection mode pauses every
 * download; leaving it, or pausing the fragment, resumes them.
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
import com.qualevia.mobile.views.adapters.CacheListAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MyVideosDownLoadingFragment extends BaseFragment {

    public static MyVideosDownLoadingFragment newInstance() {
        return new MyVideosDownLoadingFragment();
    }

    private Unbinder unbinder;
    /**
     * Created in onViewCreated. loadData and the event handler dereference it, so they must run
     * only after the view exists.
     */
    CacheListAdapter adapter;

    @BindView(R.id.recycler_view)
    ExtendedRecyclerView recyclerView;
    /**
     * Optional. It receives the row count after every reload; setListener sets it and
     * clearListener drops it.
     */
    DownloadListener2 listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_video_downloading, container, false);
        // Binds recyclerView from the inflated layout. The Unbinder is kept so that onDestroyView
        // can release the view reference.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the whole list. Each call reads the tree again and replaces all adapter items, so
     * the same path serves the first load, the reload after deletion and the reload after a task
     * finishes.
     */
    public void loadData() {
        buildItemsObservable()
                .compose(getSchedulersTransformer())//线程转化
                .subscribe(new Subscriber<List<ItemData>>() {
                    // onCompleted and onError do nothing, so a failure while building leaves the
                    // current rows unchanged.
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
                                // Reads the adapter's data count after setItems. The listener gets
                                // it on every reload, including empty ones.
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
                // A null or empty root list yields an empty item list. That list is still emitted,
                // which clears the adapter.
                if (null != root && root.size() > 0) {
                    for (DownloadInfo info : root) {
                        List<DownloadInfo> fatherList = info.getFileChildren();
                        boolean isHasExistChild = false;
                        // The root row is kept only if at least one of its file children has not
                        // finished. If all have finished, or there are none, the root and its
                        // whole subtree are skipped.
                        for (DownloadInfo child : fatherList) {
                            // status 400 means the download has finished
                            if (child.downloadStatus != Downloader.FINISH) {
                                isHasExistChild = true;
                                break;
                            }
                        }
                        if (isHasExistChild) {
                            // item view types by tree level: 15 root, 6 second level, 7 leaf
                            items.add(new ItemData(15, info));
                            List<DownloadInfo> fatherChildList = info.getChildren();
                            // Example: second level A has one finished and one downloading video,
                            // and B has two finished ones. The rows become root, A, then A's
                            // downloading video; B gets no row at all.
                            for (DownloadInfo fatherChild : fatherChildList) {
                                List<DownloadInfo> video = fatherChild.getChildren();
                                boolean isHasExistChild2 = false;
                                for (DownloadInfo child : video) {
                                    if (child.downloadStatus != Downloader.FINISH) {
                                        isHasExistChild2 = true;
                                        break;
                                    }
                                }
                                // A second-level row is added only when it has at least one
                                // unfinished video. It is followed by just those videos, in list
                                // order.
                                if (isHasExistChild2) {
                                    items.add(new ItemData(6, fatherChild));
                                    for (DownloadInfo ch : video) {
                                        if (ch.downloadStatus != Downloader.FINISH) {
                                            items.add(new ItemData(7, ch));
                                        }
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
        // Returns 0 before onViewCreated has created the adapter.
        return adapter == null ? 0 : adapter.getDataCount();
    }

    public void deleteSelected() {
        if (adapter == null) {
            return;
        }
        // Captured as final so that the confirm callback deletes exactly what was selected when
        // the dialog opened.
        final SparseArray<DownloadInfo> selected = adapter.getSelectedItems();
        // With nothing selected, only a notice is shown and no task is touched.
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
                        // Iterates by index with keyAt, because SparseArray keys need not be
                        // contiguous.
                        for (int i = 0; i < size; i++) {
                            int key = selected.keyAt(i);
                            DownloadInfo value = selected.get(key);
                            CCDownloadManager.getInstance().deleteTask(value);
                        }
                        // Reloads once after all deletions so the list drops the removed tasks,
                        // then empties the selection array.
                        loadData();
                        selected.clear();
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * Toggles edit mode. It records the state for onPause, switches the adapter's edit mode, and
     * pauses all downloads on entry or resumes them all on exit.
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
     * Selects every row when true and clears the selection when false. It does not change the
     * adapter's edit mode itself.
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
     * Set only by selectAll, so onPause resumes downloads only after a selectAll(true) that has
     * not been undone.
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
        // Subscribes on every resume. bindUntilEvent with PAUSE ends the subscription at the next
        // pause, so repeated resumes do not stack handlers.
        com.qualevia.common.bus.EventBus.getDefault()
                .toObservable(DownloadProgressEvent.class)
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.PAUSE))
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<DownloadProgressEvent>() {
                    @Override
                    public void call(DownloadProgressEvent event) {
                        DownloadInfo eventTask = event.task;
                        if (eventTask != null){
                            // A finished task must leave this list, so the whole tree is rebuilt.
                            // Any other status goes to adapter.refreshCacheItem without a rebuild, and adapter
                            // is used without a null check.
                            if (eventTask.downloadStatus == Downloader.FINISH){
                                loadData();
                            }else {
                                adapter.refreshCacheItem(eventTask);
                            }
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);   //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, the frequent in-place row refreshes from progress events redraw
        // without animating.
        recyclerView.setItemAnimator(null);
        // Starts with no items; the loadData call below fills it.
        adapter = new CacheListAdapter(null);
        recyclerView.setProgressAdapter(adapter);
        loadData();
    }
}
