/*
 * Shows a day's tasks as a header row followed by one row per assignment, or by a single
 * empty-state row when there are none. Position 0 is always the header, and with assignments,
 * position p shows assignment p - 1. getItemViewType, getItemCount and onBindViewHolder each
 * repeat the same check on data and its assignment list. They must agree, or the holder casts in
 * onBindViewHolder fail. Tapping an assignment logs an analytics event and opens
 * TaskDetailsActivity with that assignment's id, name and times.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.activities.prework.TaskDetailsActivity;
import com.qualevia.mobile.models.NewTaskModels;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.online.R;

import java.util.List;

public class PreviewTaskAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 1;      //普通布局
    private static final int TYPE_HEADER = 2;      //头部布局
    private static final int TYPE_NO_DATA = 3;      //没有数据
    Activity activity;
    /**
     * Replaced by setData. If it is null or its assignment list is empty, the adapter shows only
     * the header and the empty-state row.
     */
    public NewTaskModels.DataEntity data;

    public PreviewTaskAdapter(Activity activity, NewTaskModels.DataEntity data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (position == 0) {
            HeaderViewHolder headHolder = (HeaderViewHolder) holder;
            // The header title is fixed, and only the count next to it depends on data.
            headHolder.titleView.setText("当日任务");
            headHolder.sumView.setVisibility(View.VISIBLE);
            // With null data the count text is cleared.
            if (data != null){
                headHolder.sumView.setText("( "+data.getCount()+" )");
            } else {
                headHolder.sumView.setText("");
            }
            // The more link is always hidden on this header.
            headHolder.moreLayout.setVisibility(View.GONE);

        } else if(data !=null && data.getAssignmentList() != null && data.getAssignmentList().size() != 0){
            // The index is position - 1 because the header takes position 0, so position 3 shows
            // the assignment at index 2.
            PreviewItemViewHolder itemHolder = (PreviewItemViewHolder) holder;
                // The row's title strip is always hidden here.
                itemHolder.titleLayout.setVisibility(View.GONE);
                itemHolder.nameView.setText(data.getAssignmentList().get(position - 1).getName());
                itemHolder.timeView.setText(data.getAssignmentList().get(position - 1).getStart_time_str() + " — " + data.getAssignmentList().get(position - 1).getEnd_time_str() + "         ");
                List<Integer> typeList = data.getAssignmentList().get(position - 1).getTypeList();
                // All type icons are hidden first, so a recycled row shows only the icons for this
                // assignment's types.
                itemHolder.spIcon.setVisibility(View.GONE);
                itemHolder.wkIcon.setVisibility(View.GONE);
                itemHolder.stIcon.setVisibility(View.GONE);
                itemHolder.wjIcon.setVisibility(View.GONE);
                itemHolder.tlIcon.setVisibility(View.GONE);
                if (typeList != null && typeList.size() > 0) {
                    // Type codes 1 to 4 switch on the wk, st, wj and tl icons, and any other value
                    // is ignored. For example, [1, 3] shows the wk and wj icons.
                    for (int i = 0; i < typeList.size(); i++) {
                        Integer type = typeList.get(i);
                        Log.e("typeList", "onBindViewHolder: "+type );
                        if (type == 1) {
                            itemHolder.wkIcon.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            itemHolder.stIcon.setVisibility(View.VISIBLE);
                        } else if (type == 3) {
                            itemHolder.wjIcon.setVisibility(View.VISIBLE);
                        } else if (type == 4) {
                            itemHolder.tlIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The analytics event is logged before the details screen starts.
                        AnalyticsUtils.onEvent(activity,"study_preview_specific_onclick");
                        Intent intent = new Intent(activity, TaskDetailsActivity.class);
                        // The id goes as a String. beginTime and finishTime carry getTime() of the
                        // start and end values as strings, while startTime and endTime carry the
                        // preformatted strings.
                        intent.putExtra("id",data.getAssignmentList().get(position-1).getId()+"");
                        intent.putExtra("name",data.getAssignmentList().get(position-1).getName());
                        intent.putExtra("startTime",data.getAssignmentList().get(position-1).getStart_time_str());
                        intent.putExtra("beginTime",data.getAssignmentList().get(position-1).getStart_time().getTime()+"");
                        intent.putExtra("finishTime",data.getAssignmentList().get(position-1).getEnd_time().getTime()+"");
                        intent.putExtra("endTime",data.getAssignmentList().get(position-1).getEnd_time_str());
                        activity.startActivity(intent);

                    }
                });

            }else {
            // Reached for any position above 0 when there are no assignments, which getItemCount
            // limits to position 1.
            NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
            noDataViewHolder.emptyImage.setImageResource(R.drawable.renwu_kong);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_ITEM) {
            // Each layout is inflated with a null parent, so its XML root width and height are not
            // applied and the LayoutManager supplies default params.
            View view = View.inflate(activity, R.layout.newpreview, null);
            return new PreviewItemViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = View.inflate(activity, R.layout.prepare_body_item, null);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_NO_DATA) {
            View view = View.inflate(activity, R.layout.yz_nodata, null);
            return new NoDataViewHolder(view);
        }
        return null;
    }

    public void setData(NewTaskModels.DataEntity data) {
        // The reference is replaced and every row is rebound, which also switches between the
        // assignment rows and the empty-state row.
        this.data = data;
        // 通知数据已经改变
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With assignments the count is their number plus the header, so 4 assignments give 5
        // rows. Otherwise it is 2, the header and the empty-state row, and that includes null
        // data.
        if (data !=null && data.getAssignmentList() != null && data.getAssignmentList().size() != 0){
            return data.getAssignmentList().size()+1;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so the header appears whether or not any data is present.
        if (position ==0){
            return TYPE_HEADER;
        } else if(data !=null && data.getAssignmentList() != null && data.getAssignmentList().size() != 0){
            return TYPE_ITEM;
        } else {
            return TYPE_NO_DATA;
        }
    }

    /**
     * Holds an assignment row's views. onBindViewHolder fills in the name, the time range and the
     * type icons.
     */
    class PreviewItemViewHolder extends RecyclerView.ViewHolder {

        TextView subjectView, nameView, timeView;
        LinearLayout titleLayout;
        ImageView wkIcon, stIcon, tlIcon, wjIcon, spIcon, previewImage;

        PreviewItemViewHolder(View view) {
            super(view);

            subjectView = (TextView) view.findViewById(R.id.prev_subject);
            titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);

            nameView = (TextView) view.findViewById(R.id.prev_name);
            timeView = (TextView) view.findViewById(R.id.prev_time);
            spIcon = (ImageView) view.findViewById(R.id.yuxi_sp);
            wkIcon = (ImageView) view.findViewById(R.id.yuxi_wk);
            wjIcon = (ImageView) view.findViewById(R.id.yuxi_wj);
            tlIcon = (ImageView) view.findViewById(R.id.yuxi_tl);
            stIcon = (ImageView) view.findViewById(R.id.yuxi_st);
            previewImage = (ImageView) view.findViewById(R.id.prev_img);

        }
    }

    /**
     * 头部ViewHolder
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout moreLayout;

        TextView titleView, sumView, moreView;

        /**
         * Looks up the header views once per holder. The title and count are set on bind, and the
         * more layout is hidden.
         */
        HeaderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.index_tv_title);
            sumView = (TextView) view.findViewById(R.id.index_tv_sum);
            moreLayout = (LinearLayout) view.findViewById(R.id.ckgd);
            moreView = (TextView) view.findViewById(R.id.index_tv_more);

        }
    }

    /**
     * 无数据ViewHolder
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {
        ImageView emptyImage;

        /**
         * The empty-state image is set on each bind.
         */
        NoDataViewHolder(View view) {
            super(view);
            emptyImage = (ImageView) view.findViewById(R.id.nodata_img);
        }
    }

}
