/*
 * Lists chapter rows (type 7 is a section, type 6 is a chapter) so the user can pick sections to
 * cache. The chosen sections are kept in a SparseArray keyed by row position, and every change
 * sends the new count to the SelectionListener. When a section has a download record with a
 * finished, waiting, downloading, paused or error status, onBindItem draws it disabled and
 * selectAll skips it. Call setCheckable(true) before taps can select anything. Set the listener
 * before the first change if you want the counts.
 */
package com.qualevia.mobile.views;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.ccplay.cache.DownloadInfoHelper;
import com.bokecc.sdk.mobile.download.Downloader;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.models.Chapter;
import com.qualevia.mobile.models.Section;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder;
import com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存课程适配器
 */
public class CacheSectionAdapter extends LoadMoreAdapter {

    /**
     * Keys are positions in items, not section ids. They are kept as they are across addItems, and only
     * clearSelection or a second toggle removes them.
     */
    SparseArray<Section> selectedSections = new SparseArray<>();

    /**
     * Whether section rows show their check mark and select on a tap.
     */
    private boolean checkable;

    public CacheSectionAdapter(List<ItemData> list) {
        // The footer row uses item_load_more. Every other row gets its layout from
        // getItemLayoutId.
        super(0, list, R.layout.item_load_more);

    }

    /**
     * 刷新数据后通知当前选中数量
     */
    @Override
    public void addItems(List<ItemData> newDatas) {
        super.addItems(newDatas);
        // 通知选择状态变化
        if (selectionListener != null) {
            // The count is sent after every page of data, even if no selection changed, so a
            // counter can refresh each time.
            selectionListener.onSelectionCountChanged(selectedSections.size());
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {

        // Any view type other than 6 or 7 gets 0, meaning no layout.
        int layoutId = 0;
        switch (viewType) {
            // 小节
            case 7:
                layoutId = R.layout.item_cache_section;
                break;
            // 章节
            case 6:
                layoutId = R.layout.item_chapter;
                break;
        }

        return layoutId;
    }

    @Override
    public void onBindItem(ViewHolder holder, final int position) {
        ItemData multiItem = items.get(position);
        switch (multiItem.type) {
            case 7:
                final Section section = (Section) multiItem.data;
                ImageView checkImage = (ImageView) holder.getView(R.id.img_check);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
                // Visibility, text color and check image are set again on every bind because a
                // recycled holder keeps the values from its last row.
                checkImage.setVisibility(checkable ? View.VISIBLE : View.GONE);
                tvName.setText(section.name);
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.grey_66));

                // Looks up the row by its bound position, the same key that toggleSelection and
                // selectAll write.
                if (selectedSections.get(position) != null) {
                    checkImage.setImageResource(R.drawable.icon_checked);
                } else {
                    checkImage.setImageResource(R.drawable.icon_unchecked);
                }

                // The listener keeps the position as it was at bind time, and toggleSelection uses
                // that number as the key.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkable) {
                            return;
                        }
                        toggleSelection(position);
                    }
                });
                // This block runs after the check image is chosen, so a cached or caching row
                // shows the disabled mark even if its position is in selectedSections.
                DownloadInfo downloadInfo = DownloadInfoHelper.findBySection(section);
                if (downloadInfo != null) {
                    int status = downloadInfo.getAggregateStatus();
                    // A status outside these cases leaves the row as it was drawn above.
                    switch (status) {
                        // 已缓存
                        case Downloader.FINISH:
                            tvInfo.setVisibility(View.VISIBLE);
                            tvInfo.setBackgroundResource(R.drawable.ico_wenzi_yihuancun);
                            checkImage.setImageResource(R.drawable.icon_checked_disabled);
                            tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.grey_99));
                            holder.itemView.setClickable(false);
                            break;
                        // 缓存中
                        case Downloader.WAIT:
                        case Downloader.DOWNLOAD:
                        case Downloader.PAUSE:
                        case DownloadCCVideoService.STATUS_ERROR:
                            tvInfo.setVisibility(View.VISIBLE);
                            tvInfo.setBackgroundResource(R.drawable.ico_wenzi_huancunzhong);
                            checkImage.setImageResource(R.drawable.icon_checked_disabled);
                            tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.grey_99));
                            holder.itemView.setClickable(false);
                            break;
                    }
                } else {
                    // With no download record the status label is hidden. The check mark chosen
                    // above stays.
                    tvInfo.setVisibility(View.GONE);
                }

                break;
            case 6:
                // Chapter rows only show a name. They have no check mark and no click handling.
                holder.setText(R.id.tv_chapter_name, ((Chapter) multiItem.data).name);
                break;
        }
    }

    /**
     * Shows or hides the check marks of the section rows; while hidden, taps select nothing.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        // A full refresh is needed because the check mark visibility of every section row depends
        // on this flag.
        notifyDataSetChanged();
    }

    /**
     * 获取列表中全部小节数据
     * Cached or caching sections are left out, as selectAll skips them.
     */
    public List<Section> getCheckedSections() {
        // Built from items, not from selectedSections, so it returns every selectable section
        // whether or not it was picked. For example, three sections with one cached and none
        // selected give two.
        List<Section> checkedSections = new ArrayList<>();

        for (ItemData multiItem : items) {
            if (multiItem.type == 7 && !isCachedOrCaching((Section) multiItem.data)) {
                Section section = (Section) multiItem.data;
                checkedSections.add(section);
            }
        }

        return checkedSections;
    }


    public SparseArray<Section> getSelectedMap() {
        // Returns the adapter's own map. If a caller changes it, the next bind shows the change,
        // but no count is sent.
        return selectedSections;
    }


    /**
     * 切换指定位置的选择状态
     */
    public void toggleSelection(int position) {

        ItemData multiItem = items.get(position);

        // A position that holds a chapter or footer changes nothing and sends no count.
        if (multiItem.type == 7) {
            Section section = (Section) multiItem.data;

            if (selectedSections.get(position) != null) {
                // Tapping the same row twice first adds then removes its key. The counts go, for
                // example, 1 then 0.
                selectedSections.delete(position);
            } else {
                selectedSections.put(position, section);
            }
            // 更新当前位置
            notifyItemChanged(position);

            // 通知选择状态变化
            if (selectionListener != null) {
                selectionListener.onSelectionCountChanged(selectedSections.size());
            }
        }
    }

    /**
     * Cached (400) or caching (100, 200, 300, 600) rows are shown disabled and cannot be selected.
     */
    private static boolean isCachedOrCaching(Section section) {
        DownloadInfo downloadInfo = DownloadInfoHelper.findBySection(section);
        if (downloadInfo == null) {
            return false;
        }
        int status = downloadInfo.getAggregateStatus();
        return status == Downloader.FINISH || status == Downloader.WAIT || status == Downloader.DOWNLOAD || status == Downloader.PAUSE || status == DownloadCCVideoService.STATUS_ERROR;
    }

    /**
     * 全选功能
     */
    public void selectAll() {
        // 遍历所有可选中的项目
        int itemCount = items.size();
        // The loop index is the adapter position, so these keys match the lookups in onBindItem. A
        // row that is already selected is put again under the same key, so it is not counted
        // twice. For example, types 6,7,7,6,7 with row 2 cached add keys 1 and 4.
        for (int i = 0; i < itemCount; i++) {
            ItemData multiItem = items.get(i);
            if (multiItem.type == 7) {
                Section section = (Section) multiItem.data;
                if (isCachedOrCaching(section)) {
                    continue;
                }
                selectedSections.put(i, section);
            }
        }

        // 更新所有项目的UI显示
        notifyDataSetChanged();

        // 通知选择状态变化
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedSections.size());
        }
    }

    /**
     * 设置选择监听器
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }


    /**
     * 清空所有选择
     */
    public void clearSelection() {
        selectedSections.clear();
        // Refreshes every row because any number of check marks may have changed.
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedSections.size());
        }
    }

    /**
     * Null until setSelectionListener is called. Every place that sends a count checks for null
     * first.
     */
    SelectionListener selectionListener;

    public interface SelectionListener {
        /**
         * Receives the total number of selected sections after each change, including 0 after
         * clearing.
         */
        void onSelectionCountChanged(int count);
    }
}
