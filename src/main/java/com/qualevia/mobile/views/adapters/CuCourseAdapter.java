/*
 * Shows a list of courses in a RecyclerView, each row with a cover image, a name and a count, or a
 * single placeholder row with an empty-state image when the list is null or empty. getItemCount,
 * getItemViewType and onBindViewHolder all test the same emptiness condition, so the holder type
 * built in onCreateViewHolder always matches the cast made when binding. Row clicks are forwarded
 * with their position to the CourseClickListener given to setOnItemClickListener.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.CuCourse.DataEntity;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;

import java.util.List;

public class CuCourseAdapter extends RecyclerView.Adapter {

    /**
     * The two view-type codes produced by getItemViewType; onCreateViewHolder returns null for any
     * other code.
     */
    private static final int TYPE_COURSE = 2;
    private static final int TYPE_NO_DATA = 3;
    /**
     * Read when a course row is clicked, not when it is bound, so a listener set after the list is
     * shown is still used.
     */
    private CourseClickListener listener = null;
    List<DataEntity> courses;
    Activity activity;


    public CuCourseAdapter(Activity activity, List<DataEntity> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder ret = null;
        View v = null;
        if (i == TYPE_COURSE) {
            // Inflating with no parent means the root layout attributes in the XML are not
            // applied; the RecyclerView's layout manager supplies default layout parameters
            // instead.
            v = View.inflate(activity, R.layout.cucourse, null);
            ret = new CourseHolder(v);
        } else if (i == TYPE_NO_DATA) {
            v = View.inflate(activity, R.layout.cucourse_nodata, null);
            ret = new NoDataHolder(v);
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Same test as getItemCount: with no courses the only position is 0 and it holds a
        // NoDataHolder.
        if (courses == null || courses.size() == 0) {
            ((NoDataHolder) viewHolder).imageView.setImageResource(R.drawable.zuji_kong);
        } else {
            final CuCourseAdapter.CourseHolder holder = (CuCourseAdapter.CourseHolder) viewHolder;
            GlideImageLoader.loadPlaceholder(activity, R.drawable.icon_default, courses.get(i).getIMGPATH(), holder.coverView);
            holder.nameView.setText(courses.get(i).getNAME());
            // Appending "" makes a String, so setText shows the value as text rather than reading
            // an int as a string resource id.
            holder.countView.setText(courses.get(i).getDU_NUM() + "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // i is the position captured at bind time; setCourses calls
                    // notifyDataSetChanged, which rebinds the rows and so refreshes this value.
                    listener.onItemClick(view, i);
                }
            });
        }

    }

    /**
     * Stores the caller's list reference as is and redraws every row, which also switches between
     * the placeholder row and course rows.
     */
    public void setCourses(List<DataEntity> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (courses != null && courses.size() > 0) {
            return courses.size();
        }
        // One row for the empty-state image; a null list and an empty list both give a count of 1.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (courses != null && courses.size() > 0) {
            return TYPE_COURSE;
        }
        return TYPE_NO_DATA;
    }

    class CourseHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        TextView nameView;
        TextView countView;

        CourseHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.cucourse_img);
            nameView = view.findViewById(R.id.cource_name);
            countView = view.findViewById(R.id.cource_sum);
        }
    }

    class NoDataHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        NoDataHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.nodata_img);
        }
    }

    public interface CourseClickListener {

        /**
         * Receives the clicked row view and the adapter position it was bound to.
         */
        void onItemClick(View view, int postion);
    }

}
