/*
 * Shows subjects as one text row each in a RecyclerView, using a single row type and producing no
 * rows when the list is null or empty. setSubjects replaces the list and redraws it. The static
 * scrollToPosition helper moves a list driven by a LinearLayoutManager so that a given adapter
 * position comes into view, scrolling by pixels when that position is already on screen.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.fragments.home.CoursePresenter;
import com.qualevia.mobile.models.SubjectByGrade.DataEntity;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter {
    private static final int TYPE_SUBJECT = 2;
    /**
     * Public and replaced wholesale by the constructor and setSubjects, so it may be null;
     * getItemCount treats null like an empty list.
     */
    public List<DataEntity> subjects = new ArrayList<>();
    private final CoursePresenter listener;
    private List<Boolean> selected = new ArrayList<>();
    Activity activity;
    RecyclerView recyclerView;
    int selectedPosition = 0;
    String keyword = "";
    HashMap<String, String> extras = new HashMap<>();


    public SubjectAdapter(Activity activity, CoursePresenter conchPresenter, List<DataEntity> subjects, RecyclerView recyclerView) {
        this.activity = activity;
        this.subjects = subjects;
        listener = conchPresenter;
        this.recyclerView = recyclerView;
    }

    /**
     * Positions at or before firstItem, and positions after lastItem, both go through scrollToPosition(n). Only
     * a position between them is reached with scrollBy.
     */
    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int n) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // Children are indexed from the first visible row, so n - firstItem is the child
            // index; firstItem 3 and n 5 give child 2, and scrolling by its top offset brings that
            // row to the top edge.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // For a position past the visible range, the layout manager's scrollToPosition brings
            // the row into view without necessarily aligning it to the top.
            recyclerView.scrollToPosition(n);
        }

    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubjectHolder) holder).subjectName.setText(subjects.get(position).getSubjectName());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        if (i == TYPE_SUBJECT) {
            // Inflating with no parent leaves the row's root layout attributes from the XML
            // unapplied; the layout manager supplies default layout parameters instead.
            View v = View.inflate(activity, R.layout.class_study, null);
            viewHolder = new SubjectHolder(v);
        }
        return viewHolder;
    }


    public void setSubjects(List<DataEntity> subjects) {
        this.subjects = subjects;

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (subjects != null && subjects.size() > 0) {
            return subjects.size();
        }
        // Zero rows, so onBindViewHolder is never called for a null or empty list.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so onCreateViewHolder always takes its TYPE_SUBJECT branch.
        return TYPE_SUBJECT;
    }


    class SubjectHolder extends RecyclerView.ViewHolder {
        TextView subjectName;

        SubjectHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(R.id.tv_subject);
        }
    }
}
