/*
 * Lists a learning task as grouped sections, each with a header row and child rows for its items,
 * and opens a learning screen when a child row is tapped. The host calls setData with the sections
 * and a subject id, and every count, header and row is derived from that list and keyed by each
 * section's type. Type 0 items open a player with the item's video id, type 1 items open a web
 * view of the item's material path, and type 2 is a question set shown as a single row. A tap
 * first asks the server for the task's state using the stored token. Only if the task has started
 * does it open the matching screen with request code 20; for a question set, it first fetches the
 * question ids in a second request.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.activities.mylearning.LearningQuestionsActivity;
import com.qualevia.mobile.activities.mylearning.LearningTaskWkPlayActivity;
import com.qualevia.mobile.activities.mylearning.LearningWebViewActivity;
import com.qualevia.mobile.models.ArrayListModels;
import com.qualevia.mobile.models.LearningDetailsModels;
import com.qualevia.mobile.models.LearningQuestionsCode;
import com.qualevia.mobile.models.LearningStateModels;
import com.qualevia.mobile.views.widgets.ProgressDialog;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.VoiceTaskApi;

public class TaskDetailAdapter extends BaseTaskAdapter<QuestionViewHolder2, QuestionViewHolder, RecyclerView.ViewHolder> {

    protected ProgressDialog progressDialog;
    /**
     * Filled from the question-id response and handed to the question screen; it is public and
     * reused across taps, so it is cleared before each new fetch.
     */
    public ArrayList<String> questionIds = new ArrayList<>();
    private LayoutInflater inflater;
    private String name;
    /**
     * Null until setData runs; getGroupCount guards against that, but the bind and click code
     * index it directly and require it to be set.
     */
    public List<ArrayListModels> sections;
    private String label;
    Activity activity;
    /**
     * The task whose start state is checked on every tap.
     */
    long taskId;
    /**
     * Passed through unchanged to the question screen.
     */
    int subjectId;

    public TaskDetailAdapter(Activity activity, String name, long taskId) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.name = name;
        this.taskId = taskId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

    }

    @Override
    protected boolean isGroupHeaderSticky(int groupPosition) {
        return false;
    }

    @Override
    protected QuestionViewHolder2 onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder2(inflater.inflate(R.layout.task_detail_head_item, parent, false));
    }

    @Override
    protected QuestionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(inflater.inflate(R.layout.task_detail_boby_item, parent, false));
    }

    @Override
    protected void onBindGroupViewHolder(QuestionViewHolder2 holder, int groupPosition) {
        holder.taskTv.setText(sections.get(groupPosition).getName());
    }

    @Override
    protected void onBindChildViewHolder(QuestionViewHolder holder, int groupPosition, int childPosition) {
        // Each section type picks the row's icon and main text, and every type shows a completion
        // label from the item's task item state: 0 reads as not completed in one colour, and any
        // other value reads as completed in another.
        if (sections.get(groupPosition).getType() == 0) {
            holder.nameView.setText(sections.get(groupPosition).getData().get(childPosition).getTaskItemName());
            holder.detailImage.setImageResource(R.drawable.yuxi_weike);
            if (sections.get(groupPosition).getData().get(childPosition).getTaskItemState() == 0) {
                holder.bodyView.setText("未完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
            } else {
                holder.bodyView.setText("已完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.ok));
            }
        } else if (sections.get(groupPosition).getType() == 2) {//是否是试题模块
            // A question section always has exactly one row (see getChildCount), so the total
            // question count is read from its first data entry and childPosition is 0 here.
            holder.nameView.setText("共"+sections.get(groupPosition).getData().get(0).getQuestionCount() + "道题");
            holder.detailImage.setImageResource(R.drawable.yuxi_shiti);
            if (sections.get(groupPosition).getData().get(childPosition).getTaskItemState() == 0) {
                holder.bodyView.setText("未完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
            } else {
                holder.bodyView.setText("已完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.ok));
            }
        } else if (sections.get(groupPosition).getType() == 1) {
            holder.nameView.setText(sections.get(groupPosition).getData().get(childPosition).getTaskItemName());
            holder.detailImage.setImageResource(R.drawable.yuxi_wenjian);
            if (sections.get(groupPosition).getData().get(childPosition).getTaskItemState() == 0) {
                holder.bodyView.setText("未完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.course_imgss));
            } else {
                holder.bodyView.setText("已完成");
                holder.bodyView.setTextColor(activity.getResources().getColor(R.color.ok));
            }
        }
        // A new listener is made on each bind so that it carries this holder's current group and
        // child positions.
        holder.rootView.setOnClickListener(new ItemClickListener(groupPosition, childPosition));

    }

    /**
     * Handles a tap on a child row; position holds the group index and childPosition the index
     * within that group's data.
     */
    class ItemClickListener implements View.OnClickListener {
        final int position;

        final int childPosition;

        ItemClickListener(int groupPosition, int childPosition) {

            this.position = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            // The token is read from app preferences and sent with both requests. Because the last
            // observeOn wins, results arrive on the main thread, so the callbacks can show toasts
            // and start activities.
            String token=common.lib.core.util.PrefsUtils.getString(activity,"token", "QualeVia_Prefs");


            FileUploadApi.getApi().selectTaskByPrimaryKey(taskId,token)

                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new TaskStateCallback());


        }

        class TaskStateCallback extends rx.Subscriber<LearningStateModels> {

            @Override
            public void onCompleted() {

            }

            /**
             * If the state check fails, a network error message is shown and no item opens.
             */
            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                Log.e("TaskDetailAdapter", "onError: " + e.toString());
            }

            @Override
            public void onNext(LearningStateModels learningStateModels) {
                // A task state of 0 means the task has not begun: only a notice is shown and
                // nothing opens. Any other state goes on to the dispatch by section type below.
                if (learningStateModels.getData().getTaskState()==0){

                    Toast.makeText(activity,"该任务未到开始时间！",Toast.LENGTH_SHORT).show();}else{
                if (sections.get(ItemClickListener.this.position).getType() == 0) {
                    // Type 0 items go to the player; the video id is sent as a string under
                    // "ccid", while the other values keep their own types. Key names, spelling
                    // included, have to stay as the receiving screen expects them.
                    Intent intent = new Intent(activity, LearningTaskWkPlayActivity.class);
                    intent.putExtra("ccid", sections.get(position).getData().get(childPosition).getVideoId() + "");
                    intent.putExtra("id", sections.get(position).getData().get(childPosition).getId());
                    intent.putExtra("TaskId", sections.get(position).getData().get(childPosition).getTaskId());
                    intent.putExtra("TaskItemId", sections.get(position).getData().get(childPosition).getTaskItemId());
                    intent.putExtra("TaskItemType", sections.get(position).getData().get(childPosition).getTaskItemType());
                    intent.putExtra("name", sections.get(position).getData().get(childPosition).getTaskItemName());
                    intent.putExtra("state", sections.get(position).getData().get(childPosition).getTaskItemState());
                    intent.putExtra("packageSectionId", sections.get(position).getPackageSectionId());
                    intent.putExtra("rexourceId", sections.get(position).getData().get(childPosition).getSourceId());
                    intent.putExtra("resourceSource", sections.get(position).getData().get(childPosition).getTaskItemSource());
                    intent.putExtra("taskType", sections.get(position).getTaskType());

                    // Request code 20 is shared by all three destinations, so the host cannot tell
                    // them apart by request code alone.
                    activity.startActivityForResult(intent, 20);
                } else if (sections.get(position).getType() == 2) {//是否是试题模块
                    // A question set needs its ids from the server before its screen can open, so
                    // this branch only starts a second request and QuestionsCallback finishes the
                    // job.
                    questionIds.clear();

                    String token=common.lib.core.util.PrefsUtils.getString(activity,"token", "QualeVia_Prefs");

                    VoiceTaskApi voiceTaskApi=FileUploadApi.getApi();

                    // Uses the task id stored on the tapped item, not the adapter's taskId field.
                    voiceTaskApi.selectTaskQuestionIds(sections.get(position).getData().get(childPosition).getTaskId(),token)
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new QuestionsCallback());


                } else if (sections.get(position).getType() == 1) {
                    // Type 1 items open a web view; the item's material path is sent as
                    // WEBVIEW_URL along with its material type.
                    Intent intent = new Intent(activity, LearningWebViewActivity.class);
                    intent.putExtra("id", sections.get(position).getData().get(childPosition).getId());
                    intent.putExtra("TaskId", sections.get(position).getData().get(childPosition).getTaskId());
                    intent.putExtra("TaskItemId", sections.get(position).getData().get(childPosition).getTaskItemId());
                    intent.putExtra("TaskItemType", sections.get(position).getData().get(childPosition).getTaskItemType());
                    intent.putExtra("name", sections.get(position).getData().get(childPosition).getTaskItemName());
                    intent.putExtra("state", sections.get(position).getData().get(childPosition).getTaskItemState());
                    intent.putExtra("packageSectionId", sections.get(position).getPackageSectionId());
                    intent.putExtra("rexourceId", sections.get(position).getData().get(childPosition).getSourceId());
                    intent.putExtra("resourceSource", sections.get(position).getData().get(childPosition).getTaskItemSource());
                    intent.putExtra("taskType", sections.get(position).getTaskType());
                    intent.putExtra("materialType", sections.get(position).getData().get(childPosition).getMaterialType());
                    intent.putExtra("WEBVIEW_URL", sections.get(position).getData().get(childPosition).getMaterialPath());
                    activity.startActivityForResult(intent, 20);
                }
                }


            }
            /**
             * Nested inside the state callback so that it still sees the tapped group position and
             * childPosition.
             */
            class QuestionsCallback extends rx.Subscriber<LearningQuestionsCode> {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the question screen is not opened, and questionIds stays empty
                    // from the earlier clear.
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                    Log.e("125462563", "onError: " + e.toString());
                }

                @Override
                public void onNext(LearningQuestionsCode learningQuestionsCode) {
                    // Cleared again so that ids from an earlier response cannot pile up when more
                    // than one response arrives.
                    questionIds.clear();

                    List<String> datum = learningQuestionsCode.getData();
                    for (int i = 0; i < datum.size(); i++) {
                        questionIds.add((datum.get(i)));

                    }

                    Intent intent = new Intent(activity, LearningQuestionsActivity.class);
                    intent.putExtra("id", sections.get(position).getData().get(childPosition).getId());
                    intent.putExtra("TaskId", sections.get(position).getData().get(childPosition).getTaskId());
                    intent.putExtra("TaskItemId", sections.get(position).getData().get(childPosition).getTaskItemId());
                    intent.putExtra("TaskItemType", sections.get(position).getData().get(childPosition).getTaskItemType());
                    // questionSize equals the number of ids just copied (three ids give 3), and
                    // the ids themselves are sent as a string list.
                    intent.putExtra("questionSize", questionIds.size());
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("question_complete_status",sections.get(position).getData().get(childPosition).getTaskItemState());
                    intent.putStringArrayListExtra("questionsId", questionIds);
                    activity.startActivityForResult(intent, 20);

                }
            }
        }


    }


    /**
     * Swaps in the sections by reference together with the subject id, then redraws every group;
     * call it before any row can be tapped, because the click path reads both values.
     */
    public void setData(List<ArrayListModels> sections, int subjectId) {
        this.sections = sections;

        this.subjectId = subjectId;
        notifyDataSetChanged();
    }

    @Override
    protected int getGroupCount() {
        int count = 0;
        // A null or an empty section list both give zero groups, so the list stays blank until
        // setData supplies data.
        if (sections != null && sections.size() > 0) {
            count = sections.size();
        }
        return count;
    }

    @Override
    protected int getChildCount(int groupPosition) {
        // Types 0 and 1 show one row per data entry, type 2 shows a single row whatever its data
        // size, and any other type shows no rows.
        if (sections.get(groupPosition).getType() == 0) {

            return sections.get(groupPosition).getData().size();
        }
        if (sections.get(groupPosition).getType() == 2) {
            return 1;
        }

        if (sections.get(groupPosition).getType() == 1) {
            return sections.get(groupPosition).getData().size();
        }
        return 0;
    }
}
