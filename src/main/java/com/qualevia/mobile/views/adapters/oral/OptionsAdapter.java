/*
 * Renders one answer option as either an image loaded from a URL or plain text, then styles it
 * according to the user's recorded choice. The options are built by ChildQuestionAdapter, so each
 * one carries its letter, the correct answer and the user's answer. Every bind first resets the
 * row to neutral styling, then marks only the row that the user picked, as correct or wrong.
 */
package com.qualevia.mobile.views.adapters.oral;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qualevia.mobile.models.oral.Options;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OptionsAdapter extends BaseQuickAdapter<Options, BaseViewHolder> {

    public OptionsAdapter() {
        super(R.layout.selece_list_adapter_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable Options options) {
        holder.setText(R.id.option, options.getOption());
        // Type 1 loads the image with a default placeholder and hides the text. Every other type
        // shows the content as text.
        if (options.getType() == 1) {
            holder.setGone(R.id.option_tv, true);
            holder.setVisible(R.id.option_img, true);
            ImageView optionIv = (ImageView) holder.findView(R.id.option_img);
            GlideImageLoader.loadPlaceholder(getContext(), R.drawable.icon_default, options.getContent(), optionIv);
        } else {
            holder.setGone(R.id.option_img, true);
            holder.setVisible(R.id.option_tv, true);
            holder.setText(R.id.option_tv, options.getContent());
        }
        // The neutral reset is needed because recycled rows may still show the result icon and
        // colours of an earlier option.
        holder.setGone(R.id.result, true);
        holder.setBackgroundResource(R.id.item, R.drawable.answer_item_shape);
        holder.setTextColorRes(R.id.option, R.color.tv_colors);
        holder.setBackgroundResource(R.id.view, R.color.view);
        holder.setTextColorRes(R.id.option_tv, R.color.tv_colors);

        // Only the row whose letter equals the user's answer is marked. With answer "C" and choice
        // "B", row B gets the wrong styling and row C stays neutral.
        if (options.getListenAnswer() != null && !options.getListenAnswer().isEmpty()) {
            if (TextUtils.equals(options.getListenAnswer(), options.getOption())) {
                if (TextUtils.equals(options.getListenAnswer(), options.getAnswer())) {
                    holder.setVisible(R.id.result, true);
                    holder.setImageResource(R.id.result, R.mipmap.dadui);
                    holder.setBackgroundResource(R.id.item, R.drawable.answer_item_dui);
                    holder.setTextColorRes(R.id.option, R.color.dui);
                    holder.setBackgroundResource(R.id.view, R.color.dui);
                    // Text colour is changed only for text options, because the text view is
                    // hidden on image rows.
                    if (options.getType() == 2) {
                        holder.setTextColorRes(R.id.option_tv, R.color.dui);
                    }
                } else {
                    holder.setVisible(R.id.result, true);
                    holder.setImageResource(R.id.result, R.mipmap.cuowu);
                    holder.setBackgroundResource(R.id.item, R.drawable.answer_item_cuo);
                    holder.setTextColorRes(R.id.option, R.color.cuo);
                    holder.setBackgroundResource(R.id.view, R.color.cuo);
                    if (options.getType() == 2) {
                        holder.setTextColorRes(R.id.option_tv, R.color.cuo);
                    }
                }
            } else {
                holder.setGone(R.id.result, true);
                holder.setBackgroundResource(R.id.item, R.drawable.answer_item_shape);
                holder.setTextColorRes(R.id.option, R.color.tv_colors);
                holder.setBackgroundResource(R.id.view, R.color.view);
                holder.setTextColorRes(R.id.option_tv, R.color.tv_colors);
            }
        } else {
            holder.setGone(R.id.result, true);
            holder.setBackgroundResource(R.id.item, R.drawable.answer_item_shape);
            holder.setTextColorRes(R.id.option, R.color.tv_colors);
            holder.setBackgroundResource(R.id.view, R.color.view);
            holder.setTextColorRes(R.id.option_tv, R.color.tv_colors);
        }


    }
}
