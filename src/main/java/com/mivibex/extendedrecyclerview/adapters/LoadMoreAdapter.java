package com.mivibex.extendedrecyclerview.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-type list of ItemData rows (the row's view type is ItemData.type) that ends in a
 * load-more row while more pages may follow. When that row comes on screen the listener is asked
 * for the next page; addItems ends the load. A page shorter than pageSize (or an empty page when
 * pageSize is 0) means there is nothing more to load.
 */
public abstract class LoadMoreAdapter extends BaseRecyclerAdapter<ItemData> {

    /**
     * The view type of the load-more row.
     */
    public static final int TYPE_LOAD_MORE = 2015063009;

    public interface OnLoadMoreListener {
        /**
         * Asked for page number page (the first page is 1); loadingView is the load-more row.
         */
        void onLoadMore(BaseRecyclerAdapter.ViewHolder loadingView, int page);
    }

    private final int pageSize;
    private final int loadMoreLayoutId;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private int pagesLoaded;

    public LoadMoreAdapter(int pageSize, List<ItemData> items, int loadMoreLayoutId) {
        super(items);
        this.pageSize = pageSize;
        this.loadMoreLayoutId = loadMoreLayoutId;
        this.pagesLoaded = this.items.isEmpty() ? 0 : 1;
    }

    /**
     * The layout resource inflated for a data row of this view type.
     */
    public abstract int getItemLayoutId(int viewType);

    /**
     * Fills the data row at position.
     */
    public abstract void onBindItem(BaseRecyclerAdapter.ViewHolder holder, int position);

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_LOAD_MORE ? loadMoreLayoutId : getItemLayoutId(viewType);
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE && loadMoreLayoutId == 0) {
            return new BaseRecyclerAdapter.ViewHolder(new View(parent.getContext()));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseRecyclerAdapter.ViewHolder(view);
    }

    private boolean showsLoadMore() {
        return loadMoreEnabled && onLoadMoreListener != null && !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size() + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return TYPE_LOAD_MORE;
        }
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_LOAD_MORE) {
            onBindItem(holder, position);
            return;
        }
        if (!loading && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.onLoadMore(holder, pagesLoaded + 1);
        }
    }

    /**
     * Appends a page of rows, ends the current load and redraws.
     */
    public void addItems(List<ItemData> newItems) {
        loading = false;
        if (newItems == null || newItems.isEmpty() || (pageSize > 0 && newItems.size() < pageSize)) {
            loadMoreEnabled = false;
        }
        if (newItems != null && !newItems.isEmpty()) {
            items.addAll(newItems);
            pagesLoaded++;
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every row and starts again from the first page.
     */
    public void clear() {
        items = new ArrayList<>();
        pagesLoaded = 0;
        loading = false;
        loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Shows or hides the load-more row; while it is hidden no page is asked for.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        this.loading = false;
        notifyDataSetChanged();
    }
}
