/*
 * Builds the daily task list. Position 0 is always a header showing the task count, and the rows
 * after it are the tasks, shifted by one. When the list is null or empty, a single empty-state row
 * follows the header instead. getItemViewType picks header, task or empty from the position and
 * the list state, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it,
 * reading the task at position - 1. Tapping a task logs an analytics event and opens
 * LearningDetailsActivity with the task's id, name and times.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.activities.mylearning.LearningDetailsActivity;
import com.qualevia.mobile.models.SelectStudentTaskModels;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人-任务适配器
 * <p>
 */
public class TaskAdapter extends RecyclerView.Adapter {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; the values only need to be
     * distinct.
     */
    private static final int TYPE_TASK = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_EMPTY = 3;
    /**
     * The constructor replaces this empty list with whatever it receives, which may be null. The
     * count, type and bind paths all treat null as an empty list.
     */
    public List<SelectStudentTaskModels.DataEntity> tasks = new ArrayList<>();
    Activity activity;

    public TaskAdapter(Activity activity, List<SelectStudentTaskModels.DataEntity> tasks) {
        this.activity = activity;
        this.tasks = tasks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        // Only the three types from getItemViewType reach this switch; any other value would leave
        // holder null.
        switch (viewType) {

            case TYPE_TASK:
                // Rows are inflated with no parent, so the layout_ attributes on the layout roots
                // are not applied.
                view = View.inflate(activity, R.layout.learning_task, null);
                holder = new TaskViewHolder(view);
                break;


            case TYPE_HEADER:
                view = View.inflate(activity, R.layout.prepare_body_item, null);
                holder = new HeaderViewHolder(view);
                break;


            case TYPE_EMPTY:
                view = View.inflate(activity, R.layout.yz_nodata, null);
                holder = new EmptyViewHolder(view);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Position 0 is the header whatever the list state, which matches getItemViewType.
        if (position == 0) {

            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The title is a fixed literal, and the more link container is hidden in this header.
            headerHolder.titleView.setText("当日任务");
            headerHolder.countView.setVisibility(View.VISIBLE);
            if (tasks != null) {
                // With three tasks the count reads "( 3 )", and an empty list shows "( 0 )".
                headerHolder.countView.setText("( " + tasks.size() + " )");
            }
            headerHolder.moreLayout.setVisibility(View.GONE);

        } else {

            // Task rows map position p to tasks.get(p - 1), so with three tasks, positions 1 to 3
            // show tasks 0 to 2.
            if (tasks != null && tasks.size() != 0) {


                // Types 0, 2 and 3 get a prefix plus two icons. Type 1 shows only the name and
                // clears both icons.
                if (tasks.get(position - 1).getTaskType() == 0) {

                    TaskViewHolder taskHolder = (TaskViewHolder) holder;
                    taskHolder.nameView.setText("预习  " + tasks.get(position - 1).getName());
                    taskHolder.typeIcon.setImageResource(R.mipmap.yuxi);
                    taskHolder.nameIcon.setImageResource(R.mipmap.yuxitubiao);
                } else if (tasks.get(position - 1).getTaskType() == 2) {
                    TaskViewHolder taskHolder = (TaskViewHolder) holder;
                    taskHolder.nameView.setText("作业  " + tasks.get(position - 1).getName());
                    taskHolder.typeIcon.setImageResource(R.mipmap.zuoye);
                    taskHolder.nameIcon.setImageResource(R.mipmap.zuoyetubiao);
                } else if (tasks.get(position - 1).getTaskType() == 3) {
                    TaskViewHolder taskHolder = (TaskViewHolder) holder;
                    taskHolder.nameView.setText("考试  " + tasks.get(position - 1).getName());
                    taskHolder.typeIcon.setImageResource(R.mipmap.kaoshi);
                    taskHolder.nameIcon.setImageResource(R.mipmap.kaoshitubiao);
                } else if (tasks.get(position - 1).getTaskType() == 1) {


                    TaskViewHolder taskHolder = (TaskViewHolder) holder;
                    taskHolder.nameView.setText(tasks.get(position - 1).getName());
                    taskHolder.typeIcon.setImageDrawable(null);
                    taskHolder.nameIcon.setImageDrawable(null);
                }


                // The icons are hidden first and then shown only for counts that are non-null and
                // above zero, so a recycled row never keeps an icon from an earlier task.
                TaskViewHolder taskHolder = (TaskViewHolder) holder;

                // The begin and end values are joined with a spaced dash and shown unformatted.
                taskHolder.timeView.setText(tasks.get(position - 1).getBeginTime() + " — " + tasks.get(position - 1).getEndTime());
                taskHolder.videoIcon.setVisibility(View.GONE);
                taskHolder.questionIcon.setVisibility(View.GONE);
                taskHolder.materialIcon.setVisibility(View.GONE);
                if (tasks.get(position - 1).getVideoCount() != null && tasks.get(position - 1).getVideoCount() > 0) {
                    taskHolder.videoIcon.setVisibility(View.VISIBLE);
                }

                if (tasks.get(position - 1).getQuestionCount() != null && tasks.get(position - 1).getQuestionCount() > 0) {
                    taskHolder.questionIcon.setVisibility(View.VISIBLE);
                }

                if (tasks.get(position - 1).getMaterialCount() != null && tasks.get(position - 1).getMaterialCount() > 0) {
                    taskHolder.materialIcon.setVisibility(View.VISIBLE);
                }


                // The handler reads tasks at tap time using the bind-time position, so it uses
                // whatever list is current then. It logs the event before starting the activity.
                taskHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        AnalyticsUtils.trackEvent(activity, "study_preview_specific_onclick");
                        Intent intent = new Intent(activity, LearningDetailsActivity.class);
                        intent.putExtra("id", tasks.get(position - 1).getId());
                        intent.putExtra("name", tasks.get(position - 1).getName());
                        intent.putExtra("beginTime", tasks.get(position - 1).getBeginTime());
                        intent.putExtra("endTime", tasks.get(position - 1).getEndTime());
                        activity.startActivity(intent);

                    }
                });

            } else {

                // Reached when the list is null or empty: getItemCount gives 2, and position 1 is
                // this empty row.
                EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
                emptyHolder.imageView.setImageResource(R.drawable.renwu_kong);
            }
        }
    }


    /**
     * Accepts null, which the adapter then shows as the header plus the empty row.
     */
    public void setTasks(List<SelectStudentTaskModels.DataEntity> data) {

        this.tasks = data;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // n tasks give n + 1 rows, and no tasks give 2 rows, the header and the empty state.
        if (tasks != null && tasks.size() != 0) {

            return tasks.size() + 1;

        } else {

            return 2;
        }

    }

    @Override
    public int getItemViewType(int position) {


        if (position == 0) {


            return TYPE_HEADER;

        } else {

            if (tasks != null && tasks.size() != 0) {


                return TYPE_TASK;


            } else {

                return TYPE_EMPTY;
            }

        }
    }

    /**
     * Holds the views of one task row; each id is looked up once, when the row is created.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;
        TextView nameView;
        ImageView nameIcon;
        TextView timeView;
        ImageView videoIcon;
        ImageView materialIcon;
        ImageView questionIcon;

        TaskViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.prev_name);
            timeView = (TextView) itemView.findViewById(R.id.prev_time);
            videoIcon = (ImageView) itemView.findViewById(R.id.yuxi_sp);
            materialIcon = (ImageView) itemView.findViewById(R.id.yuxi_wj);
            questionIcon = (ImageView) itemView.findViewById(R.id.yuxi_st);
            typeIcon = (ImageView) itemView.findViewById(R.id.prev_img);
            nameIcon = (ImageView) itemView.findViewById(R.id.img_name);

        }
    }


    /**
     * Header row views: the title, the count and the more link container that is hidden on bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout moreLayout;
        TextView titleView;
        TextView countView;
        TextView moreView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.index_tv_title);
            countView = (TextView) itemView.findViewById(R.id.index_tv_sum);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.ckgd);
            moreView = (TextView) itemView.findViewById(R.id.index_tv_more);
        }
    }

    /**
     * Empty-state row; its image is set to renwu_kong on bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.nodata_img);
        }
    }

}
