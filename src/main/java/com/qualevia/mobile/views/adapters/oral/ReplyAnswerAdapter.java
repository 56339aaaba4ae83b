/*
 * Shows the review card for a child question that has no option list: the content text stripped of
 * HTML, the score from the first recorded answer with a unit suffix, the reference answer, and the
 * analysis. The answer block is hidden when no answer exists, and a fixed placeholder replaces
 * missing or empty analysis.
 */
package com.qualevia.mobile.views.adapters.oral;

import android.text.TextUtils;

import com.qualevia.mobile.models.oral.AnswerQuestions;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReplyAnswerAdapter extends BaseQuickAdapter<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean, BaseViewHolder> {

    public ReplyAnswerAdapter() {
        super(R.layout.fragment_reply__answer);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean item) {
        holder.setText(R.id.tv_content, CommonUtils.stripHtml(item.getQuestionLatexContent().getQstcContentTxt()));
        if (item.getAnswerList() != null && item.getAnswerList().size() > 0) {
            holder.setVisible(R.id.answer,true);
            holder.setText(R.id.chengji, CommonUtils.formatDouble(item.getAnswerList().get(0).getAnswerScore()) + "分");
        } else {
            holder.setGone(R.id.answer, true);
        }
        // The reference answer is shown as stored, without HTML stripping, unlike the content and
        // analysis.
        holder.setText(R.id.daan, item.getQuestionLatexContent().getQstcAnswerTxt());

        if (item.getQuestionLatexContent().getQstcAnalyticTxtOne() != null && !TextUtils.isEmpty(item.getQuestionLatexContent().getQstcAnalyticTxtOne())) {
            holder.setText(R.id.jiexi, CommonUtils.stripHtml(item.getQuestionLatexContent().getQstcAnalyticTxtOne()));
        } else {
            holder.setText(R.id.jiexi, "略");
        }
    }

}
