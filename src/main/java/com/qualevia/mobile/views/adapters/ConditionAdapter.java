/*
 * Shows each Item's label in a row and keeps a per-position selected flag in one
 * SparseBooleanArray. The adapter and every holder it creates share that array. A holder's click
 * writes the new flag into it, and onBindViewHolder reads the flag back so a recycled row shows
 * the right state.
 */
package com.qualevia.mobile.views.adapters;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.Item;
import com.qualevia.online.R;

import java.util.ArrayList;

public class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.ConditionViewHolder> {

    private ArrayList<Item> items;
    /**
     * Keyed by adapter position. A position that was never tapped reads as false, so rows start
     * unselected.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();

    public ConditionAdapter(ArrayList<Item> _items)
    {
        items = _items;
    }

    @Override
    public void onBindViewHolder(ConditionViewHolder holder, int position) {
        Item i = items.get(position);
        holder.labelView.setText(i.label);
        // Holders are recycled, so the stored flag must be reapplied here; otherwise a reused view
        // would keep the selected look of the row it showed before.
        holder.itemView.setSelected(selected.get(position));
    }

    @Override
    public ConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.item_condition, null);
        ConditionViewHolder holder = new ConditionViewHolder(itemView);
        // Hands the holder the same array that onBindViewHolder reads, so taps and binds agree on
        // state.
        holder.selection = selected;
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return items == null ? 0 : items.size();
    }

    public static class ConditionViewHolder extends RecyclerView.ViewHolder{
        TextView labelView;
        /**
         * Stays null until onCreateViewHolder assigns it, which is why the click handler checks
         * for null before writing.
         */
        SparseBooleanArray selection;
        public ConditionViewHolder(final View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            // Each tap flips the item view's selected state and records it by position; nothing
            // is written back to items.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean s = !itemView.isSelected();
                    itemView.setSelected(s);
                    int pos = getAdapterPosition();
                    // NO_POSITION is returned while the holder has no current adapter position,
                    // for example during removal, so there is no key to record under.
                    if (selection != null && pos != RecyclerView.NO_POSITION) {
                        selection.put(pos, s);
                    }
                }
            });
        }
    }
}
