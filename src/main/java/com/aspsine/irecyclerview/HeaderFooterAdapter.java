/*
 * Wraps another RecyclerView adapter and adds four fixed rows around its items: a refresh header
 * at position 0, a header container at 1, the inner items from 2 on, then a footer container and a
 * load-more container as the last two rows. getItemViewType, onCreateViewHolder and
 * onBindViewHolder share this position map, and the data observer shifts the inner adapter's
 * change events into it. In grid and staggered-grid layouts the four extra rows span the full
 * width.
 */
package com.aspsine.irecyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter innerAdapter;

    private final RefreshHeaderLayout headerLayout;
    private final LinearLayout headerContainer;
    private final LinearLayout footerContainer;
    private final FrameLayout loadMoreContainer;

    /**
     * The four extra types sit at both ends of the int range. An inner view type equal to any of
     * them would be created and laid out as an extra row instead of an inner one.
     */
    protected static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    protected static final int TYPE_HEADER = TYPE_REFRESH_HEADER + 1;
    protected static final int TYPE_LOAD_MORE = Integer.MAX_VALUE;
    protected static final int TYPE_FOOTER = TYPE_LOAD_MORE - 1;

    // Inner adapter positions are shifted past the refresh header and header rows.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // onChanged carries no positions, so the whole wrapper, extra rows included, is
            // refreshed.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: a change to inner items 0 to 2 is reported here as positions 2 to 4.
            notifyItemRangeChanged(positionStart + 2, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + 2, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + 2, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + 2, itemCount);
        }
    };

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter,
                               RefreshHeaderLayout headerLayout,
                               LinearLayout headerContainer,
                               LinearLayout footerContainer,
                               FrameLayout loadMoreContainer) {
        this.innerAdapter = innerAdapter;
        this.headerLayout = headerLayout;
        this.headerContainer = headerContainer;
        this.footerContainer = footerContainer;
        this.loadMoreContainer = loadMoreContainer;
        // From construction on, every change the inner adapter reports reaches this adapter's own
        // observers through dataObserver.
        innerAdapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        // The span lookup is replaced only when a GridLayoutManager is already set when this
        // adapter is attached; a layout manager set later keeps its own lookup.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so inner rows still get the span sizes it gave, queried
            // with inner positions.
            final GridLayoutManager.SpanSizeLookup existingLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    HeaderFooterAdapter headerFooterAdapter = ((HeaderFooterAdapter) recyclerView.getAdapter());
                    // With 3 spans, positions 0 and 1 and the last two rows each return 3.
                    // Position 5 asks the previous lookup for inner position 3, or returns 1 when
                    // there was none.
                    if (HeaderFooterAdapter.this.isHeaderOrFooterType(headerFooterAdapter.getItemViewType(position))) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return existingLookup != null ? existingLookup.getSpanSize(position - 2) : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only inner positions are bound; the extra rows show their container views as they are.
        // Example: with 3 inner items, positions 2 to 4 bind inner items 0 to 2.
        if (1 < position && position < innerAdapter.getItemCount() + 2) {
            innerAdapter.onBindViewHolder(holder, position - 2);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each extra row type gets a holder wrapping the container view passed to the constructor;
        // every other type is created by the inner adapter.
        if (viewType == TYPE_REFRESH_HEADER) {
            return new RefreshViewHolder(headerLayout);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerContainer);
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(footerContainer);
        } else if (viewType == TYPE_LOAD_MORE) {
            return new LoadMoreViewHolder(loadMoreContainer);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // For extra rows in a StaggeredGridLayoutManager, the layout params are marked full span,
        // the counterpart of the grid span lookup.
        int adapterPosition = holder.getAdapterPosition();
        int viewType = getItemViewType(adapterPosition);
        if (isHeaderOrFooterType(viewType)) {
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public int getItemCount() {
        // The extra rows exist even when the inner adapter is empty: with 0 inner items, positions
        // 0 to 3 are refresh header, header, footer and load more.
        return innerAdapter.getItemCount() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 inner items (count 7): 0 refresh header, 1 header, 2 to 4 inner types, 5
        // footer, 6 load more; 7 or a negative position throws.
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        } else if (position == 1) {
            return TYPE_HEADER;
        } else if (1 < position && position < innerAdapter.getItemCount() + 2) {
            return (innerAdapter.getItemViewType(position - 2));
        } else if (position == innerAdapter.getItemCount() + 2) {
            return TYPE_FOOTER;
        } else if (position == innerAdapter.getItemCount() + 3) {
            return TYPE_LOAD_MORE;
        } else {
            throw new IllegalArgumentException("Wrong type! Position = " + position);
        }
    }

    private boolean isHeaderOrFooterType(int itemViewType) {
        boolean isHeader = itemViewType == TYPE_REFRESH_HEADER || itemViewType == TYPE_HEADER;
        boolean isFooter = itemViewType == TYPE_FOOTER || itemViewType == TYPE_LOAD_MORE;
        return isHeader || isFooter;
    }

    static class RefreshViewHolder extends RecyclerView.ViewHolder {
        RefreshViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
