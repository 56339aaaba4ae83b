/*
 * Renders each child question of a listening-choice item as a card with its own nested option
 * list, the recorded score, the reference answer and the analysis. buildOptions turns the
 * question's A–F option fields into Options objects through createOption. A fresh OptionsAdapter
 * is attached to the card's inner RecyclerView on every bind. Tapping an option is forwarded to
 * OptionClickListener with the option letter and the card position, but only while the question
 * has no answer yet.
 */
package com.qualevia.mobile.views.adapters.oral;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.oral.AnswerQuestions;
import com.qualevia.mobile.models.oral.Options;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class ChildQuestionAdapter extends BaseQuickAdapter<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean, BaseViewHolder> {
    /**
     * Starts as null and is called without a check, so setOptionListener must be called before a
     * user can tap an option on an unanswered question.
     */
    private OptionClickListener optionListener = null;

    public ChildQuestionAdapter() {
        super(R.layout.fragment_select__answer);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @Nullable AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean item) {
        holder.setText(R.id.qstcContentTxt, CommonUtils.stripHtml(item.getQuestionLatexContent().getQstcContentTxt()));
        // The options are rebuilt from the item on every bind, so any answer recorded since the
        // last bind is reflected in their styling.
        ArrayList<Options> optionsList = buildOptions(item);
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new inner adapter per bind lets the click listener below capture this card's item and
        // holder, rather than those of a row the view was recycled from.
        OptionsAdapter optionsAdapter = new OptionsAdapter();
        // Without registering R.id.item as a child-click view, taps on an option row never reach
        // onItemChildClick.
        optionsAdapter.addChildClickViewIds(R.id.item);
        // The first answer in the list supplies the score shown. The answer block is hidden
        // entirely when there is no answer.
        if (item.getAnswerList() != null && item.getAnswerList().size() > 0) {
            holder.setVisible(R.id.answer,true);
            holder.setText(R.id.chengji, CommonUtils.formatDouble(item.getAnswerList().get(0).getAnswerScore()) + "分");
        } else {
            holder.setGone(R.id.answer, true);
        }
        holder.setText(R.id.daan, item.getQuestionLatexContent().getQstcAnswerTxt());

        // TextUtils.isEmpty already covers null. Empty or missing analysis falls back to a fixed
        // placeholder string.
        if (item.getQuestionLatexContent().getQstcAnalyticTxtOne()!=null&&!TextUtils.isEmpty(item.getQuestionLatexContent().getQstcAnalyticTxtOne())) {
            holder.setText(R.id.jiexi, CommonUtils.stripHtml(item.getQuestionLatexContent().getQstcAnalyticTxtOne()));
        } else {
            holder.setText(R.id.jiexi, "略");
        }
        optionsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.item:
                        // The letter is read from the option data, not derived from the position,
                        // because skipped null options shift later letters to lower positions.
                        String option = optionsAdapter.getData().get(position).getOption();
                        // only report a choice while the question is still unanswered
                        if (item.getAnswerList()==null || item.getAnswerList().isEmpty()) {
                            optionListener.onOptionClicked(option, holder.getPosition());
                        }
                        break;
                }
            }
        });
        // The adapter is attached before the data is set, so setList fills an adapter that is
        // already bound to the view.
        recyclerView.setAdapter(optionsAdapter);
        optionsAdapter.setList(optionsList);
    }


    /**
     * Builds one option view model. It copies the correct answer and the user's first recorded
     * choice into every option, so OptionsAdapter can style each row alone.
     */
    public Options createOption(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean item, String options, String option) {
        Options op = new Options();
        op.setOption(option);
        op.setAnswer(item.getQuestionLatexContent().getQstcAnswerTxt());
        if (item.getAnswerList() != null && item.getAnswerList().size() > 0) {
            op.setListenAnswer(item.getAnswerList().get(0).getListenAnswer());
        }
        String result;
        // The image-or-text decision is taken from option A for every letter, so all options of a
        // question share one type.
        if (item.getQuestionLatexContent().getQstcOptionA().contains("http")) {
            // image options: take the quoted src value out of the HTML
            op.setType(1);
            // The regex removes literal backslashes, turning escaped quotes like \" into plain
            // quotes before the src value is split out.
            result = options.replaceAll("\\\\", "");
            result = result.replaceAll("&nbsp;", "");
            result = result.trim();
            if (result.contains("src=")) {
                // Takes the text between the first pair of double quotes after src=. For example,
                // <img src="a.png"> splits into ["<img ", "\"a.png\">"], and the second part
                // splits on quotes to give "a.png". HTML with no src= is kept whole after
                // cleaning.
                String[] regEx = result.split("src=");
                result = regEx[1].split("\"")[1];
            }
        } else {
            op.setType(2);
            result = CommonUtils.stripHtml(options);
        }
        op.setContent(result);
        return op;
    }

    /**
     * Adds options in A to F order and skips any letter whose field is null. If C is null, for
     * example, D ends up at index 2.
     */
    public ArrayList<Options> buildOptions(AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.ChildQuestionListBean item) {
        ArrayList<Options> optionsList = new ArrayList<>();
        if (item.getQuestionLatexContent().getQstcOptionA() != null) {
            Options op = createOption(item, item.getQuestionLatexContent().getQstcOptionA(), "A");
            optionsList.add(op);
        }
        if (item.getQuestionLatexContent().getQstcOptionB() != null) {
            Options op = createOption(item, item.getQuestionLatexContent().getQstcOptionB(), "B");
            optionsList.add(op);
        }
        if (item.getQuestionLatexContent().getQstcOptionC() != null) {
            Options op = createOption(item, item.getQuestionLatexContent().getQstcOptionC(), "C");
            optionsList.add(op);
        }
        if (item.getQuestionLatexContent().getQstcOptionD() != null) {
            Options op = createOption(item, item.getQuestionLatexContent().getQstcOptionD(), "D");
            optionsList.add(op);
        }
        if (item.getQuestionLatexContent().getQstcOptionE() != null) {
            Options op = createOption(item, item.getQuestionLatexContent().getQstcOptionE(), "E");
            optionsList.add(op);
        }
        if (item.getQuestionLatexContent().getQstcOptionF() != null) {
            Options op = createOption(item, item.getQuestionLatexContent().getQstcOptionF(), "F");
            optionsList.add(op);
        }


        return optionsList;
    }

    public void setOptionListener(OptionClickListener listener) {
        this.optionListener = listener;
    }

    /**
     * Receives the tapped letter, for example "B", and the outer adapter position of the question
     * card.
     */
    public interface OptionClickListener {
        void onOptionClicked(String option, int position);
    }


}
