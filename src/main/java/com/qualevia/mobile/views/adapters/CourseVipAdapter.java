/*
 * Binds a list of course entities to rows of item_course_vip. Each bind sets the name, a
 * joined-count line and the cover loaded through GlideImageLoader. It also installs a click
 * listener that asks ActivityLauncher to open the course's detail screen by its ID. The list is
 * held by reference, and setCourses() swaps it and redraws every row.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.New_Cource.DataEntity;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * The VIP course list of the home screens: each row shows the course cover, its name and how many
 * have joined it; a tap opens the course's detail screen.
 */
public class CourseVipAdapter extends RecyclerView.Adapter<CourseVipAdapter.CourseVipHolder> {

    private Activity activity;
    /**
     * Kept by reference, not copied. Changes the caller makes to the list appear after a notify,
     * and a null list means zero rows.
     */
    private List<DataEntity> courses;

    public CourseVipAdapter(Activity activity, List<DataEntity> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setCourses(List<DataEntity> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public CourseVipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params on the XML root are not applied.
        return new CourseVipHolder(View.inflate(activity, R.layout.item_course_vip, null));
    }

    @Override
    public void onBindViewHolder(CourseVipHolder holder, final int position) {
        // The course is captured for the listener, so a tap opens the course bound at that moment.
        // The listener is replaced on every bind, so a recycled row never keeps an earlier course.
        final DataEntity course = courses.get(position);
        holder.nameView.setText(course.getNAME());
        holder.countView.setText("已报名" + course.getDU_NUM() + "人");
        // icon_default shows while the cover loads.
        GlideImageLoader.loadPlaceholder(activity, R.drawable.icon_default, course.getBIMG_PATH(), holder.coverView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.getInstance().openNewCourseDetail(activity, course.getID());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return courses == null ? 0 : courses.size();
    }

    static class CourseVipHolder extends RecyclerView.ViewHolder {

        RoundedImageView coverView;
        TextView nameView;
        TextView countView;

        CourseVipHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on each bind.
            coverView = (RoundedImageView) itemView.findViewById(R.id.course_vip_img);
            nameView = (TextView) itemView.findViewById(R.id.course_vip_name);
            countView = (TextView) itemView.findViewById(R.id.course_vip_num);
        }
    }
}
