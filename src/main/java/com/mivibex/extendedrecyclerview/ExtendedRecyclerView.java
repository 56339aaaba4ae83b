/*
 * Builds its whole view tree in code: a SwipeRefreshLayout holding a RecyclerView, then a progress
 * bar, an empty text and an error text centered above it in the FrameLayout. The state field and
 * the four views' visibilities change together only in setState. setProgressAdapter registers one
 * shared data observer on the adapter and records it in observedAdapter. setAdapter and every
 * later setProgressAdapter first unregister it through unobserve, so at most one adapter is
 * watched at a time. The remaining public methods pass straight through to the inner RecyclerView.
 */
package com.mivibex.extendedrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress view, an empty view and an error
 * view laid over it. setState picks which one shows; setProgressAdapter shows the progress view
 * until the adapter reports data.
 */
public class ExtendedRecyclerView extends FrameLayout {

    /**
     * Any other value passed to setState is still stored, but it hides the list and all three
     * overlays.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final TextView emptyView;
    private final TextView errorView;
    private int state = STATE_CONTENT;
    /**
     * The adapter that dataObserver is registered on, or null. Only setProgressAdapter sets it and
     * only unobserve clears it.
     */
    private RecyclerView.Adapter<?> observedAdapter;

    /**
     * One observer instance is shared across adapters, so unobserve can unregister the exact
     * object that was registered. Change and move events are not overridden, so they do not
     * re-evaluate the state.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    public ExtendedRecyclerView(Context context) {
        this(context, null);
    }

    public ExtendedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in drawing order: the swipe layout first, so the three centered overlays
     * draw on top of the list. attrs and defStyleAttr only reach the FrameLayout superclass; no
     * custom attribute is read here.
     */
    public ExtendedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        // Lets rows scroll into any padding later set on the RecyclerView instead of being clipped
        // at it.
        recyclerView.setClipToPadding(false);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText("加载失败");
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Applies the initial visibilities; without it all three overlays would stay visible over
        // the list.
        setState(STATE_CONTENT);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshView() {
        return swipeRefreshLayout;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public int getState() {
        return state;
    }

    /**
     * Shows the list (STATE_CONTENT), the progress view, the empty view or the error view. The pull
     * to refresh stays usable in every state.
     */
    public void setState(int state) {
        this.state = state;
        // The list becomes INVISIBLE rather than GONE, so it keeps its size inside the swipe
        // layout while an overlay shows; the overlays use GONE.
        recyclerView.setVisibility(state == STATE_CONTENT ? VISIBLE : INVISIBLE);
        progressView.setVisibility(state == STATE_PROGRESS ? VISIBLE : GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
    }

    /**
     * After this the view no longer follows any adapter's data, and the current state stays until
     * setState is called.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        unobserve();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the adapter and shows the progress view until the adapter reports data. From then on the
     * list shows while the adapter has rows and the empty view while it has none.
     */
    public void setProgressAdapter(RecyclerView.Adapter<?> adapter) {
        unobserve();
        recyclerView.setAdapter(adapter);
        // A null adapter clears the list but leaves the current state and leaves nothing observed.
        if (adapter == null) {
            return;
        }
        // Example: an adapter with 3 rows shows the list at once. An empty one shows the progress
        // view until its first insert, remove or change event, which then picks content or empty.
        setState(adapter.getItemCount() > 0 ? STATE_CONTENT : STATE_PROGRESS);
        observedAdapter = adapter;
        adapter.registerAdapterDataObserver(dataObserver);
    }

    private void onDataChanged() {
        // An error state set by the caller is kept: data events never leave it, only an explicit
        // setState does.
        if (observedAdapter == null || state == STATE_ERROR) {
            return;
        }
        // Trace: progress with 0 rows, insert 5 rows, count 5 gives content; remove all 5, count 0
        // gives empty. The state checks skip setState when nothing would change.
        if (observedAdapter.getItemCount() > 0) {
            if (state != STATE_CONTENT) {
                setState(STATE_CONTENT);
            }
        } else if (state != STATE_EMPTY) {
            setState(STATE_EMPTY);
        }
    }

    private void unobserve() {
        if (observedAdapter != null) {
            // The same dataObserver object that was registered must be passed here, before the
            // field is cleared.
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
    }

    /**
     * Returns the RecyclerView's adapter, whether it came from setAdapter or setProgressAdapter.
     */
    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }
}
