/*
 * Shows one numbered row per question string and reports row taps to a listener. Each row is
 * inflated from learningquestion_item, and onBindViewHolder gives it a label such as "1、" for
 * position 0.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.online.R;

import java.util.List;

/**
 * 问题适配器
 * <p>
 */
public class QuestionAdapter extends RecyclerView.Adapter {

    Activity activity;

    private List<String> questions;
    private OnItemClickListener itemClickListener;

    public QuestionAdapter(Activity activity, List<String> questions) {
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row root are dropped, and RecyclerView
        // supplies default layout params.
        View view = View.inflate(activity, R.layout.learningquestion_item, null);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        String question = questions.get(position);
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) viewHolder;
        int num = position + 1;
        questionViewHolder.questionName.setText(num + "、");
        bindAnswers(viewHolder, question);

        // The listener reports the position captured at bind time. itemClickListener must be set
        // before any tap, because it is called without a null check.
        questionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });

    }

    private void bindAnswers(RecyclerView.ViewHolder viewHolder, String q) {
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    @Override
    public int getItemCount() {

        return questions.size();
    }

    /**
     * Receives the zero-based adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pisition);
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView questionName;
        RecyclerView answerList;

        QuestionViewHolder(View itemView) {
            super(itemView);
            questionName = (TextView) itemView.findViewById(R.id.question_name);
            answerList = (RecyclerView) itemView.findViewById(R.id.addAnswer);

        }
    }
}
