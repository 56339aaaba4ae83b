/*
 * Holds the task text and question-number TextViews of a question row, looked up once by id
 * through bindViews in the constructor so that binding code can set them directly.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.online.R;

public class QuestionViewHolder2 extends RecyclerView.ViewHolder {
    public TextView taskTv, questionNum;

    public QuestionViewHolder2(View itemView) {
        super(itemView);

        bindViews();
    }

    private void bindViews() {
        taskTv = (TextView) itemView.findViewById(R.id.task_tv_item);
        questionNum = (TextView) itemView.findViewById(R.id.question_item_num);

    }
}
