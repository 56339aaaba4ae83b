/*
 * Binds a list of history project entries into a RecyclerView, with one row per entry showing its
 * name and a "start-end" date range. The list reference passed to the constructor or to
 * updateItems is used directly, and every row uses the single item view type built in
 * onCreateViewHolder. Row taps go through the holder to whatever OnItemClickListener was last set
 * with setListener.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.HistoryProjectModels;
import com.qualevia.online.R;

import common.core.base.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类名：   HistoryAdapter
 * 功能说明： 历史记录适配器
 */

public class HistoryAdapter extends RecyclerView.Adapter {
    protected final Logger logger = new Logger(getClass().getName());
    private static final int TYPE_ITEM = 0;
    private OnItemClickListener listener = null;
    private Activity activity;

    private List<HistoryProjectModels.DataEntity> historyItems = new ArrayList<>();

    public HistoryAdapter(Activity activity, List<HistoryProjectModels.DataEntity> historyItems) {
        this.activity = activity;
        this.historyItems = historyItems;
    }

    //获取时间
    public static String formatDate(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(new Date(time));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryAdapter.HistoryViewHolder oneHolder = (HistoryAdapter.HistoryViewHolder) holder;
        oneHolder.nameView.setText(historyItems.get(position).getName());
        String start = formatDate(historyItems.get(position).getStart_time().getTime());
        String end = formatDate(historyItems.get(position).getEnd_time().getTime());
        // The two formatted dates are joined by a plain hyphen with no spaces.
        oneHolder.timeView.setText(start + "-" + end);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_ITEM for every position, so this inflate branch is the one
        // taken for this adapter's rows.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.historyproject_item, parent, false);
            return new HistoryViewHolder(v, listener);
        }
        return null;
    }

    public void updateItems(List<HistoryProjectModels.DataEntity> dataEntities) {
        // Replaces the list reference rather than copying it, then redraws all rows; getItemCount
        // reports 0 if the new list is null.
        this.historyItems = dataEntities;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int posion);
    }

    /**
     * 内部类
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView, timeView;

        HistoryViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.history_name);
            timeView = (TextView) itemView.findViewById(R.id.history_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's listener field at click time, not the constructor argument, so
            // setListener must have been called before a row is tapped, and a later setListener
            // call also applies to rows already created.
            listener.onItemClick(view, getPosition());
        }
    }

    @Override
    public int getItemCount() {
        if (historyItems != null && historyItems.size() > 0) {
            return historyItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
