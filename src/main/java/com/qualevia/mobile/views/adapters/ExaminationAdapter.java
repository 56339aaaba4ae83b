/*
 * Fills one row per exam handout with its title, plus a status taken from the finished and total
 * question counts: not started, finished or in progress.
 */
package com.qualevia.mobile.views.adapters;

import com.qualevia.mobile.models.ExaminationModels;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExaminationAdapter extends BaseQuickAdapter<ExaminationModels.DataEntity.RowsEntity,BaseViewHolder> implements LoadMoreModule {


    public ExaminationAdapter() {
        super(R.layout.examination_list_item);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable ExaminationModels.DataEntity.RowsEntity item) {

        helper.setText(R.id.book_name, item.getHandoutTitle());
        helper.setVisible(R.id.continue_num, false);
        helper.setVisible(R.id.continue_finish, false);
        helper.setVisible(R.id.continue_learning, false);
        helper.setVisible(R.id.jiexi, false);
        helper.setVisible(R.id.jixudati, false);
        // A null or zero finished count means not started. A null total shows as 0; a total of 12
        // gives "已答0/12题".
        if (item.getFinishQuestionCount() == null || item.getFinishQuestionCount() == 0) {

            helper.setVisible(R.id.continue_learning, true);
            helper.setVisible(R.id.continue_num, true);
            if (item.getQuestionCount() != null){
                helper.setText(R.id.continue_num, "已答0/" + item.getQuestionCount() + "题");
            }else{
                helper.setText(R.id.continue_num, "已答0/0题");
            }
            helper.setTextColorRes(R.id.continue_num, R.color.examination_color);


        } else if (item.getFinishQuestionCount().equals(item.getQuestionCount())) {
            helper.setVisible(R.id.continue_num, false);
            helper.setVisible(R.id.continue_finish, true);
            helper.setVisible(R.id.continue_learning,false);
            helper.setVisible(R.id.jiexi,true);

        } else if (item.getQuestionCount() != null && item.getFinishQuestionCount() < item.getQuestionCount()) {

            helper.setVisible(R.id.continue_num, true);
            helper.setText(R.id.continue_num, "已答" + item.getFinishQuestionCount() + "/" + item.getQuestionCount() + "题");
            helper.setTextColorRes(R.id.continue_num, R.color.lineRed);
            helper.setVisible(R.id.jixudati,true);

        }
    }



}
