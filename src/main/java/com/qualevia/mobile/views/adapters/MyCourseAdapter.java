/*
 * Lists the user's courses, up to five rows, or shows a single empty-state row when the list is
 * null or empty. getItemViewType and getItemCount test the same emptiness condition, so row count
 * and holder type agree: either one to five course rows or exactly one empty row. A course row
 * shows name, end time, progress and cover, and opens the course detail on tap; the empty row
 * posts TAKE_COURSE_CLICK on the EventBus. updateCourses swaps the list and rebinds everything.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.MyCourseBean;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qualevia.common.bus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter {


    private static final int TYPE_EMPTY = 3;
    private static final int TYPE_COURSE = 2;
    List<MyCourseBean> courses = new ArrayList<>();
    Activity activity;

    Drawable placeholder;

    public MyCourseAdapter(Activity activity, List<MyCourseBean> courses) {
        super();
        this.courses = courses;
        this.activity = activity;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (this.courses != null && this.courses.size() > 0) {

            MyCourseViewHolder _holder = (MyCourseViewHolder) holder;
            _holder.title.setText(this.courses.get(position).getName());
            // Text and progress are reset before the optional values are applied, so a recycled
            // holder doesn't keep the previous course's end time or progress when this course has
            // none.
            _holder.time.setText("");
            _holder.progress.setProgress(0f);
            if (this.courses.get(position).getEndTimeStr() != null) {
                _holder.time.setText(this.courses.get(position).getEndTimeStr());
            }
            if (this.courses.get(position).getDegree() != null) {
                // The degree is a percent string, so "45%" becomes 45.0f. Text that is not a
                // number once % is removed makes parseFloat throw NumberFormatException, which
                // nothing here catches.
                float degree = Float.parseFloat(this.courses.get(position).getDegree().replace("%", ""));
                _holder.progress.setProgress(degree);
            }

            GlideImageLoader.loadPlaceholder(activity, R.drawable.icon_default, this.courses.get(position).getBimg_path(), _holder.cover);

            _holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads courses at tap time using the position captured at bind, so after
                    // updateCourses the tap resolves against the new list.
                    ActivityLauncher.getInstance().openNewCourseDetail(activity, courses.get(position).getId());

                }
            });

        } else {
            EmptyViewHolder _holder = (EmptyViewHolder) holder;
            _holder.emptyImage.setImageResource(R.drawable.wodekecheng_kongyemian);
            _holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == TYPE_COURSE) {
            View view_holder = View.inflate(activity, R.layout.newmycourse, null);
            return new MyCourseViewHolder(view_holder);
        } else if (viewType == TYPE_EMPTY) {
            View view_holder = View.inflate(activity, R.layout.course_nodata, null);
            return new EmptyViewHolder(view_holder);
        }
        return null;
    }


    /**
     * Replaces the list reference without copying it; a null or empty list switches the adapter to
     * its single empty-state row.
     */
    public void updateCourses(List<MyCourseBean> courses) {

        this.courses = courses;

        notifyDataSetChanged();
    }

    /**
     * For example, eight courses give 5 rows, three give 3, and a null or empty list gives 1
     * empty-state row.
     */
    @Override
    public int getItemCount() {

        if (this.courses != null && this.courses.size() > 0) {

            if (this.courses.size() > 5) {

                return 5;
            }
            return this.courses.size();
        }

        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (this.courses != null && this.courses.size() > 0) {

            return TYPE_COURSE;
        } else {
            return TYPE_EMPTY;
        }
    }

    class MyCourseViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        RoundedImageView cover;
        RoundCornerProgressBar progress;

        MyCourseViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.mycourse_name);
            time = view.findViewById(R.id.mycourse_time);
            cover = view.findViewById(R.id.mycourse_img);
            progress = view.findViewById(R.id.mycourse_progress);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        ImageView emptyImage;

        EmptyViewHolder(View view) {
            super(view);
            emptyImage = view.findViewById(R.id.nodata_img);
        }
    }


}
