/*
 * Single-choice list of subjects in which the row whose id equals selectedId gets a checked radio
 * button and every other row is unchecked.
 */
package com.qualevia.mobile.views.adapters.oral;

import android.widget.RadioButton;

import com.qualevia.mobile.models.oral.Subjects;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SubjectsAdapter extends BaseQuickAdapter<Subjects.DataEntity, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Must be non-null, because convert calls equals on it. Comparison is by value through
     * Integer.equals.
     */
    Integer selectedId;

    public SubjectsAdapter(Integer selectedId) {
        super(R.layout.grade_item_layout);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable Subjects.DataEntity item) {
        holder.setText(R.id.single_radio, item.getName());
        RadioButton btn = (RadioButton) holder.findView(R.id.single_radio);
        if (selectedId.equals(item.getId())) {
            btn.setChecked(true);
        } else {
            btn.setChecked(false);
        }

    }

    /**
     * Stores the new id and rebinds every row, so the previously checked subject is unchecked.
     */
    public void setSelectedId(Integer Id) {
        selectedId = Id;
        notifyDataSetChanged();
    }

}
