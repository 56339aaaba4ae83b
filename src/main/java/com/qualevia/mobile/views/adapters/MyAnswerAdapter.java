package com.qualevia.mobile.views.adapters;

import com.qualevia.mobile.models.MyAnswer;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Rows are built from MyAnswer items; t0 fills answer rows and t2 fills header rows.
 */
public class MyAnswerAdapter extends c.c.a.d.a.u<MyAnswer, BaseViewHolder> {


    public MyAnswerAdapter(int layoutResId,int header, List<MyAnswer> data) {
        super(header, data);
        v2(layoutResId);
        c0(R.id.view);
    }

    @Override
    protected void t0(@m.c.a.d_2 BaseViewHolder helper, MyAnswer item) {
        // Each branch sets both the icon and the text colour, so a reused holder never keeps the
        // other state's look.
        if (item.isFinish()){
            helper.setImageResource(R.id.iv,R.mipmap.answer_true);
            helper.setTextColorRes(R.id.tv,R.color.answer);
        }else {
            helper.setImageResource(R.id.iv,R.mipmap.answer_false);
            helper.setTextColorRes(R.id.tv,R.color.grey_66);
        }
        helper.setText(R.id.tv,item.getObject());
    }

    @Override
    protected void t2(@m.c.a.d_2 BaseViewHolder helper, @m.c.a.d_2 MyAnswer item) {
        // Header rows show the object in R.id.header and the answer in R.id.more.
        helper.setText(R.id.header,item.getObject());
        helper.setText(R.id.more,item.getAnswer());
    }
}
