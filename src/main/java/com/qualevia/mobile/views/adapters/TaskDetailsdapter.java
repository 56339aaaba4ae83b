/*
 * Flattens a list of task entries into one scrolling list: one row per entry, plus one row for
 * each course, question, material or discussion held by entries of type 1 to 4. getItemCount does
 * this counting and stores the total for each type in fields. getItemViewType and onBindViewHolder
 * read those fields to tell header positions from body positions, so they depend on an earlier
 * getItemCount call made with the current dataList. Header rows show an entry's name, and of the
 * body rows only course rows get a name filled in.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevia.mobile.models.TaskDetailsModels;
import com.qualevia.online.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaskDetailsdapter extends RecyclerView.Adapter {

    /**
     * This can be null, and getItemCount then returns 0.
     */
    List<TaskDetailsModels.DataEntity> dataList;
    /**
     * getItemCount sets this to the course list of the last type-1 entry, and body rows 1 to
     * courseCount read their names from it.
     */
    List<TaskDetailsModels.DataEntity.CoursesEntity> courseItems;
    List<TaskDetailsModels.DataEntity.CoursesEntity> questionItems;
    List<TaskDetailsModels.DataEntity.CoursesEntity> materialItems;
    List<TaskDetailsModels.DataEntity.CoursesEntity> discussItems;

    /**
     * Totals for each type, reset and worked out again on every getItemCount call.
     */
    int courseCount=0;
    int questionCount=0;
    int materialCount=0;
    int discussCount=0;

    Activity activity;
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    //*******添加点击事件********//
    private TaskItemClickListener itemClickListener = null;

    public TaskDetailsdapter(Activity activity, List<TaskDetailsModels.DataEntity> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    /**
     * 将时间戳转换为时间字符串
     *
     * @return 以yyyy-MM-dd HH:mm:ss格式返回时间字符串
     */
    public static String formatTimestamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time must be decimal text giving milliseconds since the epoch. Null or non-numeric text
        // throws NumberFormatException.
        long lt = Long.parseLong(time);
        Date date = new Date(lt);

        return simpleDateFormat.format(date);
    }

    @Override
    public int getItemViewType(int position) {
        // Each header sits right after the block before it. Example: a type-1 entry with 3 courses
        // followed by a type-2 entry with 2 questions gives courseCount 3, questionCount 2 and 7
        // rows. Positions 0 and 4 (courseCount+1) are headers, and positions 1 to 3 and 5 to 6 are
        // bodies. A type whose count is zero skips its check.
        if(position==0
                ||(courseCount>0&&position==courseCount+1)
                ||(questionCount>0&&position==courseCount+questionCount+2)
                ||(materialCount>0&&position==courseCount+questionCount+materialCount+3)
                ||(discussCount>0&&position==courseCount+questionCount+materialCount+discussCount+4)
        ){
            return HEAD_TYPE;
        }else{
            return BODY_TYPE;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            // The layout is inflated without a parent, so the layout params on its root in XML are
            // not applied.
            View view = View.inflate(activity, R.layout.task_detail_head_item, null);
            return new HeadHolder(view);
        } else if (viewType == BODY_TYPE) {
            View view = View.inflate(activity, R.layout.task_detail_boby_item, null);
            return new BodyHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(position==0){
            HeadHolder h=(HeadHolder)holder;
            h.task_item.setText(dataList.get(position).getName());
        }else {
            if(courseCount>0&&position==courseCount+1){
                HeadHolder h=(HeadHolder)holder;
                // Subtracting the course count maps this header back to its entry; in the example
                // above, position 4 reads dataList.get(1).
                h.task_item.setText(dataList.get(position-courseCount).getName());
            }else{
                if(questionCount>0&&position==courseCount+questionCount+2){
                    HeadHolder h=(HeadHolder)holder;
                    h.task_item.setText(dataList.get(position-courseCount-questionCount).getName());
                }else{
                    if(materialCount>0&&position==courseCount+questionCount+materialCount+3){
                        HeadHolder h=(HeadHolder)holder;
                        h.task_item.setText(dataList.get(position-courseCount-questionCount-materialCount).getName());
                    }else{
                        if(discussCount>0&&position==courseCount+questionCount+materialCount+discussCount+4){
                            HeadHolder h=(HeadHolder)holder;
                            h.task_item.setText(dataList.get(position-courseCount-questionCount-materialCount-discussCount).getName());
                        }
                    }
                }
            }


        }
        // Body text is written only for positions 1 to courseCount, from courseItems at
        // position-1. For example, position 3 shows the third course.
        if(position>0){
            if(courseCount>0&&position<=courseCount){
                BodyHolder b=(BodyHolder)holder;
                b.detailName.setText(courseItems.get(position-1).getName());

            }
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty dataList returns 0 and leaves the stored counts and courseItems as they
        // were.
        if (dataList != null && dataList.size() > 0) {
            courseCount=0;
            questionCount=0;
            materialCount=0;
            discussCount=0;
            for(int i=0;i<dataList.size();i++) {
                if(dataList.get(i).getType()==1) {
                    // Each type-1 entry overwrites courseItems, while courseCount adds up the
                    // courses of all of them.
                    courseItems=dataList.get(i).getCourses();
                    courseCount=courseCount+dataList.get(i).getCourses().size();
                }else if(dataList.get(i).getType()==2){
                    questionCount=questionCount+dataList.get(i).getQuestions().size();
                }else if(dataList.get(i).getType()==3) {
                    materialCount=materialCount+dataList.get(i).getMaterials().size();
                }else if(dataList.get(i).getType()==4){
                    discussCount=discussCount+dataList.get(i).getDiscusses().size();
                }
            }
            // Entries whose type is outside 1 to 4 add only their own row.
            return dataList.size()+courseCount+questionCount+materialCount+discussCount;
        } else {
            return 0;
        }

    }

    public void setDataList(List<TaskDetailsModels.DataEntity> dataList) {
        this.dataList = dataList;
        // notifyDataSetChanged makes RecyclerView lay out again, which calls getItemCount and so
        // works out the counts for the new list.
        notifyDataSetChanged();
    }

    //*******添加点击事件********//
    public void setOnItemClickListener(TaskItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //*******添加点击事件********//
    public interface TaskItemClickListener {
        public void onItemClick(View view, int position);
    }


    /**
     * ButterKnife.bind fills task_item, so task_detail_head_item must contain that view.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_tv_item)
        TextView task_item;


        HeadHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * ButterKnife.bind fills these fields, so task_detail_boby_item must contain all three views.
     */
    class BodyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_img)
        ImageView detailImg;
        @BindView(R.id.detail_name)
        TextView detailName;
        @BindView(R.id.detail_boby)
        TextView detailBoby;

        BodyHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
