/*
 * Shows VIP plan entries in a RecyclerView, each row with its label, real price and validity days.
 * A parallel list of Boolean flags decides which rows get the highlighted style. The constructor
 * seeds one false flag per entry, and setData and setSelectedFlags swap in new lists and redraw
 * every row. Row clicks go through VipViewHolder to the OnItemClickListener set with
 * setClickListener, which receives the clicked view and its position. The adapter never changes
 * the flags itself, so the caller decides which row is selected.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.activities.CloudPayActivity;
import com.qualevia.mobile.models.CloudVipModels;
import com.qualevia.online.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import common.core.base.log.Logger;

public class CloudVipAdapter extends RecyclerView.Adapter {

    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = new Logger(this.getClass().getName());
    /**
     * The only view type: getItemViewType always returns it, so onCreateViewHolder always takes
     * its inflate branch.
     */
    private static final int TYPE_VIP = 0;
    private OnItemClickListener clickListener = null;

    private List<CloudVipModels.DataEntity> vipList = new ArrayList<>();
    /**
     * Kept in step with vipList, because onBindViewHolder reads selectedFlags.get(position) for
     * every bound row and so needs at least getItemCount() entries.
     */
    List<Boolean> selectedFlags = new ArrayList<>();
    private Activity activity;

    /**
     * Keeps the list by reference and adds one false flag per entry, so no row starts highlighted.
     * A null list adds no flags and makes getItemCount return 0. The activity is used later to
     * look up colour resources.
     */
    public CloudVipAdapter(CloudPayActivity cloudPayActivity, List<CloudVipModels.DataEntity> vipList) {
        this.activity = cloudPayActivity;
        this.vipList = vipList;
        if (vipList != null) {
            for (int i = 0; i < vipList.size(); i++) {
                selectedFlags.add(false);
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    // 将时间戳格式化为日期
    public static String formatDate(Long time) {
        // time is in epoch milliseconds and is formatted in the default time zone with a
        // year-month-day pattern, for example 0L gives 1970年01月01日 in UTC. A new formatter is
        // built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time);
        return sdf.format(date);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Both branches set the background and both text colours, so a recycled holder never keeps
        // the previous row's style. A selected row gets the select background and cloud_backgroud
        // text, and any other row gets the plain background and cloud_vip_text_color.
        if (selectedFlags.get(position)) {
            ((VipViewHolder) holder).backgroundLayout.setBackgroundResource(R.mipmap.cloud_vip_backgroud_select);
            ((VipViewHolder) holder).moneyView.setTextColor(activity.getResources().getColor(R.color.cloud_backgroud));
            ((VipViewHolder) holder).daysView.setTextColor(activity.getResources().getColor(R.color.cloud_backgroud));
        } else {
            ((VipViewHolder) holder).backgroundLayout.setBackgroundResource(R.mipmap.cloud_vip_backgroud);
            ((VipViewHolder) holder).moneyView.setTextColor(activity.getResources().getColor(R.color.cloud_vip_text_color));
            ((VipViewHolder) holder).daysView.setTextColor(activity.getResources().getColor(R.color.cloud_vip_text_color));
        }
        ((VipViewHolder) holder).nameView.setText(vipList.get(position).getLabel());
        ((VipViewHolder) holder).moneyView.setText(vipList.get(position).getPrice_real());
        ((VipViewHolder) holder).daysView.setText("有效期: " + vipList.get(position).getDays() + "天");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_VIP) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params and leaves attaching the row to RecyclerView.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.cloud_pay_item, viewGroup, false);
            return new VipViewHolder(view, clickListener);
        }
        return null;
    }

    /**
     * Replaces both lists by reference and rebinds all rows. The new flags list must be at least
     * as long as the new entry list.
     */
    public void setData(List<CloudVipModels.DataEntity> list, List<Boolean> selectedFlags) {
        this.vipList = list;
        this.selectedFlags = selectedFlags;
        // 通知数据已经改变
        notifyDataSetChanged();
    }


    /**
     * Changes only the highlighting, but still rebinds every row rather than just the rows whose
     * flag changed.
     */
    public void setSelectedFlags(List<Boolean> flags) {
        this.selectedFlags = flags;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (vipList != null && vipList.size() > 0) {
            return vipList.size();
        }
        return 0;
    }

    /**
     * 返回条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_VIP;
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Caches the row's views once per holder, so binding does not search the view tree again.
     */
    class VipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView, moneyView, daysView, vipMoneyView;

        RelativeLayout backgroundLayout;

        VipViewHolder(View view, OnItemClickListener clickListener) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.history_name);
            backgroundLayout = (RelativeLayout) view.findViewById(R.id.cloud_vip_backgroud);
            moneyView = (TextView) view.findViewById(R.id.clour_pay_money);
            daysView = (TextView) view.findViewById(R.id.cloud_days);
            vipMoneyView = (TextView) view.findViewById(R.id.cloud_vip_money);
            // The whole row is the click target.
            itemView.setOnClickListener(this); //给item 添加点击事件
        }

        @Override
        public void onClick(View v) {
            // The adapter's listener is read at click time, so a listener set after the rows were
            // created still receives clicks.
            CloudVipAdapter.this.clickListener.onItemClick(v, getPosition());
        }
    }
}
