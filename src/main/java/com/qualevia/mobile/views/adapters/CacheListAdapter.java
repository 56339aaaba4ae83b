/*
 * Shows the list of unfinished downloads as a RecyclerView adapter over ItemData rows. Type 6 rows
 * show a chapter name, type 15 rows open a course detail when clicked, and type 7 rows show a
 * DownloadInfo's name, progress, sizes and status with a button that pauses or requeues the task.
 * setEditMode turns on check images, and toggleSelection, selectAll and clearSelection keep
 * selectedItems keyed by adapter position, redraw the affected rows and report the new count to
 * the CacheSelectionListener. refreshCacheItem is the entry point for download updates, swapping
 * the matching row's DownloadInfo and redrawing only that row. Because selections are keyed by
 * position, a selection refers to whatever entry sits at that position when it is read.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualevia.mobile.ccplay.cache.CCDownloadManager;
import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.bokecc.sdk.mobile.download.Downloader;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.utils.FileCache;
import com.qualevia.online.R;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.List;

/**
 * Adapter for cache entries still downloading. A row's type is the type field of its ItemData entry: 6, 15
 * or 7. Only type 7 rows can be selected and show a download status.
 */
public class CacheListAdapter extends com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter<ItemData> {

    /**
     * Selected DownloadInfo objects keyed by adapter position; a present key is what makes
     * onBindViewHolder draw the checked image. getSelectedItems hands out this same live map.
     */
    SparseArray<DownloadInfo> selectedItems = new SparseArray<>();
    /**
     * While true, type 7 rows show the check image, a row click toggles selection, and the status
     * button does nothing.
     */
    private boolean selectMode;
    /**
     * Optional; every selection change passes the new count to it, and a null listener is skipped.
     */
    CacheSelectionListener listener;

    public CacheListAdapter(List<ItemData> dataSet) {
        super(dataSet);
    }

    /**
     * Returns the adapter's own SparseArray, so the caller sees later selection changes and any
     * change it makes alters the adapter's selection too.
     */
    public SparseArray<DownloadInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Flips selection of one row: calling it twice on position 3 of a type 7 row first adds then
     * removes key 3, reporting the count after each call.
     */
    public void toggleSelection(int position) {
        // Positions at or past the end are ignored.
        if (position >= getItemCount()) return;
        ItemData item = items.get(position);

        if (item.type == 7) {
            DownloadInfo downloadinfo = (DownloadInfo) item.data;
            // A stored entry means the row is selected, so it is removed; otherwise the row's
            // DownloadInfo is stored under its position.
            if (selectedItems.get(position) != null) {
                selectedItems.delete(position);
            } else {
                selectedItems.put(position, downloadinfo);
            }
            // Redraws only this row so its check image follows the new state.
            notifyItemChanged(position);
            if (listener != null) {
                listener.onSelectionChanged(selectedItems.size());
            }
        }
    }

    /**
     * Redraws only the first type 7 row whose DownloadInfo equals the given one, with matching
     * done through DownloadInfo.equals. The loop stops at that row even when it is not replaced. A
     * null items makes this a no-op.
     */
    public void refreshCacheItem(DownloadInfo downloadInfo){
        if(items==null){
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).type==7){
                DownloadInfo halfClassInfo = (DownloadInfo) items.get(i).data;
                if(halfClassInfo.equals(downloadInfo)){
                    // 状态为 400 的条目不再替换
                    if(halfClassInfo.downloadStatus!=Downloader.FINISH){
                        // A fresh type 7 ItemData holding the caller's object replaces the old
                        // one, so the row binds the latest progress and status rather than the
                        // previous DownloadInfo.
                        items.set(i,new ItemData(7,downloadInfo));
                        notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder holder, final int position) {
        // item.data is cast to DownloadInfo for every row type, so type 6 and type 15 entries must
        // also hold a DownloadInfo or the cast throws ClassCastException.
        final ItemData item = items.get(position);
        final DownloadInfo info = (DownloadInfo) item.data;
        switch (item.type) {
            case 6:
                holder.setText(R.id.tv_chapter_name, info.fileName);
                break;

            case 15:

                holder.setText(R.id.tv_name, info.fileName);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's context is cast to Activity, so the list must be shown inside
                        // an Activity context.
                        ActivityLauncher.getInstance().openNewCourseDetail((Activity) holder.itemView.getContext(), info.fileId);
                    }
                });

                break;

            case 7:
                final ImageView imgCheck = (ImageView) holder.getView(R.id.img_check);
                final ImageView imgDownloadStatus = (ImageView) holder.getView(R.id.tv_info);
                TextView tv_classname = (TextView) holder.getView(R.id.tv_name);
                TextView tvSize = (TextView) holder.getView(R.id.tv_size);
                TextView tvSpeed = (TextView) holder.getView(R.id.tv_speed);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                RoundCornerProgressBar progressBar = (RoundCornerProgressBar) holder.getView(R.id.progress);
                // Check visibility follows edit mode and its image follows selectedItems, so one
                // notifyDataSetChanged brings every row in line with both.
                if (selectMode) {//点击编辑出现
                    imgCheck.setVisibility(View.VISIBLE);
                } else {//点击编辑消失
                    imgCheck.setVisibility(View.GONE);
                }

                if (selectedItems.get(position) != null) {//是否选中
                    imgCheck.setImageResource(R.drawable.icon_checked);
                } else {
                    imgCheck.setImageResource(R.drawable.icon_unchecked);
                }

                // The click listener captures the position from this bind, and a row click toggles
                // selection only in edit mode.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectMode) {
                            toggleSelection(position);
                        }
                    }
                });


                imgDownloadStatus.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The status button is ignored in edit mode. Statuses 100 and 200
                                // pause the task; 300, 600 and 700 requeue it; any other status
                                // does nothing.
                                if (!selectMode) {
                                    switch (info.downloadStatus) {
                                        case Downloader.WAIT:
                                        case Downloader.DOWNLOAD:
                                            CCDownloadManager.getInstance().pauseTask(info);
                                            notifyItemChanged(position);
                                            break;
                                        case Downloader.PAUSE:
                                        case DownloadCCVideoService.STATUS_ERROR:
                                        case DownloadCCVideoService.STATUS_NO_SPACE:
                                        //不足100M 提示用户空间不足
                                        if (FileCache.getAvailableExternalBytes() < 1024 * 1024 * 100) {
                                            // The threshold is 1024 * 1024 * 100 = 104,857,600
                                            // free external bytes; below it only the dialog shows
                                            // and the task is not requeued.
                                            new AlertDialog.Builder(holder.itemView.getContext(), R.style.CustomAlertDialogStyle)
                                                    .setMessage("容量空间不足，为保护您的设备已为您自动暂停，请清理后继续").setPositiveButton("知道了", null).show();
                                        } else {
                                            // After requeueing, the row is redrawn from the same
                                            // DownloadInfo object that was handed to the manager.
                                            CCDownloadManager.getInstance().requeueTask(info);
                                            notifyItemChanged(position);
                                        }
                                        break;
                                }
                                }
                            }
                        }
                );

                tv_classname.setText(info.fileName);

                //设置进度条
                progressBar.setProgress(info.getProgress());
                //设置容量
                tvSize.setText(common.app.base.utils.StringUtils2.formatSize(info.downloadSize).concat("/").concat(common.app.base.utils.StringUtils2.formatSize(info.totalSize)));
                // Each listed status sets both the text and the icon, so a recycled view does not
                // keep another row's status.
                switch (info.downloadStatus) {
                    case Downloader.PAUSE: {
                        tvStatus.setText("已暂停");
                        imgDownloadStatus.setImageResource(R.drawable.ico_xiazai);
                    }

                    break;
                    case Downloader.DOWNLOAD: {
                        tvStatus.setText("正在缓存");
                        imgDownloadStatus.setImageResource(R.drawable.ico_zanting);
                    }
                    break;

                    case DownloadCCVideoService.STATUS_ERROR: {
                        tvStatus.setText("缓存失败");
                        imgDownloadStatus.setImageResource(R.drawable.icon_failed);
                    }

                    break;

                    case Downloader.WAIT: {
                        tvStatus.setText("等待缓存");
                        imgDownloadStatus.setImageResource(R.drawable.ico_dengdai);
                    }
                    break;

                    case DownloadCCVideoService.STATUS_NO_SPACE:
                        tvStatus.setText("容量不足");
                        imgDownloadStatus.setImageResource(R.drawable.ico_xiazai);
                        break;


                    // Any status not listed clears the icon, its background color and the text.
                    default:
                        imgDownloadStatus.setBackgroundColor(0);
                        imgDownloadStatus.setImageDrawable(null);
                        tvStatus.setText("");
                        break;
                }
                break;
        }
    }

    /**
     * Marks every type 7 row: for row types [6, 7, 7, 15, 7] the keys become 1, 2 and 4 and the
     * listener gets 3. Rows that were already selected are overwritten with the same object, so
     * the count never goes above the number of type 7 rows.
     */
    public void selectAll() {
        int count = items.size();

        int i = 0;
        while (i < count) {
            ItemData item = items.get(i);
            if (item.type == 7) {
                DownloadInfo downloadinfo = (DownloadInfo) item.data;
                selectedItems.put(i, downloadinfo);
            }

            i++;
        }
        // A full redraw is used because any number of rows may have changed.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedItems.size());
        }
    }

    /**
     * Entering edit mode only redraws to show the check images; leaving it runs clearSelection,
     * which empties selectedItems, redraws and reports 0.
     */
    public void setEditMode(boolean edit) {//切换编辑模式，退出时清空选择
        this.selectMode = edit;
        if (edit)
            notifyDataSetChanged();
        else clearSelection();
    }

    public void setOnSelectionChangeListener(CacheSelectionListener l) {
        listener = l;
    }

    /**
     * Empties every selection, redraws all rows and reports a count of 0.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedItems.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the type field itself, so getLayoutId and onBindViewHolder must use the same values.
        return items.get(position).type;
    }


    /**
     * Maps the three row types to their layouts, with type 7 using the in-progress layout; any
     * other type returns 0.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 6:
                return R.layout.item_chapter;

            case 7:

                return R.layout.item_myvideo_downing;


            case 15:
                return R.layout.item_myvideo_course;
        }
        return 0;
    }

    /**
     * Receives the number of selected rows after each toggle, selectAll or clearSelection.
     */
    public interface CacheSelectionListener {
        void onSelectionChanged(int selectCount);
    }

}
