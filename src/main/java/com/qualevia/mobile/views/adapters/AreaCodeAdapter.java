/*
 * Shows a list of area rows and reports taps to one registered listener. Each row pairs the entry
 * of areas with the entry of numbers at the same index. The adapter itself handles clicks for
 * every row: binding stores the row's position in the view tag, and onClick reads that tag back
 * and forwards it. The row count comes from areas alone, so numbers must hold at least as many
 * entries as areas.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * This is the only code getItemViewType returns, so onCreateViewHolder always takes its
     * inflating branch.
     */
    private static final int VIEW_TYPE_ITEM = 2;
    Activity activity;
    private OnAreaSelectedListener listener;
    List<String> areas = new ArrayList<>();
    List<String> numbers = new ArrayList<>();

    /**
     * The given lists are stored by reference, so later edits to them appear only after a notify
     * call.
     */
    public AreaCodeAdapter(Activity activity, List<String> arealist, List<String> numbers) {
        this.activity = activity;
        this.areas = arealist;
        this.numbers = numbers;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AreaCodeViewHolder areaCodeViewHolder = (AreaCodeViewHolder) holder;
        areaCodeViewHolder.areaView.setText(areas.get(position));
        areaCodeViewHolder.numberView.setText(numbers.get(position));
        ((AreaCodeViewHolder) holder).itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Inflating with a null root means the row layout's root size attributes are not
            // resolved against the RecyclerView.
            View view = View.inflate(activity, R.layout.areacode, null);
            AreaCodeViewHolder holder = new AreaCodeViewHolder(view);
            view.setOnClickListener(this);
            return holder;
        }
        return null;
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }


    class AreaCodeViewHolder extends RecyclerView.ViewHolder {
        TextView areaView;
        TextView numberView;

        AreaCodeViewHolder(View itemView) {
            super(itemView);
            areaView = (TextView) itemView.findViewById(R.id.area);
            numberView = (TextView) itemView.findViewById(R.id.number);
        }
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(int position);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast relies on onBindViewHolder having stored an Integer tag. Taps made while no
            // listener is set are ignored.
            int pos = (Integer) v.getTag();
            listener.onAreaSelected(pos);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty areas list gives zero rows.
        if (areas != null && areas.size() > 0) {
            return areas.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }
}
