/*
 * Binds the mixed rows of a finished oral answer sheet: section heads, titles, word items and
 * dialogue items. Each AnswerFinish supplies its own view type, and the constructor maps each type
 * to a layout. convert then fills only the views that belong to that layout. Scores are
 * colour-coded per row: head scores by section number, and item scores by whether they are above
 * zero.
 */
package com.qualevia.mobile.views.adapters.oral;

import com.qualevia.mobile.models.oral.AnswerFinish;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class AnswerFinishAdapter extends BaseMultiItemQuickAdapter<AnswerFinish, BaseViewHolder> {

    /**
     * The caller owns the list, and each entry must report one of the four types registered below.
     * The base multi-item adapter uses that type to pick the layout and the holder's view type.
     */
    public AnswerFinishAdapter(List<AnswerFinish> data) {
        super(data);
        // item types: 0 section head, 1 title, 2 word item, 3 dialogue item
        addItemType(0, R.layout.def_section_heads);
        addItemType(1, R.layout.def_section_title);
        addItemType(2, R.layout.oral_section_item);
        addItemType(3, R.layout.def_section_items);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AnswerFinish item) {

        // The switch has no default branch, so a type other than 0 to 3 binds nothing and the
        // reused views keep their old content.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.header, item.getHead());

                holder.setText(R.id.score, CommonUtils.formatDouble(item.getScore()));
                // Section numbers 1 to 4 each pick their own score colour. Any other number sets
                // no colour, so the score keeps whatever colour the reused view last had.
                if (item.getNum() == 1) {
                    holder.setTextColorRes(R.id.score, R.color.tv_xuanze);
                } else if (item.getNum() == 2) {
                    holder.setTextColorRes(R.id.score, R.color.tv_jilu);
                } else if (item.getNum() == 3) {
                    holder.setTextColorRes(R.id.score, R.color.tv_langdu);
                } else if (item.getNum() == 4) {
                    holder.setTextColorRes(R.id.score, R.color.tv_huida);
                }
                // The total goes in a separate view with a leading slash, so the pair reads as
                // score over total.
                holder.setText(R.id.more, "/" + item.getTotalScore());
                break;
            case 1:
                holder.setText(R.id.more, item.getTitle());
                break;
            case 2:
                // Concatenating with an empty string passes text rather than an int, which
                // BaseViewHolder would otherwise treat as a string resource id.
                holder.setText(R.id.number, item.getConformityList().getQuestionSort() + "");
                holder.setText(R.id.score, CommonUtils.formatDouble(item.getConformityList().getAnswerScore()));
                // Only a strictly positive score counts as correct. A score of 0.0 takes the else
                // branch and gets the other icon and colours.
                if (item.getConformityList().getAnswerScore() > 0) {
                    holder.setBackgroundResource(R.id.danci, R.mipmap.daduile);
                    holder.setTextColorRes(R.id.score, R.color.tv_colors);
                    holder.setTextColorRes(R.id.fen, R.color.tv_colors);
                } else {
                    holder.setBackgroundResource(R.id.danci, R.mipmap.dacuo);
                    holder.setTextColorRes(R.id.score, R.color.cuo);
                    holder.setTextColorRes(R.id.fen, R.color.cuo);
                }
                break;
            case 3:
                // Dialogue rows add fluency and integrity, each formatted and followed by the same
                // unit suffix, before the shared number and score handling.
                holder.setText(R.id.fluency, CommonUtils.formatDouble(item.getConformityList().getVoiceFluency()) + "分");
                holder.setText(R.id.integrity, CommonUtils.formatDouble(item.getConformityList().getVoiceIntegrity()) + "分");
                holder.setText(R.id.number, item.getConformityList().getQuestionSort() + "");
                holder.setText(R.id.score, CommonUtils.formatDouble(item.getConformityList().getAnswerScore()));
                if (item.getConformityList().getAnswerScore() > 0) {
                    holder.setBackgroundResource(R.id.duihua, R.mipmap.daduile);
                    holder.setTextColorRes(R.id.score, R.color.tv_colors);
                    holder.setTextColorRes(R.id.fen, R.color.tv_colors);
                } else {
                    holder.setBackgroundResource(R.id.duihua, R.mipmap.dacuo);
                    holder.setTextColorRes(R.id.score, R.color.cuo);
                    holder.setTextColorRes(R.id.fen, R.color.cuo);
                }
                break;
        }


    }
}
