/*
 * Builds an answer sheet: a five-column grid that groups the given questions into sections for
 * type ids 1, 2 and 3, each with a header showing its count and then one cell per question. A
 * cell's label is the question's 1-based position in the whole list, and it is marked answered
 * when the question has an evaluation entity. Tapping a cell maps the grid position back to the
 * question's list index, returns it as "result" with result code 502, and closes the screen.
 * Questions with other type ids are not shown.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.models.MyAnswer;
import com.qualevia.mobile.models.SelectQuestion;
import com.qualevia.mobile.views.adapters.MyAnswerAdapter;
import com.qualevia.mobile.views.widgets.SpaceItemDecoration;
import com.qualevia.online.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class AnswerSheetActivity extends BaseActivity {
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    /**
     * Counted once in onCreate.
     */
    int wordCount = 0;
    /**
     * These counters and wordCount are each filled by one pass over the data in onCreate and only
     * decide whether a section and its header appear.
     */
    int dialogueCount = 0;
    int passageCount = 0;

    /**
     * The list is passed as a parcelable extra under "data", which onCreate reads back.
     */
    public static void start(Activity activity, ArrayList<SelectQuestion.DataEntity> dataEntities, int requestCode) {

        Intent intent = new Intent(activity, AnswerSheetActivity.class);
        intent.putParcelableArrayListExtra("data", dataEntities);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.new_toolbar_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        // Read without a null check, so the caller must always pass the list through start.
        final ArrayList<SelectQuestion.DataEntity> dataEntities = getIntent().getParcelableArrayListExtra("data");

        newToolbarTitle.setText("答题卡");

        ArrayList<MyAnswer> myAnswerList = new ArrayList<>();
        for (int i = 0; i < dataEntities.size(); i++) {
            if (dataEntities.get(i).getQstTypeSubId() == 1) {
                wordCount++;
            }
        }
        // The section is added only when its type exists. The loop runs i from 1 so that i is the
        // displayed number, while i - 1 is the list index.
        if (wordCount > 0) {
            myAnswerList.add(new MyAnswer(true, "单词", "共" + wordCount + "道题", false));
            for (int i = 1; i <= dataEntities.size(); i++) {
                if (dataEntities.get(i - 1).getQstTypeSubId() == 1) {
                    if (dataEntities.get(i - 1).getEvaluationEntity() != null) {
                        // The last argument marks the cell as answered when an evaluation entity
                        // exists.
                        myAnswerList.add(new MyAnswer(false, i + "", "", true));
                    } else {
                        myAnswerList.add(new MyAnswer(false, i + "", "", false));
                    }
                }
            }
        }

        for (int i = 0; i < dataEntities.size(); i++) {
            if (dataEntities.get(i).getQstTypeSubId() == 2) {
                dialogueCount++;
            }
        }

        if (dialogueCount > 0) {
            myAnswerList.add(new MyAnswer(true, "对话", "共" + dialogueCount + "道题", false));
            for (int i = 1; i <= dataEntities.size(); i++) {
                if (dataEntities.get(i - 1).getQstTypeSubId() == 2) {
                    if (dataEntities.get(i - 1).getEvaluationEntity() != null) {
                        myAnswerList.add(new MyAnswer(false, i + "", "", true));
                    } else {
                        myAnswerList.add(new MyAnswer(false, i + "", "", false));
                    }
                }
            }
        }

        for (int i = 0; i < dataEntities.size(); i++) {
            if (dataEntities.get(i).getQstTypeSubId() == 3) {
                passageCount++;
            }
        }
        if (passageCount > 0) {
            myAnswerList.add(new MyAnswer(true, "语篇", "共" + passageCount + "道题", false));
            for (int i = 1; i <= dataEntities.size(); i++) {
                if (dataEntities.get(i - 1).getQstTypeSubId() == 3) {
                    if (dataEntities.get(i - 1).getEvaluationEntity() != null) {
                        myAnswerList.add(new MyAnswer(false, i + "", "", true));
                    } else {
                        myAnswerList.add(new MyAnswer(false, i + "", "", false));
                    }
                }
            }
        }


        // Five columns, so each section shows its question cells five per row after its header.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5, 15, 5, 5));
        BaseQuickAdapter<MyAnswer, BaseViewHolder> mAdapter = new MyAnswerAdapter(R.layout.item_section_content, R.layout.def_section_head, myAnswerList);
        // Positions include the section headers, so shift them back to question indices
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                // Walk the sections in the same order they were built to find the question's index.
                intent.putExtra("result", questionIndex(dataEntities, position));
                // Returns result code 502 with the list index, and the caller reads it under
                // "result".
                setResult(502, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Rebuilds the grid order (for each type 1 to 3, a header followed by that type's questions)
     * and counts positions to find which list index sits at the given position. For types [1, 2,
     * 1] the grid is header, 1, 3, header, 2; position 4 returns index 1, and a header position
     * matches no question, so -1 is returned.
     */
    private int questionIndex(ArrayList<SelectQuestion.DataEntity> dataEntities, int position) {
        int pos = 0;
        for (int type = 1; type <= 3; type++) {
            boolean header = false;
            for (int i = 0; i < dataEntities.size(); i++) {
                if (dataEntities.get(i).getQstTypeSubId() == type) {
                    if (!header) {
                        header = true;
                        // Counts the header's slot, so the first question of the section is
                        // compared against the position after it.
                        pos++;
                    }
                    if (pos == position) {
                        return i;
                    }
                    pos++;
                }
            }
        }
        return -1;
    }
}
