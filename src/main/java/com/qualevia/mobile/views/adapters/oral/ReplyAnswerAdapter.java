package com.qualevia.mobile.views.adapters.oral;

import android.text.TextUtils;

import com.qualevia.mobile.models.oral.AnswerQuestions;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Read-only rows for spoken answers: question text, score once answered, reference answer and
 * analysis.
 */
public class ReplyAnswerAdapter extends c.c.a.d.a.f_2<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean, BaseViewHolder> {

    public ReplyAnswerAdapter() {
        super(R.layout.fragment_reply__answer);
    }

    @Override
    protected void t0(@m.c.a.d_2 BaseViewHolder holder, @m.c.a.e_2 AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean item) {
        holder.setText(R.id.tv_content, CommonUtils.stripHtml(item.getQuestionLatexContent().getQstcContentTxt()));
        // The score block shows only when the answer list has an entry. The first entry's score is
        // used.
        if (item.getAnswerList() != null && item.getAnswerList().size() > 0) {
            holder.setVisible(R.id.answer,true);
            holder.setText(R.id.chengji, CommonUtils.formatDouble(item.getAnswerList().get(0).getAnswerScore()) + "分");
        } else {
            holder.setGone(R.id.answer, true);
        }
        holder.setText(R.id.daan, item.getQuestionLatexContent().getQstcAnswerTxt());

        // Null or empty analysis shows 略.
        if (item.getQuestionLatexContent().getQstcAnalyticTxtOne() != null && !TextUtils.isEmpty(item.getQuestionLatexContent().getQstcAnalyticTxtOne())) {
            holder.setText(R.id.jiexi, CommonUtils.stripHtml(item.getQuestionLatexContent().getQstcAnalyticTxtOne()));
        } else {
            holder.setText(R.id.jiexi, "略");
        }
    }

}
