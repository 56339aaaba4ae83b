/*
 * Shows one day's tasks as a header row followed either by one row per homework or, when there is
 * no homework, by a single empty-state row. getItemCount, getItemViewType and onBindViewHolder
 * each repeat the same emptiness test on data, so they agree on the row layout: row 0 is always
 * the header, and homework rows are shifted by one into the homework list. setData replaces the
 * whole entity and redraws the list. Tapping a homework row passes the row's position to the
 * registered listener.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.NewWork;
import com.qualevia.mobile.views.SubjectIconMapper;
import com.qualevia.online.R;

/**
 * @description：当日任务
 */

public class NewWorkAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to choose a
     * layout and holder.
     */
    private static final int TYPE_HOMEWORK =  1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_EMPTY = 3;
    Activity activity;
    /**
     * May be null. With null data, or a null or empty homework list, the list shows only the
     * header and the empty row.
     */
    public NewWork.DataEntity data;
    private OnItemClickListener itemClickListener = null;

    public NewWorkAdapter(Activity activity,NewWork.DataEntity data){
        this.activity = activity;
        this.data = data;
    }

    /**
     * Item点击 interface
     */
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The header's count text is set only when data is non-null. With null data the count view
        // keeps whatever text it already had.
        if (position == 0){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)viewHolder;
            headerViewHolder.titleView.setText("当日任务");
            headerViewHolder.countView.setVisibility(View.VISIBLE);
            if (data!=null){
                headerViewHolder.countView.setText("( " + data.getCount() + " )");
            }
            headerViewHolder.container.setVisibility(View.GONE);
        }else  if ((data!=null) && ((data.getHomeworks())!=null) && ((data.getHomeworks()).size()!=0)){
            HomeworkViewHolder homeworkViewHolder = (HomeworkViewHolder)viewHolder;

            // Row p shows homework p - 1 because the header takes row 0. For example, row 3 shows
            // the homework at index 2.
            homeworkViewHolder.subjectView.setText((data.getHomeworks()).get(position - 1).getSubjectName());
            homeworkViewHolder.nameView.setText((data.getHomeworks()).get(position - 1).getWORK_NAME());
            SubjectIconMapper subjectIconMapper = new SubjectIconMapper();
            homeworkViewHolder.iconView.setImageResource(subjectIconMapper.getIconResource((data.getHomeworks()).get(position - 1).getSubjectName()));
            homeworkViewHolder.timeView.setText((data.getHomeworks()).get(position - 1).getStartdatestr()+' '+'—'+' '+ (data.getHomeworks()).get(position-1).getEnddatastr()+ "         ");
            // Only status 2 selects the completed icon. Every other status value gets the
            // not-completed icon.
            if ((data.getHomeworks()).get(position-1).getWorkStatus() == 2){
                homeworkViewHolder.statusView.setImageResource(R.drawable.zuoye_yiwancheng);
            }else{
                homeworkViewHolder.statusView.setImageResource(R.drawable.zuoye_weiwancheng);
            }
            // The listener captures the position at bind time. It is called without a null check,
            // so setOnItemClickListener must run before a homework row can be tapped.
            homeworkViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,position);
                }
            });
        }else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder)viewHolder;
            emptyViewHolder.imageView.setImageResource(R.drawable.zuoye_kong);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HOMEWORK) {
            View  view  =  View.inflate(activity, R.layout.newwork, null);
            return new HomeworkViewHolder(view);
        }else if (viewType ==  TYPE_HEADER){
            View  view  =  View.inflate(activity, R.layout.prepare_body_item, null);
            return new HeaderViewHolder(view);
        }else if (viewType == TYPE_EMPTY){
            View  view  =  View.inflate(activity, R.layout.yz_nodata, null);
            return new EmptyViewHolder(view);
        }
        return null;
    }

    public void setData(NewWork.DataEntity data){
        this.data = data;
        notifyDataSetChanged();
    }

    //设置Item点击
    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With no homework the list has two rows, the header and the empty row. Otherwise it has
        // the homework count plus one for the header, so four homeworks give five rows.
        if ((data == null) || (data.getHomeworks() == null) || (data.getHomeworks().size() == 0)){
            return 2;
        } else {
            return (data.getHomeworks().size()+1);
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_HEADER;
        }else if ((data == null) || (data.getHomeworks() == null) || (data.getHomeworks().size() == 0)) {
            return TYPE_EMPTY;
        }else{
            return TYPE_HOMEWORK;
        }
    }

    /**
     * Holds the subject, name, time, subject icon and status icon views of one homework row from
     * the newwork layout.
     */
    class HomeworkViewHolder extends RecyclerView.ViewHolder {
        TextView subjectView;
        TextView nameView;
        TextView timeView;
        ImageView iconView;
        ImageView statusView;

        HomeworkViewHolder(View itemView) {
            super(itemView);
            subjectView = (TextView)itemView.findViewById(R.id.work_subject);
            nameView = (TextView)itemView.findViewById(R.id.work_name);
            timeView = (TextView)itemView.findViewById(R.id.work_time);
            statusView = (ImageView)itemView.findViewById(R.id.work_stuta);
            iconView = (ImageView)itemView.findViewById(R.id.work_img);
        }
    }
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView countView;
        LinearLayout container;
        TextView moreView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.index_tv_title);
            countView = (TextView)itemView.findViewById(R.id.index_tv_sum);
            container = (LinearLayout)itemView.findViewById(R.id.ckgd);
            moreView = (TextView)itemView.findViewById(R.id.index_tv_more);
        }
    }
    class EmptyViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.nodata_img);
        }
    }
}
