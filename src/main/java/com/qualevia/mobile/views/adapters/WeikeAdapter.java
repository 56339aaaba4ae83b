/*
 * Shows micro-lesson entries in which each WeikeBean's type selects a title row or a selectable
 * body row. Tapping a body row marks that entry clicked and every other entry unclicked, reports
 * the position to the listener, and redraws the list. The clicked flag therefore acts as a single
 * selection, shown by red text. The list is held by reference and replaced through setItems.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.WeikeBean;
import com.qualevia.online.R;

import java.util.List;

/**
 * @description：微课Adapter
 */
public class WeikeAdapter extends RecyclerView.Adapter {

    /**
     * These values are compared with WeikeBean.getType(). getItemViewType maps any type other than
     * 1 to TYPE_BODY, but only type 2 is filled in by onBindViewHolder, so other types get an
     * unfilled body view.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_BODY = 2;
    private OnItemClickListener itemClickListener;
    Activity activity;
    List<WeikeBean> items;
    public WeikeAdapter(Activity activity,List<WeikeBean> items){
        this.activity = activity;
        this.items = items;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if ((items.get(position)).getType() == TYPE_TITLE) {
            TitleViewHolder titleViewHolder = (TitleViewHolder)holder;
            titleViewHolder.nameView.setText((items.get(position)).getName());
        }else if ((items.get(position)).getType() == TYPE_BODY) {
             BodyViewHolder bodyViewHolder = (BodyViewHolder)holder;
            bodyViewHolder.nameView.setText((items.get(position)).getName());
            // The colour is set in both branches so that a recycled body view does not keep the
            // red highlight of an earlier row.
            if ((items.get(position)).isClick()) {
                bodyViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.colorTintRed));
            }else{
                bodyViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.tv_color));
            }

            bodyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop clears the flag on every entry, including titles, so exactly one
                    // entry is marked after a tap.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position) {
                            (items.get(i)).setClick(true);
                        }else{
                            (items.get(i)).setClick(false);
                        }
                    }
                    // The listener is called without a null check, so it must be set before any
                    // body row is tapped.
                    itemClickListener.onItemClick(position);
                    // A full refresh is needed because the previously selected row, wherever it is
                    // in the list, must lose its red colour.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //以下是根据ViewType(这个int值会在getItemViewType的时候就会返回)来创建并返回ViewHolder
        if (viewType == TYPE_TITLE) {
            View view = View.inflate(activity, R.layout.preview_title, null);
            return new TitleViewHolder(view);
        }else if (viewType == TYPE_BODY) {
            View view = View.inflate(activity, R.layout.preview_boby, null);
            return new BodyViewHolder(view);
        }
        return null;
    }

    public void setItems(List<WeikeBean> mitems){
        this.items = mitems;
        notifyDataSetChanged();
    }

    /**
     * 设置Item点击监听
     *
     * @param listener 监听
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 利用getCount返回的数值来决定要创建多少个ViewHolder
     * @return 数据条数
     */
    @Override
    public int getItemCount() {
        // A null list and an empty list both produce no rows.
        if (items!=null && items.size()>0){
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // items is non-null here, because RecyclerView asks for view types only when getItemCount
        // is above zero.
        if ((items.get(position)).getType() == TYPE_TITLE) {
            return TYPE_TITLE;
        }else {
            return TYPE_BODY;
        }
    }

    /**
     * Item点击 interface
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TitleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.preview_name);
        }
    }
    class BodyViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        BodyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.preview_boby_name);
        }
    }
}
