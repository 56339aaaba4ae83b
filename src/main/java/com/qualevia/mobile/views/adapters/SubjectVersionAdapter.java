/*
 * Shows each version's rname on a radio button and checks the one whose rid equals selectedRid,
 * giving a single choice across the list. setSelectedRid changes the choice and rebinds every row.
 */
package com.qualevia.mobile.views.adapters;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.qualevia.mobile.models.GradeSubjectVersion;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SubjectVersionAdapter extends BaseQuickAdapter<GradeSubjectVersion.DataEntity, BaseViewHolder> implements LoadMoreModule {
    /**
     * May be null, in which case TextUtils.equals matches only items whose rid is also null.
     */
    String selectedRid;

    public SubjectVersionAdapter(String rid) {
        super(R.layout.grade_item_layout);
        selectedRid = rid;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable GradeSubjectVersion.DataEntity item) {
        helper.setText(R.id.single_radio, item.getRname());
        RadioButton radioButton = helper.findView(R.id.single_radio);
        // Both states are set explicitly, since a recycled button would otherwise stay checked.
        if (TextUtils.equals(selectedRid, item.getRid())) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }

    public void setSelectedRid(String rid) {
        this.selectedRid = rid;
        // A full refresh is used because both the old and the new checked rows change, and their
        // positions are not tracked.
        notifyDataSetChanged();
    }

}
