/*
 * Lists chapter rows (view type 6, holding a DownloadItem) and section rows (view type 7, holding
 * a CourseCacheItem), and lets the user select sections. The selection is a SparseArray keyed by
 * adapter position. toggleSelection, selectAll and clearSelection change it, refresh the rows, and
 * report the new count to the SelectionListener. onBindItem draws the check state from that array
 * and, through DownloadCache, marks sections that already have a download record with a tag and a
 * disabled check.
 */
package com.qualevia.mobile.views;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.mobile.ccplay.cache.DownloadCache;
import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.model.CourseCacheItem;
import com.qualevia.mobile.model.DownloadItem;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder;
import com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

public class CourseCacheAdapter extends LoadMoreAdapter {
    /**
     * Keys are adapter positions, so the selection follows positions rather than items.
     */
    SparseArray<CourseCacheItem> selected = new SparseArray<>();
    SelectionListener listener;

    public CourseCacheAdapter(List<ItemData> data) {
        super(0, data, R.layout.item_load_more);
    }


    @Override
    public int getItemLayoutId(int i) {
        switch (i) {
            case 6:
                return R.layout.item_chapter;
            case 7:
                return R.layout.item_cache_section;
        }
        return 0;

    }


    @Override
    public void onBindItem(ViewHolder viewHolder, final int i) {
        final ItemData item = items.get(i);

        if (item.type == 7) {
            final CourseCacheItem cacheItem = (CourseCacheItem) item.data;

            ImageView checkView = (ImageView) viewHolder.getView(R.id.img_check);
            TextView nameView = (TextView) viewHolder.getView(R.id.tv_name);
            TextView infoView = (TextView) viewHolder.getView(R.id.tv_info);
            nameView.setText(cacheItem.name);

            // The colour and check image are reset on every bind because rows are recycled; the
            // status switch below may then override them.
            nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.grey_66));

            // Looks up the row's position, not the item, to match how toggleSelection and
            // selectAll store entries.
            if (selected.get(i) != null) {
                checkView.setImageResource(R.drawable.icon_checked);
            } else {
                checkView.setImageResource(R.drawable.icon_unchecked);

            }


            // The listener toggles the position captured at bind time.
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelection(i);

                }
            });

            // When the section has a download record, statuses 100, 200, 300 and 600 show one tag
            // and 400 shows another. Both cases show a disabled check and a grey name and make the
            // row unclickable. Other statuses change nothing here.
            DownloadInfo downloadInfo = DownloadCache.findByVideo(cacheItem);


            if (downloadInfo != null) {
                int status = downloadInfo.getAggregateStatus();
                switch (status) {

                    case 100:
                    case 200:
                    case 300:
                    case 600:
                        infoView.setVisibility(View.VISIBLE);
                        infoView.setBackgroundResource(R.drawable.ico_wenzi_huancunzhong);
                        checkView.setImageResource(R.drawable.icon_checked_disabled);
                        nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.grey_99));
                        viewHolder.itemView.setClickable(false);

                        break;
                    case 400:
                        infoView.setVisibility(View.VISIBLE);
                        infoView.setBackgroundResource(R.drawable.ico_wenzi_yihuancun);
                        checkView.setImageResource(R.drawable.icon_checked_disabled);
                        nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.grey_99));
                        viewHolder.itemView.setClickable(false);
                        break;


                }

            } else {
                infoView.setVisibility(View.GONE);
            }

        } else if (item.type == 6) {
            DownloadItem downloadItem = (DownloadItem) item.data;
            viewHolder.setText(R.id.tv_chapter_name, downloadItem.title);
        }


    }

    /**
     * Walks items in list order and keeps sections whose data object is among the selected values,
     * so the result follows display order rather than the order of selection.
     * SparseArray.indexOfValue compares by reference.
     */
    public List<CourseCacheItem> getSelectedChapters() {
        List<CourseCacheItem> selected = new ArrayList<>();
        for (ItemData section : items) {
            if (section.type == 7 && this.selected.indexOfValue((CourseCacheItem) section.data) >= 0) {
                selected.add((CourseCacheItem) section.data);
            }
        }

        return selected;
    }

    /**
     * Only type 7 rows toggle; other positions are ignored and the listener is not called.
     */
    public void toggleSelection(int position) {
        ItemData item = items.get(position);
        if (item.type == 7) {

            final CourseCacheItem cacheItem = (CourseCacheItem) item.data;
            if (selected.get(position) != null) {
                selected.delete(position);
            } else {
                selected.put(position, cacheItem);

            }
            notifyItemChanged(position);

            if (listener != null) {
                listener.onSelectionChanged(selected.size());
            }
        }


    }

    /**
     * Puts every type 7 position into the selection, including rows that onBindItem shows as
     * disabled, then redraws the whole list and reports the count.
     */
    public void selectAll() {
        int size = items.size();

        for (int i = 0; i < size; i++) {
            ItemData item = items.get(i);
            if (item.type == 7) {

                final CourseCacheItem cacheItem = (CourseCacheItem) item.data;
                selected.put(i, cacheItem);
            }
        }

        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionChanged(selected.size());
        }
    }

    public SparseArray<CourseCacheItem> getSelected() {
        return selected;
    }

    /**
     * Reports the count after appending, so the listener is also called when a new page arrives.
     */
    @Override
    public void addItems(List<ItemData> data) {
        super.addItems(data);
        if (listener != null) {
            listener.onSelectionChanged(selected.size());
        }
    }

    /**
     * Empties the selection and reports a count of 0.
     */
    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionChanged(selected.size());
        }

    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }
}
