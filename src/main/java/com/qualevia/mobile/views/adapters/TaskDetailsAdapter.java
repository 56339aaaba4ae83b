/*
 * Lists a task's parts as groups with child rows, built from TaskDetailsModels.DataEntity entries.
 * A group's type (1 to 4) decides how many children it has, what each child row shows, and which
 * screen a tap opens. Types 1, 3 and 4 list courses, materials and discussions, while type 2
 * collapses all of its questions into one row. Tapping a child first asks the server through
 * verifyEffectivityTime for taskId. Depending on the reply it shows a toast or starts an activity
 * for result. setItems supplies the data; until then getGroupCount reports zero groups.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.activities.TaskWkPlayActivity;
import com.qualevia.mobile.activities.prework.BDocViewActivity;
import com.qualevia.mobile.activities.taskdiscuss.DiscussActivity;
import com.qualevia.mobile.activities.taskquestions.QuestionsActivity;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.TaskDetailsModels;
import com.qualevia.mobile.services.MainApiHolder;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailsAdapter extends BaseTaskAdapter<QuestionViewHolder2, QuestionViewHolder, RecyclerView.ViewHolder> {

    /**
     * Indexed by group position in every bind and click path.
     */
    public List<TaskDetailsModels.DataEntity> items;

    /**
     * Rebuilt on each type-2 tap and sent as the "questionsId" extra.
     */
    public ArrayList<Integer> questionIds = new ArrayList<Integer>();
    /**
     * The id sent to the server's start-time check on every tap.
     */
    String taskId;
    private LayoutInflater inflater;
    private String label;
    Activity activity;

    public TaskDetailsAdapter(Activity activity, String id) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.taskId = id;
    }

    /**
     * Keeps the row's group and child positions from bind time. They are used only after the
     * server replies, so they index into items as the list stands then.
     */
    class TaskItemClickListener implements View.OnClickListener {
        final int groupPosition;
        final int childPosition;

        TaskItemClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        class TaskItemSubscriber extends rx.Subscriber<ResultModels> {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ResultModels resultModels) {
                // The reply's data is cast to String. "1" only shows a toast; any other value goes
                // on to open the screen for this group's type.
                if (((String) resultModels.getData()).equals("1")) {
                    Toast.makeText(activity, "该任务未到开始时间！", Toast.LENGTH_SHORT).show();
                } else {
                    // Types outside 1 to 4 open nothing.
                    if (items.get(groupPosition).getType() == 1) {
                        Intent intent = new Intent(activity, TaskWkPlayActivity.class);
                        intent.putExtra("ccid", items.get(groupPosition).getCourses().get(childPosition).getCcid());
                        // Prepending "" turns the numeric ids into String extras.
                        intent.putExtra("id", "" + items.get(groupPosition).getCourses().get(childPosition).getId());
                        intent.putExtra("assignmentid", "" + items.get(groupPosition).getAssignment_id());
                        intent.putExtra("name", items.get(groupPosition).getCourses().get(childPosition).getSection_name());
                        // Every branch uses request code 10, so the hosting activity gets one
                        // result code whatever kind of child was opened.
                        activity.startActivityForResult(intent, 10);

                    } else if (items.get(groupPosition).getType() == 2) {
                        // Cleared first, so ids from an earlier tap do not pile up in the shared
                        // list.
                        questionIds.clear();
                        List<TaskDetailsModels.QuestionsEntity> questions = items.get(groupPosition).getQuestions();
                        Intent intent = new Intent(activity, QuestionsActivity.class);
                        for (int i = 0; i < questions.size(); i++) {
                            questionIds.add(questions.get(i).getId());
                        }
                        // A type-2 group has one child row, so childPosition is 0. For example, a
                        // group with 5 questions sends question 0's content id, questionSize 5 and
                        // a list of 5 question ids.
                        intent.putExtra("questionId", "" + items.get(groupPosition).getQuestions().get(childPosition).getAssignment_content_id());
                        intent.putExtra("questionSize", items.get(groupPosition).getQuestions().size());
                        intent.putExtra("assignmentid", "" + items.get(groupPosition).getAssignment_id());
                        // This value always comes from the first question, whichever row was
                        // tapped.
                        intent.putExtra("assignment_content_id", "" + items.get(groupPosition).getQuestions().get(0).getAssignment_content_id());
                        intent.putExtra("question_complete_status", items.get(groupPosition).getQuestion_complete_status());
                        intent.putIntegerArrayListExtra("questionsId", questionIds);
                        activity.startActivityForResult(intent, 10);

                    } else if (items.get(groupPosition).getType() == 3) {
                        Intent intent = new Intent(activity, BDocViewActivity.class);
                        intent.putExtra("materialsId", "" + items.get(groupPosition).getMaterials().get(childPosition).getId());

                        intent.putExtra("assignmentid", "" + items.get(groupPosition).getAssignment_id());
                        intent.putExtra("name", items.get(groupPosition).getMaterials().get(childPosition).getMaterial_name());

                        activity.startActivityForResult(intent, 10);

                    } else if (items.get(groupPosition).getType() == 4) {
                        Intent intent = new Intent(activity, DiscussActivity.class);
                        intent.putExtra("discussId", "" + items.get(groupPosition).getDiscusses().get(childPosition).getId());
                        intent.putExtra("assignmentid", "" + items.get(groupPosition).getAssignment_id());
                        intent.putExtra("question_complete_status", items.get(groupPosition).getQuestion_complete_status());
                        activity.startActivityForResult(intent, 10);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Each tap asks the server whether taskId has started before opening anything. onError
            // shows a toast when the check fails, and onCompleted does nothing.
            MainApiHolder.getApi().verifyEffectivityTime(taskId, "").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskItemSubscriber());
        }


    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected int getChildCount(int groupPosition) {

        // For example, a type-1 group with 3 courses gives 3 rows, a type-2 group with 8 questions
        // gives 1 row, and an unknown type gives none.
        if (items.get(groupPosition).getType() == 1) {
            return items.get(groupPosition).getCourses().size();
        } else if (items.get(groupPosition).getType() == 2) {
            return 1;
        } else if (items.get(groupPosition).getType() == 3) {
            return items.get(groupPosition).getMaterials().size();
        } else if (items.get(groupPosition).getType() == 4) {
            return items.get(groupPosition).getDiscusses().size();
        } else return 0;
    }

    @Override
    protected int getGroupCount() {
        // Null or empty items give zero groups, so nothing is bound before setItems is called.
        if (items != null && items.size() > 0) {

            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    protected boolean canExpand(int groupPosition) {
        return false;
    }

    @Override
    protected QuestionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it applies the parent's layout params to
        // the row.
        return new QuestionViewHolder(inflater.inflate(R.layout.task_detail_boby_item, parent, false));
    }

    @Override
    protected QuestionViewHolder2 onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder2(inflater.inflate(R.layout.task_detail_head_item, parent, false));

    }

    @Override
    protected void onBindChildViewHolder(QuestionViewHolder holder, final int groupPosition, final int childPosition) {
        // Each branch sets a name and icon. A complete_status of 0 shows one label and colour, and
        // any other value shows the other. Type 2 reads the group-level question_complete_status
        // instead of a per-child status.
        if (items.get(groupPosition).getType() == 1) {
            holder.nameView.setText(items.get(groupPosition).getCourses().get(childPosition).getSection_name());
            holder.detailImage.setImageResource(R.drawable.yuxi_weike);
            if (items.get(groupPosition).getCourses().get(childPosition).getComplete_status() == 0) {
                holder.bodyView.setText("未完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
            } else {
                holder.bodyView.setText("已完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.ok));
            }


        } else if (items.get(groupPosition).getType() == 2) {
            holder.nameView.setText("共" + items.get(groupPosition).getQuestions().size() + "道题");
            holder.detailImage.setImageResource(R.drawable.yuxi_shiti);
            if (items.get(groupPosition).getQuestion_complete_status() == 0) {
                holder.bodyView.setText("未完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
            } else {
                holder.bodyView.setText("已完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.ok));
            }

        } else if (items.get(groupPosition).getType() == 3) {
            holder.nameView.setText(items.get(groupPosition).getMaterials().get(childPosition).getMaterial_name());
            holder.detailImage.setImageResource(R.drawable.yuxi_wenjian);

            if (items.get(groupPosition).getMaterials().get(childPosition).getComplete_status() == 0) {
                holder.bodyView.setText("未完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
            } else {
                holder.bodyView.setText("已完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.ok));
            }

        } else if (items.get(groupPosition).getType() == 4) {
            holder.nameView.setText(items.get(groupPosition).getDiscusses().get(childPosition).getDiscuss_name());
            holder.detailImage.setImageResource(R.drawable.yuxi_taolun);
            if (items.get(groupPosition).getDiscusses().get(childPosition).getComplete_status() == 0) {
                holder.bodyView.setText("未完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
            } else {
                holder.bodyView.setText("已完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.ok));
            }

        }

        // A new listener is made on each bind so a recycled row reports the positions it now
        // shows.
        holder.rootView.setOnClickListener(new TaskItemClickListener(groupPosition, childPosition));

    }

    @Override
    protected void onBindGroupViewHolder(QuestionViewHolder2 holder, int groupPosition) {

        holder.taskTv.setText(items.get(groupPosition).getName());


    }


    public void setItems(List<TaskDetailsModels.DataEntity> items) {
        this.items = items;
        // A full refresh follows because group and child counts can change along with the list.
        notifyDataSetChanged();

    }

}
