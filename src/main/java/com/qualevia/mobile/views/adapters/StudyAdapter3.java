/*
 * Lists study courses in a RecyclerView, keeping only entries whose course and lecture list are
 * both present. The constructor and updateCourses each rebuild coursesWithLectures with that
 * filter. getItemCount, getItemViewType and onBindViewHolder all read the filtered list, so
 * positions index it rather than the full list. Each card shows the subject, the course name, the
 * first lecture and its first section, optional progress and a cover image, and a tap opens the
 * course detail screen.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.Study_New;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类名：  StudyAdapter3
 * 功能说明：学习列表适配器
 */

public class StudyAdapter3 extends RecyclerView.Adapter {

    private List<Boolean> checkedStates = new ArrayList<>();
    private List<Study_New.DataEntity> allCourses = new ArrayList<>();
    private List<Study_New.DataEntity> coursesWithLectures = new ArrayList<>();

    private static final int TYPE_COURSE = 2;
    private static final int TYPE_EMPTY = 3;

    Activity activity;

    RecyclerView recyclerView;
    private String keyword;
    private int position;

    public StudyAdapter3(Activity activity, List<Study_New.DataEntity> allCourses) {
        this.activity = activity;
        this.allCourses = allCourses;
        // allCourses must be non-null because its size is read here. Entries with a null course or
        // a null lecture list are dropped; for example, three entries where the second has no
        // course leave two rows.
        for (int i = 0; i < allCourses.size(); i++) {
            if (allCourses.get(i).getCourse() != null && allCourses.get(i).getCourse().getLectures() != null)
                coursesWithLectures.add(allCourses.get(i));
        }
    }

    HashMap<String, String> trackParams = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With an empty filtered list the count is 0, so binding is not expected to reach the
        // skipped path.
        if (coursesWithLectures != null && coursesWithLectures.size() > 0) {
            CourseViewHolder viewHolder = (CourseViewHolder) holder;
            String name = coursesWithLectures.get(position).getSubject().getNAME();
            viewHolder.subjectView.setText(name);
            String title = coursesWithLectures.get(position).getCourse().getCourseName();
            viewHolder.titleView.setText(title);
            // A course can pass the filter with an empty lecture list; its lecture and section
            // labels are cleared so a recycled holder does not keep old text.
            if (coursesWithLectures.get(position).getCourse().getLectures().size() > 0) {
                String lectureName = coursesWithLectures.get(position).getCourse().getLectures().get(0).getLectureName();
                viewHolder.lectureNameView.setText(lectureName);
                // Reads the first section of the first lecture, so that lecture is expected to
                // carry at least one section.
                String sectionName = coursesWithLectures.get(position).getCourse().getLectures().get(0).getSections().get(0).getSectionName();
                viewHolder.sectionNameView.setText(sectionName);
            } else {
                viewHolder.lectureNameView.setText("");
                viewHolder.sectionNameView.setText("");
            }
            // Progress needs both the record flag and at least one lecture. INVISIBLE hides it but
            // keeps its layout space, so the card's other views do not shift.
            if (coursesWithLectures.get(position).isHasRecord() && coursesWithLectures.get(position).getCourse().getLectures().size() > 0) {
                String progress = coursesWithLectures.get(position).getCourse().getLectures().get(0).getSections().get(0).getProgress();
                viewHolder.progressView.setVisibility(View.VISIBLE);
                viewHolder.progressView.setText(progress);
            } else {
                viewHolder.progressView.setVisibility(View.INVISIBLE);
            }
            // Loads the course image URL into the rounded cover view, with icon_default as the
            // placeholder.
            GlideImageLoader.loadPlaceholder(activity, R.drawable.icon_default, coursesWithLectures.get(position).getCourse().getCourseImg(), viewHolder.coverImage);
            ((CourseViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click looks up the course by the captured position in the current
                    // filtered list.
                    ActivityLauncher.getInstance().openNewCourseDetail(activity, (coursesWithLectures.get(position).getCourse().getCourseId()));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_COURSE) {
            final View view = View.inflate(activity, R.layout.class_study, null);
            return new CourseViewHolder(view);
        } else {
            return null;
        }
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView subjectView, titleView, lectureNameView, sectionNameView, progressView;
        RoundedImageView coverImage;

        CourseViewHolder(View itemView) {
            super(itemView);
            subjectView = itemView.findViewById(R.id.tv_subject);
            titleView = itemView.findViewById(R.id.tv_title);
            lectureNameView = itemView.findViewById(R.id.tv_study_title);
            sectionNameView = itemView.findViewById(R.id.tv_study_name);
            progressView = itemView.findViewById(R.id.tv_progress);
            coverImage = itemView.findViewById(R.id.time_img);
        }
    }

    class CourseNoDataViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        CourseNoDataViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.nodata_img);
        }
    }

    public void updateCourses(List<Study_New.DataEntity> dataEntities) {
        // Only the filtered list is rebuilt; allCourses keeps the list given to the constructor.
        // dataEntities must be non-null.
        coursesWithLectures.clear();
        for (int i = 0; i < dataEntities.size(); i++) {
            if (dataEntities.get(i).getCourse() != null)
                if (dataEntities.get(i).getCourse().getLectures() != null)
                    coursesWithLectures.add(dataEntities.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (coursesWithLectures != null && coursesWithLectures.size() > 0)
            return coursesWithLectures.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 only when the list is empty, a case in which getItemCount already reports no
        // rows.
        if (coursesWithLectures != null && coursesWithLectures.size() > 0)
            return TYPE_COURSE;
        else
            return 0;
    }
}
