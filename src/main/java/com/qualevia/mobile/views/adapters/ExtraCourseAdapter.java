/*
 * Shows a list of extra courses as cover images in a RecyclerView that has a single view type. The
 * caller supplies the course list at construction or later through setCourses, which swaps the
 * list and redraws every row. Each bound row loads its cover with a default icon as placeholder,
 * and a tap opens that course's detail screen using the course's COURSE_ID.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.ExtraCource;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ExtraCourseAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<ExtraCource.DataEntity> courses = new ArrayList<>();

    private static final int VIEW_TYPE_COURSE = 2;

    public ExtraCourseAdapter( Activity activity, List<ExtraCource.DataEntity> courses ) {
        this.activity = activity;
        this.courses = courses;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // getItemViewType always reports VIEW_TYPE_COURSE, so this course branch is the one taken
        // for every row.
        switch (viewType) {
            case VIEW_TYPE_COURSE:
                View contentView = View.inflate(activity, R.layout.other_subject, null);

                return new CourseViewHolder(contentView);

            default:
                return null;
        }

    }

    /**
     * The list is kept by reference, not copied; passing null is allowed because getItemCount then
     * reports zero rows.
     */
    public void setCourses(List<ExtraCource.DataEntity> courses){
        this.courses = courses;
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, final int position ) {

            Activity activity = this.activity;
            String img = courses.get(position).getIMG();

            CourseViewHolder courseViewHolder = (CourseViewHolder) viewHolder;

            GlideImageLoader.loadPlaceholder(activity, R.drawable.icon_default, img, courseViewHolder.cover);

        // The listener captures the bound position and reads the course from the list held at tap
        // time, then hands this adapter's activity to the launcher.
        courseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.getInstance().openNewCourseDetail(ExtraCourseAdapter.this.activity,courses.get(position).getCOURSE_ID());

            }
        });


    }

    @Override
    public int getItemViewType( int position ) {

        return VIEW_TYPE_COURSE;


    }

    @Override
    public int getItemCount() {
        int count = 0;

        // Covers both a null and an empty list, so either one shows no rows.
        if (courses != null && courses.size() > 0) {
            count = courses.size();
        }


        return count;
    }


    class CourseViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView cover;

        CourseViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.other_sub);

        }
    }


}
