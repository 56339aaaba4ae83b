/*
 * Lists grades with a check mark on one selected position. Taps are only reported to the listener,
 * and the caller sets the selection through setSelectedPosition.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;

import com.qualevia.mobile.models.Grade;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter;

import java.util.List;

public class GradeAdapter3 extends BaseRecyclerAdapter<Grade> {

    public GradeAdapter3(List<Grade> list) {
        super(list);
    }

    /**
     * -1 means no grade shows the check mark.
     */
    private int selectedPosition = -1;


    private OnGradeClickListener listener;

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
        Grade grade = items.get(position);
        holder.setText(R.id.grade_name, grade.getLabel());
        if (selectedPosition == position) {
            holder.setVisibility(R.id.item_check, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check's space in every row.
            holder.setVisibility(R.id.item_check, View.INVISIBLE);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap is ignored; the tapped grade is not marked as selected
                // here.
                if (listener != null)
                    listener.onGradeClick(grade);

            }
        });
    }

    public void setOnGradeClickListener(OnGradeClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Full redraw so both the old and the new selected rows update.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_edit_user_grade;
    }

    public interface OnGradeClickListener {

        void onGradeClick(Grade grade);

    }
}
