package com.qualevia.mobile.views.adapters;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.qualevia.mobile.models.GradeSubjectVersion;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Single-choice list: the row whose getRid() equals selectedId shows a checked radio, and every
 * other row is unchecked.
 */
public class GradeSelectAdapter extends c.c.a.d.a.f_2<GradeSubjectVersion.DataEntity.ChildListEntityX,BaseViewHolder>
        implements c.c.a.d.a.d0.e_2{
    String selectedId;
    public GradeSelectAdapter(String selectedId) {
        super(R.layout.grade_item_layout);
        this.selectedId = selectedId;
    }

    @Override
    protected void t0(@m.c.a.d_2 BaseViewHolder holder, @m.c.a.e_2 GradeSubjectVersion.DataEntity.ChildListEntityX item) {
        holder.setText(R.id.single_radio,item.getRname());
        RadioButton radioButton = holder.findView(R.id.single_radio);
        // TextUtils.equals treats two nulls as equal, so a null selectedId checks rows whose
        // getRid() is null. Both branches set the state, because holders are reused.
        if(TextUtils.equals(selectedId,item.getRid())) {
            radioButton.setChecked(true);
        }else{
            radioButton.setChecked(false);
        }
    }

    /**
     * Redraws every row so the previously checked radio is cleared.
     */
    public void setSelectedId(String id){
        selectedId = id;
        notifyDataSetChanged();
    }
}
