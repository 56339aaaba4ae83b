/*
 * Lists the tasks of one DetailsModels.DataEntity, one body row per task. Each row shows the task
 * name, a status line built from the task type, detail and completion status, and an icon chosen
 * by task type. getItemCount and onBindViewHolder both need a non-null, non-empty task list.
 * getItemViewType always returns BODY_TYPE, so every row comes from the BodyHolder branch. setData
 * replaces the entity and redraws, and setOnItemClickListener must be called before any row is
 * clicked, because each click calls the listener directly.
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

import com.qualevia.mobile.models.DetailsModels;
import com.qualevia.online.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrepareDetailsdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * This can be null, and the adapter then reports zero rows.
     */
    DetailsModels.DataEntity data;
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    //*******添加点击事件********//
    private PrepareItemClickListener itemClickListener = null;

    public PrepareDetailsdapter(Activity activity, DetailsModels.DataEntity data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * 将时间戳转换为时间字符串
     *
     * @return 以yyyy-MM-dd HH:mm:ss格式返回时间字符串
     */
    public static String formatTimestamp(String time) {
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time is decimal text giving milliseconds since the epoch. Null or non-numeric text makes
        // parseLong throw NumberFormatException.
        long lt = Long.parseLong(time);
        Date date = new Date(lt);

        return simpleDateFormat.format(date);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BODY_TYPE) {
            // The layout is inflated with no parent, so the layout params set on its root in XML
            // are not applied.
            View view = View.inflate(activity, R.layout.prepare_detail, null);
            return new BodyHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This is the same emptiness check as in getItemCount, so binding happens only when rows
        // exist.
        if (data != null && data.getTaskList() != null && data.getTaskList().size() > 0) {
            BodyHolder b = (BodyHolder) holder;
            b.detailName.setText(data.getTaskList().get(position).getTaskName());
            // The status text is cleared when getTaskDetail() is null. Type 1 prefixes the
            // detail with "已完成". Other types show only the completion state, where
            // getCompleteStatus() == 1 means done.
            if (data.getTaskList().get(position).getTaskDetail() != null) {
                if(data.getTaskList().get(position).getTaskType()==1){
                    b.detailBoby.setText("已完成" + data.getTaskList().get(position).getTaskDetail());
                }else{
                    if(data.getTaskList().get(position).getCompleteStatus()==1){
                        b.detailBoby.setText("已完成");
                    }else{
                        b.detailBoby.setText("未完成");
                    }
                }
            } else {
                b.detailBoby.setText("");
            }
            // Types without a case here, such as 3, get the layout's default icon.
            switch (data.getTaskList().get(position).getTaskType()) {
                case 1:
                    b.detailImg.setImageResource(R.drawable.yuxi_weike);
                    break;
                case 2:
                    b.detailImg.setImageResource(R.drawable.yuxi_weike_copy);
                    break;
                case 4:
                    b.detailImg.setImageResource(R.drawable.yuxi_shiti);
                    break;
                case 5:
                    b.detailImg.setImageResource(R.drawable.yuxi_wenjian);
                    break;
                case 6:
                    b.detailImg.setImageResource(R.drawable.yuxi_taolun);
                    break;
                // Types with no case of their own, such as 3 or 0, are set to icon_default here.
                default:
                    b.detailImg.setImageResource(R.drawable.icon_default);
                    break;
            }
            b.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound, so the listener receives that
                    // bind-time position.
                    itemClickListener.onItemClick(view, position);
                }
            });
        }

    }

    public void setData(DetailsModels.DataEntity data) {
        // The new entity replaces the old one by reference, and then every row is rebound.
        this.data = data;
        notifyDataSetChanged();
    }

    //*******添加点击事件********//
    public void setOnItemClickListener(PrepareItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //*******添加点击事件********//
    public interface PrepareItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // The count is zero for a null entity, a null task list or an empty list, and otherwise
        // one row per task.
        if (data != null && data.getTaskList() != null && data.getTaskList().size() > 0) {
            return data.getTaskList().size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return BODY_TYPE;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.work_img)
        ImageView workImg;
        @BindView(R.id.work_subject)
        TextView workSubject;
        @BindView(R.id.work_name)
        TextView workName;
        @BindView(R.id.work_time)
        TextView workTime;


        HeadHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Bound the same way. prepare_detail must contain detail_img, detail_name and detail_boby.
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
