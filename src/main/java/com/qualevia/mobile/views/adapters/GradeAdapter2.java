/*
 * Renders knowledge entries as radio buttons labelled with each entry's value, and checks a row
 * when its name equals the stored selected name. setSelectedName stores a new name and rebinds
 * every row, so the check moves to the matching entry and is cleared on the others.
 */
package com.qualevia.mobile.views.adapters;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.qualevia.mobile.models.SelectKnowledgeModels;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GradeAdapter2 extends BaseQuickAdapter<SelectKnowledgeModels.DataEntity, BaseViewHolder> implements LoadMoreModule {
    String selectedName;

    public GradeAdapter2(String selectedname) {
        super(R.layout.grade_item_layout);
        selectedName = selectedname;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable SelectKnowledgeModels.DataEntity item) {
        helper.setText(R.id.single_radio, item.getValue());
        RadioButton radioButton = (RadioButton) helper.findView(R.id.single_radio);
        // Both branches set the state explicitly because a recycled view keeps the checked state
        // of the row it showed before. TextUtils.equals treats two nulls as equal, so a null
        // selection checks only rows whose name is also null.
        if (TextUtils.equals(selectedName, item.getName())) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        // A full refresh is used because the adapter does not remember which row was checked
        // before, so it cannot update just the old and new rows.
        notifyDataSetChanged();
    }
}
