/*
 * Shows the list of finished downloads with the same ItemData row types as the in-progress list: 6
 * is a chapter name, 15 opens a course detail, and 7 is a downloaded video. Outside edit mode, a
 * type 7 click plays the local file, or shows a dialog when DownloadInfoHelper reports the file
 * missing. In edit mode the click toggles selection and the info image gives way to a check image.
 * toggleSelection, selectAll and clearSelection keep selectedItems keyed by adapter position and
 * report each new count to the DownloadSelectionListener, and leaving edit mode clears it.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.ccplay.cache.DownloadInfoHelper;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.List;

public class DownloadListAdapter extends com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter<ItemData> {


    /**
     * Selected DownloadInfo objects keyed by adapter position; getSelectedItems returns this same
     * live map.
     */
    SparseArray<DownloadInfo> selectedItems = new SparseArray<>();
    /**
     * Decides whether a type 7 row click toggles selection or plays the video, and which of the
     * two images shows.
     */
    private boolean selectMode;
    /**
     * Optional; it receives the new count after every selection change and is skipped when null.
     */
    DownloadSelectionListener listener;

    public DownloadListAdapter(List<ItemData> dataSet) {
        super(dataSet);
    }

    public SparseArray<DownloadInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Ignores positions at or past items.size() and rows not of type 7; a second toggle on the
     * same position undoes the first.
     */
    public void toggleSelection(int position) {//添加或删除数据
        if (position >= items.size()) return;
        ItemData item = items.get(position);

        if (item.type == 7) {
            DownloadInfo downloadinfo = (DownloadInfo) item.data;
            if (selectedItems.get(position) != null) {
                selectedItems.delete(position);
            } else {
                selectedItems.put(position, downloadinfo);
            }
            notifyItemChanged(position);
            if (listener != null) {

                listener.onSelectionChanged(selectedItems.size());
            }
        }
    }


    @Override
    public void onBindViewHolder(final com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder holder, final int position) {
        // item.data is cast to DownloadInfo for every row type, so entries of types 6 and 15 must
        // hold a DownloadInfo too.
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
                        ActivityLauncher.getInstance().openNewCourseDetail((Activity) holder.itemView.getContext(), info.fileId);
                    }
                });
                break;

            case 7:
                final ImageView imgCheck = (ImageView) holder.getView(R.id.img_check);
                final ImageView infoView = (ImageView) holder.getView(R.id.tv_info);
                TextView title = (TextView) holder.getView(R.id.tv_name);
                TextView desc = (TextView) holder.getView(R.id.tv_size);
                // Only one of the check image and the info image is visible at a time, chosen by
                // edit mode.
                if (selectMode) {//判断是否在编辑状态
                    imgCheck.setVisibility(View.VISIBLE);
                    infoView.setVisibility(View.GONE);
                } else {
                    imgCheck.setVisibility(View.GONE);
                    infoView.setVisibility(View.VISIBLE);
                }
                if (selectedItems.get(position) != null) {//判断选中的分支
                    imgCheck.setImageResource(R.drawable.icon_checked);
                } else {
                    imgCheck.setImageResource(R.drawable.icon_unchecked);
                }
                // The listener captures the position from this bind.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectMode) {
                            toggleSelection(position);
                        } else {
                            // Plays only when DownloadInfoHelper finds the file; otherwise a
                            // dialog built on imgCheck's context asks for a new download.
                            if (!DownloadInfoHelper.isFileDownloaded(info)) {
                                new AlertDialog.Builder(imgCheck.getContext(), R.style.CustomAlertDialogStyle)
                                        .setMessage("视频文件不存在，请重试下载").setPositiveButton("知道了", null).show();
                            } else {
                                // The player gets the local downloadPath and the fileName as its
                                // title.
                                ActivityLauncher.getInstance().openVideoPlay(holder.itemView.getContext(), info.downloadPath,info.fileName);
                            }
                        }
                    }
                });

                title.setText(info.fileName);

//设置容量
                if (info.totalSize != 0 && info.totalSize != 1) {

                    // totalSize values 0 and 1 skip this branch and take their text from
                    // DownloadInfoHelper.getFileSizeText instead.
                    desc.setText(common.app.base.utils.StringUtils2.formatSize(info.totalSize));
                } else {
                    desc.setText(DownloadInfoHelper.getFileSizeText(info));
                }
                break;
        }
    }

    /**
     * Marks every type 7 row: for row types [15, 6, 7, 7] the keys become 2 and 3 and the listener
     * gets 2.
     */
    public void selectAll() {//全选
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
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedItems.size());
        }
    }

    /**
     * Entering edit mode only redraws; leaving it goes through clearSelection, which also reports
     * a count of 0.
     */
    public void setEditMode(boolean edit) {//切换编辑模式，退出时清空选择
        this.selectMode = edit;
        if (edit)
            notifyDataSetChanged();
        else clearSelection();
    }

    public void setOnSelectionChangeListener(DownloadSelectionListener l) {
        listener = l;
    }

    /**
     * Empties every selection, redraws all rows and always reports 0.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedItems.size());
        }
    }

    /**
     * The row type is used directly as the view type, so getLayoutId must handle the same values.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Type 7 uses the finished-video layout; any other type not listed returns 0.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 6:
                return R.layout.item_chapter;

            case 7:
                return R.layout.item_myvideo_finish;

            case 15:
                return R.layout.item_myvideo_course;
        }
        return 0;
    }

    /**
     * Receives the selected-row count after each toggle, selectAll or clearSelection.
     */
    public interface DownloadSelectionListener {
        void onSelectionChanged(int selectCount);
    }
}
