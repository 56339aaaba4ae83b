/*
 * Shows grades as tappable labels with at most one selected. The selection is a row index in
 * selectedPosition, where -1 means none. A tap or selectGradeById moves the selection and triggers
 * redraws. onBindViewHolder then paints the selected row with the #f75d5d background and white
 * text, and every other row with #ececec and black text. getSelectedGrade turns the index back
 * into a Grade, checking it against the current list.
 */
package com.qualevia.mobile.views.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.app.base.utils.StringUtils2;
import com.qualevia.mobile.models.Grade;
import com.qualevia.online.R;

import java.util.List;

public class GradeAdapter4 extends RecyclerView.Adapter<GradeAdapter4.GradeViewHolder> {
    private List<Grade> grades;
    /**
     * Row index of the selected grade, or -1 for none. The index is not adjusted when the list
     * changes, which is why getSelectedGrade rechecks its bounds.
     */
    private int selectedPosition = -1;

    public GradeAdapter4(List<Grade> grades) {
        this.grades = grades;
    }

    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root parameters are not resolved against
        // the list.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade, null);
        return new GradeViewHolder(itemView);
    }

    /**
     * Ignores ids of zero or less and a null list. The matching row and the previously selected
     * row are redrawn. If several grades share the id, the last one wins.
     */
    public void selectGradeById(int gradeId) {
        if (gradeId > 0 && grades != null) {
            int size = grades.size();
            for (int i = 0; i < size; i++) {
                if (grades.get(i).id == gradeId) {
                    int previous = selectedPosition;
                    selectedPosition = i;
                    // The old row is not redrawn when nothing was selected, when the same row is
                    // matched again, or when the old index lies past the current list.
                    if (previous > -1 && previous != i && previous < size) {
                        notifyItemChanged(previous);
                    }
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(GradeViewHolder holder, int position) {
        Grade grade = grades.get(position);
        String label = grade.getLabel();
        // A label that StringUtils2 reports as empty is shown as an empty string.
        if (StringUtils2.isEmpty(label)) {
            label = "";
        }
        // A fresh listener holding this bind's position is attached each time, so a recycled view
        // always selects the row it currently shows.
        holder.labelView.setOnClickListener(new GradeClickListener(position));
        holder.labelView.setText(label);

        // Both branches set colours explicitly because holders are reused and would otherwise keep
        // the previous row's look.
        if (selectedPosition == position) {
            holder.labelView.setBackgroundColor(Color.parseColor("#f75d5d"));
            holder.labelView.setTextColor(Color.WHITE);
        } else {
            holder.labelView.setBackgroundColor(Color.parseColor("#ececec"));
            holder.labelView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return grades == null ? 0 : grades.size();
    }

    private class GradeClickListener implements View.OnClickListener {
        int position;

        public GradeClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing. Otherwise every row is
            // rebound so the old highlight clears. Example: with row 2 selected, a tap on row 5
            // stores 5 and rebinds all rows.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        }
    }

    public Grade getSelectedGrade() {
        // Example: with 3 grades and a stored index of 4 from an older, longer list, this returns
        // null instead of throwing.
        if (selectedPosition > -1 && grades != null && selectedPosition < grades.size()) {
            return grades.get(selectedPosition);
        }
        return null;
    }

    public static class GradeViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public GradeViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }
}
