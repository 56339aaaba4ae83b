/*
 * Renders a subject picker with at most seven subjects followed by a trailing "全部" cell. The
 * constructor and setSubjects copy the first seven or fewer entries of the full list into
 * visibleSubjects, and getItemCount adds one for the trailing cell. A tap sends a
 * "study_subject_onclick" analytics event and posts a TAKE_COURSE_CLICK ViewEvent on the event
 * bus. That event carries either the chosen subject's grade and subject ids or, for the trailing
 * cell, the first visible subject's grade with subject id 0.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.SubjectByGrade;
import com.qualevia.mobile.views.SubjectIconMapper;
import com.qualevia.online.R;
import com.umeng.analytics.MobclickAgent;

import com.qualevia.common.bus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类名：   SubjectAdapter3
 * 功能说明：科目适配器
 */

public class SubjectAdapter3 extends RecyclerView.Adapter {

    private static final int TYPE_SUBJECT = 2;

    List<SubjectByGrade.DataEntity> subjects = new ArrayList<>();
    List<SubjectByGrade.DataEntity> visibleSubjects = new ArrayList<>();
    Activity activity;
    HashMap<String, String> trackParams = new HashMap<>();

    public SubjectAdapter3(Activity a, List<SubjectByGrade.DataEntity> subjects) {
        super();
        this.activity = a;
        this.subjects = subjects;
        // Both branches copy min(size, 7) entries; for example, 10 subjects give 7 visible ones
        // and 4 subjects give all 4.
        if (subjects != null && subjects.size() > 0) {
            if (this.subjects.size() >= 7) {
                for (int i = 0; i < 7; i++) {
                    visibleSubjects.add(this.subjects.get(i));
                }
            } else {
                for (int i = 0; i < this.subjects.size(); i++) {
                    visibleSubjects.add(this.subjects.get(i));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position just past the visible subjects is the extra cell; with 10 subjects that is
        // position 7 of 8 rows.
        if (position == visibleSubjects.size()) {
            SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
            viewHolder.titleView.setText("全部");
            viewHolder.iconView.setImageResource(R.mipmap.icon_quanbu);
        } else {
            SubjectViewHolder viewHolder = (SubjectViewHolder) holder;
            viewHolder.titleView.setText(visibleSubjects.get(position).getSubjectName());
            SubjectIconMapper mapper = new SubjectIconMapper();
            // Icons come from SubjectIconMapper, keyed by subject name.
            viewHolder.iconView.setImageResource(mapper.getSubjectIcon(visibleSubjects.get(position).getSubjectName(), false));
        }
        ((SubjectViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions inside visibleSubjects are real subjects; the only other reachable
                // position is the trailing cell, which the else branch handles.
                if (position < 7 && position < visibleSubjects.size()) {
                    // trackParams is shared across clicks and cleared before each event, so only
                    // one subject name is sent.
                    trackParams.clear();
                    trackParams.put("StudySubjectName", visibleSubjects.get(position).getSubjectName());
                    MobclickAgent.onEvent(activity, "study_subject_onclick", trackParams);
                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK, visibleSubjects.get(position).getGradeId(), visibleSubjects.get(position).getSUBJECTID(), 0));
                } else {
                    trackParams.clear();
                    trackParams.put("StudySubjectName", "全部");
                    MobclickAgent.onEvent(activity, "study_subject_onclick", trackParams);
                    // The trailing cell takes its grade id from the first visible subject. That
                    // cell is shown only when the list is non-empty, so index 0 exists.
                    EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK, visibleSubjects.get(0).getGradeId(), 0, 0));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        if (viewType == TYPE_SUBJECT) {
            final View view = View.inflate(activity, R.layout.subject_choose, null);
            return new SubjectViewHolder(view);
        } else {
            return null;
        }
    }

    public void setSubjects(List<SubjectByGrade.DataEntity> subjects) {
        this.subjects = subjects;
        // visibleSubjects is cleared and refilled rather than replaced; a null or empty list
        // leaves it empty, and getItemCount then returns 0.
        visibleSubjects.clear();
        if (this.subjects != null && this.subjects.size() > 0) {
            if (this.subjects.size() > 7) {
                for (int i = 0; i < 7; i++) {
                    visibleSubjects.add(this.subjects.get(i));
                }
            } else {
                for (int i = 0; i < this.subjects.size(); i++) {
                    visibleSubjects.add(this.subjects.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count tests the full list, not visibleSubjects; the constructor and setSubjects keep
        // the two in step.
        if (subjects != null && subjects.size() > 0) {
            return visibleSubjects.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SUBJECT;
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;

        SubjectViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.subject_title);
            iconView = (ImageView) itemView.findViewById(R.id.subject_img);
        }
    }
}
