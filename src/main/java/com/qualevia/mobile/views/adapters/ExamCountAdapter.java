/*
 * Shows each count entry as one row of start_item_layout, with its name and its value as text;
 * load-more support comes from LoadMoreModule.
 */
package com.qualevia.mobile.views.adapters;

import com.qualevia.mobile.models.ExCountModels;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExamCountAdapter extends BaseQuickAdapter<ExCountModels.DataEntity, BaseViewHolder> implements LoadMoreModule {


    public ExamCountAdapter() {
        super(R.layout.start_item_layout);

    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable ExCountModels.DataEntity item) {
        helper.setText(R.id.name, item.getName() );
        // Appending "" turns the value into a String, so the text overload of setText is used.
        helper.setText(R.id.count, item.getValue() +"");

    }


}
