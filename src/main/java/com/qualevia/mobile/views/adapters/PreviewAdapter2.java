/*
 * Shows the day's preview tasks: position 0 is a header with a fixed title and the task count,
 * followed either by one empty-state row or by one row per preview entry. The same empty test
 * (null data, null list or zero entries) drives getItemCount, getItemViewType and
 * onBindViewHolder, so each holder cast matches the type created for that position. Entry rows
 * show subject, name, a subject icon, a time range and an icon for each recognised task type code.
 * Tapping an entry records an analytics event and opens DetailsActivity with the entry's ID.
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

import com.qualevia.mobile.activities.prework.DetailsActivity;
import com.qualevia.mobile.models.NewPreView;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.views.SubjectIconMapper;
import com.qualevia.online.R;

import java.util.List;

public class PreviewAdapter2 extends RecyclerView.Adapter {

    private static final int TYPE_PREVIEW = 1;
    private static final int TYPE_SECTION = 2;
    private static final int TYPE_EMPTY = 3;

    Activity activity;
    /**
     * Public and replaced by setData; null is treated like an empty list.
     */
    public NewPreView.DataEntity  data;
    public PreviewAdapter2(Activity activity,NewPreView.DataEntity  data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.titleView.setText("当日任务");
            sectionViewHolder.sumView.setVisibility(View.VISIBLE);
            // With null data the count text stays as the layout or the previous binding left it.
            if (data!=null){
                sectionViewHolder.sumView.setText("( "+data.getCount()+" )");
            }
            sectionViewHolder.moreLayout.setVisibility(View.GONE);
        } else {
            // In this case the holder is the empty-state holder, and position 1 is the only row
            // after the header.
            if (data==null || data.getPreviewList()==null || data.getPreviewList().size() == 0) {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                viewHolder.emptyImage.setImageResource(R.drawable.yuxi_kong);
                return;
            }
            // Turns the adapter position into a list index by skipping the header: position 3
            // reads entry 2.
            position--;
            // The click reads data when tapped, using this bind-time index, so a changed data
            // object must be followed by a rebind through setData.
            final int position1=position;
            PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
            viewHolder.subjectView.setText(data.getPreviewList().get(position).getSubjectName());
            viewHolder.nameView.setText(data.getPreviewList().get(position).getNAME());
            // Maps the subject name to a drawable resource, with a new mapper built on every bind.
            viewHolder.imageView.setImageResource(new SubjectIconMapper().getSubjectIcon(data.getPreviewList().get(position).getSubjectName()));
            // The trailing spaces are part of the displayed text.
            viewHolder.timeView.setText(data.getPreviewList().get(position).getBeginTimeStr() + " — " + data.getPreviewList().get(position).getEndtimeStr() + "         ");

            List<Integer> typeList = data.getPreviewList().get(position).getTypeList();
            // Every icon is hidden first because holders are recycled; the loop then shows one
            // icon per recognised code.
            viewHolder.spIcon.setVisibility(View.GONE);
            viewHolder.wkIcon.setVisibility(View.GONE);
            viewHolder.stIcon.setVisibility(View.GONE);
            viewHolder.wjIcon.setVisibility(View.GONE);
            viewHolder.tlIcon.setVisibility(View.GONE);

            if (typeList != null && typeList.size() > 0) {
                for (int i=0;i<typeList.size();i++) {
                    Integer type=typeList.get(i);
                    Log.e("typeList", "onBindViewHolder: " + type + "");
                    // Codes map 1 to sp, 2 to wk, 4 to st, 5 to wj and 6 to tl; any other code,
                    // such as 3, shows nothing, and a repeated code only sets the same icon
                    // visible again.
                    if (type == 1) {
                        viewHolder.spIcon.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        viewHolder.wkIcon.setVisibility(View.VISIBLE);
                    } else if (type == 4) {
                        viewHolder.stIcon.setVisibility(View.VISIBLE);
                    } else if (type == 5) {
                        viewHolder.wjIcon.setVisibility(View.VISIBLE);
                    } else if (type == 6) {
                        viewHolder.tlIcon.setVisibility(View.VISIBLE);
                    }
                }
            }


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.trackEvent(activity,"study_preview_specific_onclick");
                    Intent intent = new Intent(activity, DetailsActivity.class);
                    // The ID is passed as a string extra under the key id.
                    intent.putExtra("id", data.getPreviewList().get(position1).getID() + "");
                    activity.startActivity(intent);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_PREVIEW) {
            // View.inflate with a null root means layout_ attributes on the layout's root are not
            // resolved against the RecyclerView.
            View view = View.inflate(activity, R.layout.newpreview, null);
            return new PreviewViewHolder(view);
        }else if(viewType == TYPE_SECTION) {
            View view = View.inflate(activity, R.layout.prepare_body_item, null);
            return new SectionViewHolder(view);
        }else if(viewType == TYPE_EMPTY) {
            View view = View.inflate(activity, R.layout.yz_nodata, null);
            return new EmptyViewHolder(view);
        }
        // getItemViewType returns only the three types above, so this branch is not reached.
        return null;
    }

    public void setData(NewPreView.DataEntity   data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With entries the count is size + 1, e.g. 3 entries give 4 rows; otherwise it is 2,
        // header plus empty-state row, even when data is null.
        if (data!=null && data.getPreviewList()!=null && data.getPreviewList().size()!=0){
            return data.getPreviewList().size()+1;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SECTION;
        }else if(data==null || data.getPreviewList()==null || data.getPreviewList().size()==0){
            return TYPE_EMPTY;
        }else {
            return TYPE_PREVIEW;
        }
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {
        TextView subjectView;

        TextView nameView;

        TextView timeView;

        ImageView spIcon;
        ImageView wkIcon;
        ImageView wjIcon;
        ImageView tlIcon;
        ImageView stIcon;

        ImageView imageView;

        PreviewViewHolder(View view) {
            super(view);
            subjectView = (TextView) view.findViewById(R.id.prev_subject);
            nameView = (TextView) view.findViewById(R.id.prev_name);
            timeView = (TextView) view.findViewById(R.id.prev_time);
            spIcon = (ImageView) view.findViewById(R.id.yuxi_sp);
            wkIcon = (ImageView) view.findViewById(R.id.yuxi_wk);
            wjIcon = (ImageView) view.findViewById(R.id.yuxi_wj);
            tlIcon = (ImageView) view.findViewById(R.id.yuxi_tl);
            stIcon = (ImageView) view.findViewById(R.id.yuxi_st);
            imageView = (ImageView) view.findViewById(R.id.prev_img);
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView sumView;
        LinearLayout moreLayout;
        TextView moreView;

        SectionViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.index_tv_title);
            sumView = (TextView) view.findViewById(R.id.index_tv_sum);
            // This adapter always hides this layout on the header row.
            moreLayout = (LinearLayout) view.findViewById(R.id.ckgd);
            moreView = (TextView) view.findViewById(R.id.index_tv_more);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView emptyImage;
        EmptyViewHolder(View view) {
            super(view);
            emptyImage = (ImageView) view.findViewById(R.id.nodata_img);
        }
    }

}
