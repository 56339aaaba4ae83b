package com.qualevia.mobile.views.adapters;

import com.mivibex.extendedrecyclerview.models.ItemData;
import com.qualevia.mobile.models.Section;

import java.util.ArrayList;

/**
 * The course catalogue loaded page by page: the course rows of CourseDetailAdapter (chapters of
 * type 6, sections of type 7, headers of types 21 and 22), plus a load-more row at the end while
 * more pages may follow. When that row comes on screen the listener is asked to load the next page.
 */
public class CatalogueAdapter extends CourseDetailAdapter {

    private static final int TYPE_LOAD_MORE = 11;

    public CatalogueAdapter(int offlineMode, int completedMode) {
        super(offlineMode, completedMode);
    }

    /**
     * The listener's loadCatalogue is called each time the load-more row is shown.
     */
    public void setAdapterListener(final CommentAdapter.AdapterListener listener) {
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.loadCatalogue();
                }
            }
        });
    }

    /**
     * Appends a loaded page of chapter and section rows.
     */
    public void addAll(ArrayList<ItemData> entities) {
        addItems(entities);
    }

    /**
     * The number of chapter and section rows, headers and the load-more row not counted.
     */
    public int getDataCount() {
        int count = 0;
        for (ItemData item : items) {
            if (item.type == 6 || item.type == 7) {
                count++;
            }
        }
        return count;
    }

    /**
     * True ends paging and removes the load-more row; false puts the row back at the end, so the
     * next page is asked for when it is reached.
     */
    public void setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            setLoading(true);
            return;
        }
        if (items.isEmpty() || items.get(items.size() - 1).type != TYPE_LOAD_MORE) {
            items.add(createLoadMoreItem());
            notifyItemInserted(items.size() - 1);
        }
        setLoading(false);
    }

    /**
     * The position of the selected section row, or -1 when none is selected.
     */
    public int getCurrentPosition() {
        Section section = getSelectedSection();
        if (section == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).data == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Highlights the row at position; a position outside the list leaves the selection as it is.
     */
    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            setSelectedPosition(position);
        }
    }

    /**
     * Marks the section row at position as the one playing.
     */
    public void playItem(int position) {
        setCurrentPosition(position);
    }

    /**
     * Redraws the row at position after its section changed.
     */
    public void updateItem(int position) {
        notifyItemChanged(position);
    }
}
