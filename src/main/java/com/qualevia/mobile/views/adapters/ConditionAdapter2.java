/*
 * Feeds an AdapterView one row per IItem, each row showing only the item's label; inflated rows
 * are reused through a holder kept in the view's tag, so the label view is looked up once per row
 * view.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevia.mobile.models.IItem;
import com.qualevia.online.R;

import java.util.ArrayList;

public class ConditionAdapter2 extends BaseAdapter {
    private ArrayList<IItem> conditions = null;

    public ConditionAdapter2(ArrayList<IItem> data) {
        conditions = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return conditions == null ? 0 : conditions.size();
    }

    @Override
    public Object getItem(int position) {
        return conditions == null ? null : conditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its holder attached as the tag; a recycled convertView already
        // carries that tag from an earlier call.
        ConditionHolder holder = null;
        View itemView = convertView;
        if (itemView == null) {
            itemView = View.inflate(parent.getContext(), R.layout.item_condition, null);
            TextView labelView = (TextView)itemView.findViewById(R.id.tv_label);

            holder = new ConditionHolder();
            holder.labelView = labelView;
            itemView.setTag(holder);
        } else {
            holder = (ConditionHolder) itemView.getTag();
        }

        IItem item = conditions.get(position);
        // A null item leaves the label as the reused row had it.
        if (item != null) {
            holder.labelView.setText(item.getLabel());
        }

        return itemView;
    }

    public static class ConditionHolder {
        public TextView labelView;
    }
}
