/*
 * Lists weekly data-plan entries by material name in a RecyclerView, one text row per entry and no
 * rows at all when the list is null or empty. Each holder registers itself as its row's click
 * handler and forwards the row view and its current position to the adapter's
 * DataPlanClickListener.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.WeekDataPlanModels.DataEntity;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

public class DataPlanAdapter extends RecyclerView.Adapter {

    protected final common.core.base.log.Logger logger = new common.core.base.log.Logger(getClass().getName());
    private Activity activity;
    private DataPlanClickListener listener = null;
    /**
     * Starts as an empty list, but the constructor and setDataPlans assign the caller's list
     * directly, which may be null; getItemCount guards that case.
     */
    private List<DataEntity> dataPlans = new ArrayList<>();
    private static final int TYPE_ITEM = 0;


    public DataPlanAdapter(Activity activity, List<DataEntity> dataPlans) {
        this.activity = activity;
        this.dataPlans = dataPlans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == TYPE_ITEM) {
            // Inflating against the parent with attachToRoot false applies the row's XML layout
            // parameters while leaving attachment to the RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_data_plan_item, parent, false);
            viewHolder = new DataPlanHolder(view, listener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DataPlanHolder) holder).nameView.setText(dataPlans.get(position).getMaterial_name());
    }

    public void setDataPlans(List<DataEntity> dataPlans) {

        this.dataPlans = dataPlans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataPlanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (dataPlans != null && dataPlans.size() > 0) {
            return dataPlans.size();
        }
        // Zero rows, so onBindViewHolder is never called for a null or empty list.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so onCreateViewHolder always takes its TYPE_ITEM branch.
        return TYPE_ITEM;
    }

    public interface DataPlanClickListener {
        void onItemClick(View view, int postion);

    }

    class DataPlanHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        DataPlanHolder(View itemView, DataPlanClickListener listener) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.data_plan_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // listener here resolves to the adapter's field, read at click time, so a listener set
            // after the holder was created is still used; getPosition gives the row's current
            // position.
            listener.onItemClick(v, getPosition());

        }
    }
}
