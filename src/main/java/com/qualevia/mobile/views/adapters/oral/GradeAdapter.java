package com.qualevia.mobile.views.adapters.oral;

import android.widget.RadioButton;

import com.qualevia.mobile.models.oral.Grade;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Single-choice list of grades. A row's radio button is checked only when its id equals
 * selectedId.
 */
public class GradeAdapter extends c.c.a.d.a.f_2<Grade.DataEntity, BaseViewHolder>
        implements c.c.a.d.a.d0.e_2 {

    Integer selectedId;

    public GradeAdapter(Integer selectedId) {
        super(R.layout.grade_item_layout);
        this.selectedId = selectedId;
    }

    @Override
    protected void t0(@m.c.a.d_2 BaseViewHolder holder, @m.c.a.e_2 Grade.DataEntity item) {
        holder.setText(R.id.single_radio, item.getName());
        RadioButton btn = (RadioButton) holder.findView(R.id.single_radio);
        // selectedId must not be null. A null item id compares unequal, so that row stays
        // unchecked.
        if (selectedId.equals(item.getId())) {
            btn.setChecked(true);
        } else {
            btn.setChecked(false);
        }
    }

    public void setSelectedId(Integer Id){
        selectedId = Id;
        x();
    }

}
