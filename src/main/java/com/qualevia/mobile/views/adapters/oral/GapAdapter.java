/*
 * Lists the blanks of a fill-in question as numbered EditText rows. Unanswered rows attach an
 * AnswerTextWatcher that reports each edit through AnswerChangeListener. Answered rows show the
 * recorded text in the colour for a correct or wrong answer. Each row's watcher is stored in the
 * EditText's tag so a recycled view can drop it before being rebound.
 */
package com.qualevia.mobile.views.adapters.oral;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.qualevia.mobile.models.oral.AnswerQuestions;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class GapAdapter extends BaseQuickAdapter<AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean, BaseViewHolder> {
    private AnswerChangeListener answerListener;

    public GapAdapter() {
        super(R.layout.oral_gap_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AnswerQuestions.DataEntity.EvaluationBean.QuestionListBean.AnswerListBean item) {
        EditText editText = (EditText) holder.getView(R.id.et_content);
        // Removing the previous watcher first stops the setText calls below from reporting text to
        // the position the view was previously bound to.
        Object oldWatcher = editText.getTag(R.id.et_content);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        editText.setTag(R.id.et_content, null);
        // Numbering is one-based. Position 0 shows "1.".
        holder.setText(R.id.tv_order, holder.getAdapterPosition() + 1 + ".");
        // The default colour is reset on every bind because answered rows overwrite it.
        holder.setTextColorRes(R.id.et_content, R.color.tv_colors);
        if (item.getListenAnswer() == null) {
            // The field is cleared before the watcher is added, so clearing does not trigger an
            // answer callback.
            editText.setText("");
            AnswerTextWatcher watcher = new AnswerTextWatcher(holder);
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.et_content, watcher);
        } else {
            editText.setText(item.getListenAnswer());
            // TextUtils.equals is null-safe. An exact string match with the reference answer picks
            // the correct colour, and any difference in case or spacing picks the wrong colour.
            if (TextUtils.equals(item.getListenAnswer(), item.getAnswerTxt())) {
                holder.setTextColorRes(R.id.et_content, R.color.dui);
            } else {
                holder.setTextColorRes(R.id.et_content, R.color.cuo);
            }
        }
        // Only isClick == 0 makes the field editable. Any other value disables it.
        if (item.isClick() == 0) {
            editText.setClickable(true);
            editText.setEnabled(true);
        } else {
            editText.setClickable(false);
            editText.setEnabled(false);
        }
    }

    class AnswerTextWatcher implements TextWatcher {

        private BaseViewHolder holder;

        public AnswerTextWatcher(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports the position at the time of the edit and the full current text.
            // answerListener must be set, since it is used without a null check.
            if (s != null) {
                AnswerChangeListener listener = GapAdapter.this.answerListener;
                String answer = s.toString();
                listener.onAnswerChanged(holder.getAdapterPosition(), answer);
            }
        }
    }

    public void setAnswerListener(AnswerChangeListener listener) {
        this.answerListener = listener;
    }

    public interface AnswerChangeListener {
        void onAnswerChanged(int position, String answer);
    }

}
