/*
 * Binds courses into a two-column grid. Each cover image is sized from the screen width, and a tap
 * either opens the course detail or shows a tip that the course has ended. The width and height
 * are worked out once in the constructor and reused on every bind.
 */
package com.qualevia.mobile.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder;
import com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.List;

public class CourseAdapter extends LoadMoreAdapter {

    int itemWidth;
    int itemHeight;

    public CourseAdapter(List<ItemData> list, Context context) {
        super(10, list, R.layout.item_load_more);
        // Screen width, minus 20 dp on each side, split into two columns. For example, at 1080 px
        // where dpToPx gives 120, each item is (1080 - 120) / 2 = 480 px wide.
        itemWidth = (CommonUtils.getScreenSize(context).x - CommonUtils.dpToPx(context, 20 * 2)) / 2;
        // A 16:9 image height. With a 480 px width, 480 * 9 / 16 gives 270.
        itemHeight = itemWidth * 9 / 16;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_find_course;
    }

    @Override
    public void onBindItem(ViewHolder holder, final int position) {

        ImageView courseImage = (ImageView) holder.getView(R.id.course_image);
        TextView courseName = (TextView) holder.getView(R.id.course_name);
        TextView enrollCount = (TextView) holder.getView(R.id.course_enroll_count);

        final Course course = (Course) items.get(position).data;

        LinearLayout.LayoutParams imageParams =
                new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // New layout params are set on every bind, so the image keeps this fixed size whatever the
        // layout file says.
        courseImage.setLayoutParams(imageParams);
        GlideImageLoader.loadPlaceholder(
                courseImage.getContext(),
                R.drawable.icon_default,
                course.img_path,
                courseImage);

        courseName.setText(course.name);
        // Joining with an empty string turns the count into text, so setText shows the value and
        // does not look it up as a resource id.
        enrollCount.setText(course.line_num + "");

        holder.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's context must be a BaseActivity for the tip and an Activity
                        // for the launch, or these casts throw.
                        if (course.user_course_over == 1) {
                            ((BaseActivity) v.getContext()).showTip("当前课程已结束");
                        } else {
                            AnalyticsUtils.trackEvent(
                                    (Activity) v.getContext(), "chooseCourse_course_onclick");
                            ActivityLauncher.getInstance()
                                    .openNewCourseDetailByCourse((Activity) v.getContext(), course);
                        }
                    }
                });
    }
}
