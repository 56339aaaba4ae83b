package com.qualevia.mobile.views.adapters;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.qualevia.mobile.models.GradeSubjectVersion;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GradeAdapter extends c.c.a.d.a.f_2<GradeSubjectVersion.DataEntity.ChildListEntityX.ChildListEntity, BaseViewHolder>
        implements c.c.a.d.a.d0.e_2 {

    String selectedRid;

    public GradeAdapter(String selectedRid) {

        super(R.layout.grade_item_layout);

        this.selectedRid = selectedRid;

    }

    @Override
    protected void t0(@m.c.a.d_2 BaseViewHolder helper, @m.c.a.e_2 GradeSubjectVersion.DataEntity.ChildListEntityX.ChildListEntity item) {

        helper.setText(R.id.single_radio, item.getRname());

        RadioButton r = (RadioButton) helper.findView(R.id.single_radio);

        // Both branches set the state because rows are recycled. TextUtils.equals treats two nulls
        // as equal, so a null selectedRid checks items whose rid is null.
        if (TextUtils.equals(selectedRid, item.getRid())) {

            r.setChecked(true);

        } else {

            r.setChecked(false);


        }


    }


    /**
     * A full redraw is needed so the old row is unchecked and the new one checked.
     */
    public void setSelectedRid(String selectedRid) {

        this.selectedRid = selectedRid;
        notifyDataSetChanged();

    }
}
