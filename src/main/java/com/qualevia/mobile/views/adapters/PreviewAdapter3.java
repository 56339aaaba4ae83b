/*
 * Shows a preview schedule in a RecyclerView: one card per preview entry, or a single placeholder
 * image when there is no data. The same three-part check (entry null, list null, list empty)
 * drives getItemCount, getItemViewType and onBindViewHolder, so the row count, the holder type
 * created and the cast at bind time stay in agreement. setPreview swaps the whole data entity and
 * redraws, which can flip the adapter between placeholder and list mode. Tapping a card logs an
 * analytics event and opens DetailsActivity with the entry's fields as extras.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.activities.prework.DetailsActivity;
import com.qualevia.mobile.models.NewPreView;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.views.SubjectIconMapper;
import com.qualevia.online.R;

import java.util.List;

/**
 * 类名：  PreviewAdapter3
 * 功能说明： 预习适配器
 */

public class PreviewAdapter3 extends RecyclerView.Adapter {

    private static final int TYPE_PREVIEW = 2;
    private static final int TYPE_NO_DATA = 3;

    Activity activity;
    public NewPreView.DataEntity preview;

    public PreviewAdapter3(Activity activity, NewPreView.DataEntity preview) {
        this.activity = activity;
        this.preview = preview;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // In the empty case getItemCount reports one row and getItemViewType gives TYPE_NO_DATA,
        // so this holder is a PreviewNoDataViewHolder.
        if (preview == null || preview.getPreviewList() == null || preview.getPreviewList().size() == 0) {
            PreviewNoDataViewHolder viewHolder = (PreviewNoDataViewHolder) holder;
            viewHolder.imageView.setImageResource(R.drawable.yuxi_kong);
        } else {

            PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
            viewHolder.subjectView.setText(preview.getPreviewList().get(position).getSubjectName());
            viewHolder.nameView.setText(preview.getPreviewList().get(position).getNAME());
            // The subject name picks the card's icon through SubjectIconMapper.
            SubjectIconMapper mapper = new SubjectIconMapper();
            viewHolder.previewImage.setImageResource(mapper.getSubjectIcon(preview.getPreviewList().get(position).getSubjectName()));
            // The begin and end strings are joined by a spaced em dash. The trailing spaces go
            // only into the displayed text, not into the "time" extra sent on click.
            viewHolder.timeView.setText(preview.getPreviewList().get(position).getBeginTimeStr()
                    + " — " + preview.getPreviewList().get(position).getEndtimeStr() + "         ");
            List<Integer> typeList = preview.getPreviewList().get(position).getTypeList();
            // All five icons are hidden first because holders are recycled; without this step a
            // card could keep icons from the entry it showed before.
            viewHolder.typeIcon1.setVisibility(View.GONE);
            viewHolder.typeIcon2.setVisibility(View.GONE);
            viewHolder.typeIcon4.setVisibility(View.GONE);
            viewHolder.typeIcon3.setVisibility(View.GONE);
            viewHolder.typeIcon5.setVisibility(View.GONE);
            // Type codes map to icons out of name order: 1 shows typeIcon1, 2 shows typeIcon2, 4
            // shows typeIcon5, 5 shows typeIcon3 and 6 shows typeIcon4, while any other code shows
            // nothing. For example, a list of [2, 5] makes typeIcon2 and typeIcon3 visible.
            // Duplicate codes only set the same icon visible again.
            if (typeList != null && typeList.size() > 0) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i) == 1) {
                        viewHolder.typeIcon1.setVisibility(View.VISIBLE);
                    } else if (typeList.get(i) == 2) {
                        viewHolder.typeIcon2.setVisibility(View.VISIBLE);
                    } else if (typeList.get(i) == 4) {
                        viewHolder.typeIcon5.setVisibility(View.VISIBLE);
                    } else if (typeList.get(i) == 5) {
                        viewHolder.typeIcon3.setVisibility(View.VISIBLE);
                    } else if (typeList.get(i) == 6) {
                        viewHolder.typeIcon4.setVisibility(View.VISIBLE);
                    }
                }
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At click time the entry is read again from the preview field by the captured
                    // position, so it reflects whatever setPreview last stored.
                    AnalyticsUtils.trackEvent(activity, "study_preview_specific_onclick");
                    Intent intent = new Intent(activity, DetailsActivity.class);
                    // The numeric ID is sent as a string by joining it with an empty string.
                    intent.putExtra("id", preview.getPreviewList().get(position).getID() + "");
                    intent.putExtra("name", preview.getPreviewList().get(position).getNAME());
                    intent.putExtra("subjectname", preview.getPreviewList().get(position).getSubjectName());
                    intent.putExtra("time", preview.getPreviewList().get(position).getBeginTimeStr() + " — "
                            + preview.getPreviewList().get(position).getEndtimeStr());
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // getItemViewType returns only TYPE_PREVIEW or TYPE_NO_DATA, matching the two layouts
        // inflated here.
        if (viewType == TYPE_PREVIEW) {
            final View view = View.inflate(activity, R.layout.newpreview, null);
            return new PreviewViewHolder(view);
        } else if (viewType == TYPE_NO_DATA) {
            final View view = View.inflate(activity, R.layout.yz_nodata, null);
            return new PreviewNoDataViewHolder(view);
        } else {
            return null;
        }
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {

        TextView subjectView, nameView, timeView;
        ImageView previewImage, typeIcon1, typeIcon2, typeIcon3, typeIcon4, typeIcon5;

        PreviewViewHolder(View itemView) {
            super(itemView);
            subjectView = itemView.findViewById(R.id.prev_subject);
            nameView = itemView.findViewById(R.id.prev_name);
            timeView = itemView.findViewById(R.id.prev_time);
            // Field names and view ids do not line up one-to-one with the type codes; the mapping
            // used is the one in onBindViewHolder.
            typeIcon1 = itemView.findViewById(R.id.yuxi_sp);
            typeIcon2 = itemView.findViewById(R.id.yuxi_wk);
            typeIcon3 = itemView.findViewById(R.id.yuxi_wj);
            typeIcon4 = itemView.findViewById(R.id.yuxi_tl);
            typeIcon5 = itemView.findViewById(R.id.yuxi_st);
            previewImage = itemView.findViewById(R.id.prev_img);
        }
    }

    class PreviewNoDataViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PreviewNoDataViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.nodata_img);
        }
    }

    public void setPreview(NewPreView.DataEntity dataEntity) {
        preview = dataEntity;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (preview == null || preview.getPreviewList() == null || preview.getPreviewList().size() == 0) {
            return 1;
        } else {
            return preview.getPreviewList().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (preview == null || preview.getPreviewList() == null || preview.getPreviewList().size() == 0) {
            return TYPE_NO_DATA;
        } else {
            return TYPE_PREVIEW;
        }
    }
}
