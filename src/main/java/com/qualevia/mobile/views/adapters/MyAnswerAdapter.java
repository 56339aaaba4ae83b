/*
 * Fills a sectioned list of MyAnswer items. Header rows show the item's object and answer texts.
 * Every other row shows a finished or unfinished icon and the object text, coloured by isFinish.
 */
package com.qualevia.mobile.views.adapters;

import com.qualevia.mobile.models.MyAnswer;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import org.jetbrains.annotations.NotNull;

/**
 * Rows are built from MyAnswer items; convert fills answer rows and convertHeader fills header rows.
 */
public class MyAnswerAdapter extends BaseSectionQuickAdapter<MyAnswer, BaseViewHolder> {


    public MyAnswerAdapter(int layoutResId,int header, List<MyAnswer> data) {
        // The base class takes the header layout; the normal row layout is set right after.
        super(header, data);
        setNormalLayout(layoutResId);
        // Registers R.id.view so taps on that child view reach the adapter's child-click listener.
        addChildClickViewIds(R.id.view);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MyAnswer item) {
        // Finished items get the answer icon and colour; unfinished ones get the other icon and a
        // grey text.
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
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull MyAnswer item) {
        helper.setText(R.id.header,item.getObject());
        helper.setText(R.id.more,item.getAnswer());
    }
}
