package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.Item;
import com.qualevia.online.R;

import java.util.ArrayList;

public class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.ConditionViewHolder> {

    private ArrayList<Item> items;

    public ConditionAdapter(ArrayList<Item> _items)
    {
        items = _items;
    }

    @Override
    public void onBindViewHolder(ConditionViewHolder holder, int position) {
        Item i = items.get(position);
        holder.labelView.setText(i.label);
    }

    @Override
    public ConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params on the root of item_condition are not
        // applied.
        View itemView = View.inflate(parent.getContext(), R.layout.item_condition, null);
        ConditionViewHolder holder = new ConditionViewHolder(itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to index it.
        return items == null ? 0 : items.size();
    }

    public static class ConditionViewHolder extends RecyclerView.ViewHolder{
        TextView labelView;
        public ConditionViewHolder(final View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            // Each tap flips only the item view's selected state; nothing is written back to
            // items.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.setSelected(!itemView.isSelected());
                }
            });
        }
    }
}
