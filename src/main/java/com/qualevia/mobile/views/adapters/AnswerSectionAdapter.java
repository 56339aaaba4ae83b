/*
 * Shows evaluation results in one list where each FinAnswer picks one of three rows: a section
 * header with answer text and a count, a row with a number and a rounded score, or a fuller row
 * that also shows rounded fluency and integrity. The multi-item base adapter reads the view type
 * from the item itself and matches it to the layout registered for that type.
 */
package com.qualevia.mobile.views.adapters;

import com.qualevia.mobile.models.FinAnswer;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class AnswerSectionAdapter extends BaseMultiItemQuickAdapter<FinAnswer, BaseViewHolder> {

    public AnswerSectionAdapter(List<FinAnswer> data) {
        super(data);

        // These type keys are the same values that convert switches on, so a new row kind needs
        // both a registration here and a case below.
        addItemType(0, R.layout.def_section_head);
        addItemType(1, R.layout.def_section_item);
        addItemType(2, R.layout.def_section_items);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FinAnswer item) {
        switch (helper.getItemViewType()) {
            case 0:

                helper.setText(R.id.header, item.getAnswer());
                helper.setText(R.id.more, item.getNum());


                break;

            case 1:

                // Appending "" passes text, so a numeric value is not taken as a string resource
                // id by the int overload of setText.
                helper.setText(R.id.number, item.getEvaluationEntity().getNumber() + "");

                // Math.round rounds half up before the text is built, so a score of 87.5 shows as
                // "88" and 87.4 as "87".
                helper.setText(R.id.score, Long.valueOf(Math.round(item.getEvaluationEntity().getScore())).toString());


                break;


            case 2:


                helper.setText(R.id.fluency, Long.valueOf(Math.round(item.getEvaluationEntity().getFluency())).toString() + "分");

                helper.setText(R.id.integrity, Long.valueOf(Math.round(item.getEvaluationEntity().getIntegrity())).toString() + "分");


                helper.setText(R.id.number, item.getEvaluationEntity().getNumber() + "");

                helper.setText(R.id.score, Long.valueOf(Math.round(item.getEvaluationEntity().getScore())).toString());



                break;
        }
    }

}
