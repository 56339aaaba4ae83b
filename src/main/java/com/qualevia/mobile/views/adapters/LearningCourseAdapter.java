/*
 * Lists a student's courses in a RecyclerView, one leaening_item row per entry showing the name,
 * the finished and unfinished counts, and a cover image. Tapping a row opens LearningTaskActivity
 * with that course's id in the packageCourseId extra. setCourses swaps in a new list and redraws
 * all rows.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.activities.mylearning.LearningTaskActivity;
import com.qualevia.mobile.models.StudentCourseModels;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearningCourseAdapter extends RecyclerView.Adapter {

    /**
     * The only view type: onCreateViewHolder returns a holder just for this value, and
     * getItemViewType always returns it.
     */
    private static final int VIEW_TYPE_ITEM = 2;                    //常规item
    List<StudentCourseModels.DataEntity.RowsEntity> courses = new ArrayList<>();
    Activity activity;
    HashMap<String ,String > cacheMap = new HashMap<>();

    /**
     * 构造方法
     *
     * @param activity 上下文
     */
    public LearningCourseAdapter( Activity activity, List<StudentCourseModels.DataEntity.RowsEntity> courses) {
        // The list is kept by reference, and a null list makes getItemCount return 0.
        this.activity = activity;
        this.courses = courses;
    }

    /**
     * 填充数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        CourseViewHolder itemViewHolder = (CourseViewHolder) holder;

        itemViewHolder.nameView.setText(courses.get(position).getName());
        // An empty-string prefix turns each count into text, so setText shows the number instead
        // of looking it up as a resource id.
        itemViewHolder.finishedView.setText(""+courses.get(position).getFinishedQuantity());
        itemViewHolder.unfinishedView.setText(""+courses.get(position).getUnfinishedQuantity());

        // The image URL is used as given, and icon_default is passed as the placeholder.
        GlideImageLoader.loadPlaceholder(activity, R.drawable.icon_default, courses.get(position).getImageUrl(), itemViewHolder.coverImage);

        //普通item监听
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is attached on every bind, replacing the one left by the row's
                // earlier use. The course is read from the courses field at tap time.
                Intent intent = new Intent(activity, LearningTaskActivity.class);
                intent.putExtra("packageCourseId", courses.get(position).getId());
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            // Inflating with a null parent leaves the row without layout params, so the
            // LayoutManager's defaults are used instead of the XML root's width and height.
            View view = View.inflate(activity, R.layout.leaening_item, null);
            return new CourseViewHolder(view);
        }
        return null;
    }

    public void setCourses(List<StudentCourseModels.DataEntity.RowsEntity> courses) {
        this.courses = courses;
        // 通知数据已经改变
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (courses !=null && courses.size() > 0){
            return courses.size();
        }
        return 0;
    }

    /**
     * 返回条目类型
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Caches the course row's views once per holder.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, finishedView,unfinishedView;
        RoundedImageView coverImage;

        CourseViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.learning_item_name);
            finishedView = (TextView) view.findViewById(R.id.complete_number);
            unfinishedView = (TextView) view.findViewById(R.id.outstanding_quantity);

            coverImage = (RoundedImageView) view.findViewById(R.id.learning_item_img);
        }
    }
}
