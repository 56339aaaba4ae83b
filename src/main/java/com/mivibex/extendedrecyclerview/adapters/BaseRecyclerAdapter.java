package com.mivibex.extendedrecyclerview.adapters;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. Subclasses name the layout of each view type in
 * getLayoutId and fill the rows in onBindViewHolder through the ViewHolder helpers.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    protected List<T> items;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    /**
     * The layout resource inflated for a row of this view type.
     */
    public abstract int getLayoutId(int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The number of data rows, not counting any row the adapter adds itself.
     */
    public int getDataCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces every row with the given list (null empties the list) and redraws.
     */
    public void setItems(List<T> newItems) {
        items = newItems != null ? newItems : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * A row's view holder, which caches the child views it has looked up.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }

        public void setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
        }

        public void setVisibility(int id, int visibility) {
            View view = getView(id);
            view.setVisibility(visibility);
        }

        /**
         * Listens for taps on the whole row.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        /**
         * Listens for taps on one child view of the row.
         */
        public void setOnClickListener(int id, View.OnClickListener listener) {
            View view = getView(id);
            view.setOnClickListener(listener);
        }
    }
}
