/*
 * Shows the homeworks held in a NewWork.DataEntity, or a single placeholder row when that data,
 * its list, or the list is null or empty. getItemCount, getItemViewType and onBindViewHolder each
 * repeat the same emptiness test, so the row count, the view type and the holder cast in
 * onBindViewHolder always match. setData replaces the data and redraws all rows. A tap on a
 * homework row is reported with its position to the listener given to setListener.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.NewWork;
import com.qualevia.mobile.views.SubjectIconMapper;
import com.qualevia.online.R;

public class HomeworkAdapter extends RecyclerView.Adapter {
    /**
     * Receives row taps. It is set only through setListener.
     */
    private HomeworkClickListener listener = null;
    /**
     * View type ids; they only need to differ from each other, as onCreateViewHolder branches on
     * them.
     */
    private static final int TYPE_EMPTY = 3;
    private static final int TYPE_HOMEWORK = 2;
    Activity activity;
    /**
     * Can be reassigned directly, but only setData also refreshes the list.
     */
    public NewWork.DataEntity data;

    public HomeworkAdapter(Activity activity, NewWork.DataEntity data) {
        this.activity = activity;
        this.data = data;
    }

    class HomeworkViewHolder extends RecyclerView.ViewHolder {
        TextView subjectView;
        TextView nameView;
        TextView timeView;

        ImageView imageView;
        ImageView statusView;


        HomeworkViewHolder(View itemView) {
            super(itemView);
            subjectView = (TextView) itemView.findViewById(R.id.work_subject);
            nameView = (TextView) itemView.findViewById(R.id.work_name);
            timeView = (TextView) itemView.findViewById(R.id.work_time);
            imageView = (ImageView) itemView.findViewById(R.id.work_img);
            statusView = (ImageView) itemView.findViewById(R.id.work_stuta);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.nodata_img);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Same test as getItemViewType, so in this branch the holder was created as a
        // HomeworkViewHolder, and in the else branch as an EmptyViewHolder.
        if (data != null && data.getHomeworks() != null && data.getHomeworks().size() != 0) {
            HomeworkViewHolder h = (HomeworkViewHolder) holder;
            h.subjectView.setText(data.getHomeworks().get(position).getSubjectName());
            h.nameView.setText(data.getHomeworks().get(position).getWORK_NAME());
            // The subject name is mapped to a drawable resource id for the row icon.
            h.imageView.setImageResource(new SubjectIconMapper().getSubjectIcon(data.getHomeworks().get(position).getSubjectName()));
            // Shows "start — end" followed by trailing spaces that pad the text.
            h.timeView.setText(data.getHomeworks().get(position).getStartdatestr() + " — " + data.getHomeworks().get(position).getEnddatastr() + "         ");
            // Work status 2 selects one status drawable; any other value selects the other.
            if (data.getHomeworks().get(position).getWorkStatus() == 2) {
                h.statusView.setImageResource(R.drawable.zuoye_yiwancheng);
            } else {
                h.statusView.setImageResource(R.drawable.zuoye_weiwancheng);
            }

            // The position passed to the listener is the one this row had when it was bound.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        } else {
            EmptyViewHolder h = (EmptyViewHolder) holder;
            h.imageView.setImageResource(R.drawable.zuoye_kong);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the two constants are expected here.
        if (viewType == TYPE_HOMEWORK) {
            View newworkview = View.inflate(activity, R.layout.newwork, null);
            return new HomeworkViewHolder(newworkview);
        }
        if (viewType == TYPE_EMPTY) {
            View emptyview = View.inflate(activity, R.layout.yz_nodata, null);
            return new EmptyViewHolder(emptyview);
        }
        return null;
    }

    public void setData(NewWork.DataEntity data) {
        this.data = data;
        // A full refresh is needed because the swap can also switch between the placeholder row
        // and the homework rows.
        notifyDataSetChanged();
    }

    public void setListener(HomeworkClickListener cListener) {
        listener = cListener;
    }

    public interface HomeworkClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // For example, three homeworks give 3 rows; a null or empty list gives 1 row, so the
        // placeholder is still shown.
        if (data != null && data.getHomeworks() != null && data.getHomeworks().size() != 0) {
            return data.getHomeworks().size();
        } else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (data != null && data.getHomeworks() != null && data.getHomeworks().size() != 0) {
            return TYPE_HOMEWORK;
        } else {
            return TYPE_EMPTY;
        }
    }

}
