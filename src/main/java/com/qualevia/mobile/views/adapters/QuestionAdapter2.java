/*
 * Shows one numbered answer row per question, where each string in questions is a choice count
 * from "1" to "4" that sets how many of the A to D radio buttons are visible. Clicking a visible
 * button reports the question's position and its letter to OnAnswerListener. No answers are stored
 * here; each bind only sets the row number, the button visibility and the click listeners.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.online.R;

import java.util.List;

public class QuestionAdapter2 extends RecyclerView.Adapter{
    Activity activity;
    private OnAnswerListener answerListener;
    /**
     * Each entry is a choice count read by showAnswerOptions, not question text; the row label
     * comes from the position.
     */
    private List<String> questions;

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        RadioButton optionA;
        RadioButton optionB;
        RadioButton optionC;
        RadioButton optionD;
        RadioGroup radioGroup;
        TextView questionName;

        QuestionViewHolder(View view) {
            super(view);
            radioGroup = view.findViewById(R.id.show_radio_group);
            optionA = view.findViewById(R.id.single_radio_a);
            optionB = view.findViewById(R.id.single_radio_b);
            optionC = view.findViewById(R.id.single_radio_c);
            optionD = view.findViewById(R.id.single_radio_d);
            questionName = view.findViewById(R.id.question_name);

        }
    }

    public QuestionAdapter2(Activity activity, List<String> questions) {
        this.activity = activity;
        this.questions = questions;
    }

    /**
     * All four buttons are hidden first so a recycled row never keeps buttons from another
     * question, then the first N are shown: "3" shows A, B and C and leaves D hidden. Any other
     * value, such as "5", leaves all four hidden.
     */
    private void showAnswerOptions(RecyclerView.ViewHolder holder, String answerNum) {
        QuestionAdapter2.QuestionViewHolder questionViewHolder = (QuestionAdapter2.QuestionViewHolder) holder;
        questionViewHolder.optionA.setVisibility(View.GONE);
        questionViewHolder.optionB.setVisibility(View.GONE);
        questionViewHolder.optionC.setVisibility(View.GONE);
        questionViewHolder.optionD.setVisibility(View.GONE);
        // equals is called on answerNum, so a null entry throws NullPointerException.
        if(answerNum.equals("1")){
            questionViewHolder.optionA.setVisibility(View.VISIBLE);
        }else if(answerNum.equals("2")){
            questionViewHolder.optionA.setVisibility(View.VISIBLE);
            questionViewHolder.optionB.setVisibility(View.VISIBLE);
        }else if(answerNum.equals("3")){
            questionViewHolder.optionA.setVisibility(View.VISIBLE);
            questionViewHolder.optionB.setVisibility(View.VISIBLE);
            questionViewHolder.optionC.setVisibility(View.VISIBLE);
        }else if(answerNum.equals("4")){
            questionViewHolder.optionA.setVisibility(View.VISIBLE);
            questionViewHolder.optionB.setVisibility(View.VISIBLE);
            questionViewHolder.optionC.setVisibility(View.VISIBLE);
            questionViewHolder.optionD.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int p) {
        String str = questions.get(p);
        QuestionAdapter2.QuestionViewHolder questionViewHolder = (QuestionAdapter2.QuestionViewHolder) holder;
        // Numbering is one-based: position 0 shows 1、.
        questionViewHolder.questionName.setText((p+1)+"、");
        showAnswerOptions(holder, str);
        // Each button reports its fixed letter with the position from this bind; the listener must
        // be set before a click or this throws NullPointerException.
        questionViewHolder.optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerListener.onAnswer(p, "A");
            }
        });
        questionViewHolder.optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerListener.onAnswer(p, "B");
            }
        });
        questionViewHolder.optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerListener.onAnswer(p, "C");
            }
        });
        questionViewHolder.optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerListener.onAnswer(p, "D");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from the activity with no parent view.
        View view = View.inflate(activity, R.layout.question_item, null);
        return new QuestionAdapter2.QuestionViewHolder(view);
    }

    public void setOnAnswerListener(OnAnswerListener listener) {
        answerListener = listener;
    }

    /**
     * One row per entry in questions.
     */
    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Receives the zero-based question position and the chosen letter, one of A, B, C or D.
     */
    public interface OnAnswerListener {
        void onAnswer(int position, String answer);
    }

}
