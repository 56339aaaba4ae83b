package com.qualevia.mobile.views.adapters;

import com.qualevia.mobile.models.ExCountModels;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ExamCountAdapter extends c.c.a.d.a.f_2<ExCountModels.DataEntity, BaseViewHolder> implements c.c.a.d.a.d0.e_2 {


    public ExamCountAdapter() {
        super(R.layout.start_item_layout);

    }


    @Override
    protected void t0(@m.c.a.d_2 BaseViewHolder helper, @m.c.a.e_2 ExCountModels.DataEntity item) {
        helper.setText(R.id.name, item.getName() );
        // Appending "" always passes text, so a numeric value is never taken as a string resource
        // id.
        helper.setText(R.id.count, item.getValue() +"");

    }


}
