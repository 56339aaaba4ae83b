/*
 * Lists grade options as radio rows and marks the one whose rid matches selectedRid. The selection
 * lives only in this field; setSelectedRid replaces it and rebinds every row.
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

public class GradeAdapter extends BaseQuickAdapter<GradeSubjectVersion.DataEntity.ChildListEntityX.ChildListEntity, BaseViewHolder>
        implements LoadMoreModule {

    String selectedRid;

    public GradeAdapter(String selectedRid) {

        super(R.layout.grade_item_layout);

        this.selectedRid = selectedRid;

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable GradeSubjectVersion.DataEntity.ChildListEntityX.ChildListEntity item) {

        helper.setText(R.id.single_radio, item.getRname());

        RadioButton r = (RadioButton) helper.findView(R.id.single_radio);

        // TextUtils.equals treats two nulls as equal, so a null selectedRid checks any item whose
        // rid is also null. Both branches set the state because recycled rows keep their last
        // checked value.
        if (TextUtils.equals(selectedRid, item.getRid())) {

            r.setChecked(true);

        } else {

            r.setChecked(false);


        }


    }


    public void setSelectedRid(String selectedRid) {

        this.selectedRid = selectedRid;
        notifyDataSetChanged();

    }
}
