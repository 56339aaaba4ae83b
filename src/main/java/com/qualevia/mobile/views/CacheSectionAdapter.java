package com.qualevia.mobile.views;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.ccplay.cache.DownloadInfoHelper;
import com.qualevia.mobile.models.Chapter;
import com.qualevia.mobile.models.Section;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.d.a_2.a_3;
import com.mivibex.extendedrecyclerview.d.b_2;
import com.mivibex.extendedrecyclerview.f.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存课程适配器
 */
public class CacheSectionAdapter extends b_2 {

    /**
     * Keys are positions in c_4, not section ids. They are kept as they are across T, and only
     * clearSelection or a second toggle removes them.
     */
    SparseArray<Section> selectedSections = new SparseArray<>();

    public CacheSectionAdapter(List<a_2> list) {
        super(0, list, R.layout.item_load_more);

    }

    /**
     * 刷新数据后通知当前选中数量
     */
    @Override
    public void T(List<a_2> newDatas) {
        super.T(newDatas);
        // 通知选择状态变化
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedSections.size());
        }
    }

    /**
     * viewType 7 maps to the section row and 6 to the chapter row. Any other value returns 0.
     */
    @Override
    public int d0(int viewType) {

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
    public void h0(a_3 holder, final int position) {
        a_2 multiItem = c_4.get(position);
        switch (multiItem.b) {
            case 7:
                final Section section = (Section) multiItem.a;
                ImageView checkImage = (ImageView) holder.getView(R.id.img_check);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
                tvName.setText(section.name);
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.grey_66));

                // This runs before the download check so that a cached or downloading status can
                // replace this icon with the disabled one.
                if (selectedSections.get(position) != null) {
                    checkImage.setImageResource(R.drawable.icon_checked);
                } else {
                    checkImage.setImageResource(R.drawable.icon_unchecked);
                }

                holder.d(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelection(position);
                    }
                });
                // When there is no download record the info label is hidden. Statuses not listed
                // below leave the row as set above.
                DownloadInfo downloadInfo = DownloadInfoHelper.getDownloadInfo(section);
                if (downloadInfo != null) {
                    int status = downloadInfo.getStatus();
                    switch (status) {
                        // 已缓存
                        case 400:
                            tvInfo.setVisibility(View.VISIBLE);
                            tvInfo.setBackgroundResource(R.drawable.ico_wenzi_yihuancun);
                            checkImage.setImageResource(R.drawable.icon_checked_disabled);
                            tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.grey_99));
                            // Rows already cached or being cached ignore taps, so toggleSelection
                            // is not reached from them.
                            holder.itemView.setClickable(false);
                            break;
                        // 缓存中
                        case 100:
                        case 200:
                        case 300:
                        case 600:
                            tvInfo.setVisibility(View.VISIBLE);
                            tvInfo.setBackgroundResource(R.drawable.ico_wenzi_huancunzhong);
                            checkImage.setImageResource(R.drawable.icon_checked_disabled);
                            tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.grey_99));
                            holder.itemView.setClickable(false);
                            break;
                    }
                } else {
                    tvInfo.setVisibility(View.GONE);
                }

                break;
            case 6:
                holder.e(R.id.tv_chapter_name, ((Chapter) multiItem.a).name);
                break;
        }
    }

    /**
     * 获取列表中全部小节数据
     *
     */
    public List<Section> getCheckedSections() {
        List<Section> checkedSections = new ArrayList<>();

        for (a_2 multiItem : c_4) {
            if (multiItem.b == 7) {
                Section section = (Section) multiItem.a;
                checkedSections.add(section);
            }
        }

        return checkedSections;
    }


    /**
     * Returns the live map, not a copy. Changes made through it skip the listener notification.
     */
    public SparseArray<Section> getSelectedMap() {
        return selectedSections;
    }


    /**
     * 切换指定位置的选择状态
     */
    public void toggleSelection(int position) {

        a_2 multiItem = c_4.get(position);

        if (multiItem.b == 7) {
            Section section = (Section) multiItem.a;

            if (selectedSections.get(position) != null) {
                selectedSections.delete(position);
            } else {
                selectedSections.put(position, section);
            }
            // 更新当前位置
            y(position);

            // 通知选择状态变化
            if (selectionListener != null) {
                selectionListener.onSelectionCountChanged(selectedSections.size());
            }
        }
    }

    /**
     * 全选功能
     */
    public void selectAll() {
        // 遍历所有可选中的项目
        int itemCount = c_4.size();
        for (int i = 0; i < itemCount; i++) {
            a_2 multiItem = c_4.get(i);
            if (multiItem.b == 7) {
                Section section = (Section) multiItem.a;
                selectedSections.put(i, section);
            }
        }

        // 更新所有项目的UI显示
        x();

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
        x();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedSections.size());
        }
    }

    SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionCountChanged(int count);
    }
}
