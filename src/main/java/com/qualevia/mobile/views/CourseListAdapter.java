/*
 * Shows course cards with each cover image sized for two per row: half of the screen width less
 * 40dp, at a 16:9 ratio. Tapping a card shows a tip for a finished course or opens its detail
 * screen.
 */
package com.qualevia.mobile.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.util.DeviceUtils;
import com.qualevia.online.R;
import com.bumptech.glide.Glide;
import com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder;
import com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.List;

public class CourseListAdapter extends LoadMoreAdapter {

    int itemWidth;
    int itemHeight;


    public CourseListAdapter(List<ItemData> data, Context context) {
        super(14, data, R.layout.item_load_more);

        // If dipToPx(40) returns 120, a 1080 px screen gives (1080 - 120) / 2 = 480 px wide and
        // 480 * 9 / 16 = 270 px high; integer division drops any remainder.
        itemWidth = (DeviceUtils.getScreenSize(context).x - DeviceUtils.dipToPx(context, 40.0f)) / 2;
        itemHeight = itemWidth * 9 / 16;

    }

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.item_find_course;
    }

    @Override
    public void onBindItem(ViewHolder viewHolder, final int i) {
        ImageView courseImage = (ImageView) viewHolder.getView(R.id.course_image);
        TextView courseName = (TextView) viewHolder.getView(R.id.course_name);
        TextView couseEnrollCount = (TextView) viewHolder.getView(R.id.course_enroll_count);

        final Course course = (Course) items.get(i).data;

        // New params are set on each bind so recycled views all get the computed size. They are
        // LinearLayout params, so the image's parent must be a LinearLayout.
        courseImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));


        Glide.with(courseImage.getContext()).load(course.img_path).centerCrop().placeholder(R.drawable.icon_default).error(R.drawable.icon_default).into(courseImage);
        courseName.setText(course.name);

        // Concatenation turns line_num into text; passing the int alone to setText would be read
        // as a string resource id.
        couseEnrollCount.setText(course.line_num + "");

        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user_course_over value of 1 shows a tip instead of opening the course. Both
                // branches cast the row's context, so it must be a BaseActivity.
                if (course.user_course_over == 1) {

                    BaseActivity activity = (BaseActivity) v.getContext();

                    activity.showTip("当前课程已结束");

                } else {

                    ActivityLauncher.getInstance().openNewCourseDetail((Activity) v.getContext(),course.id);
                }
            }
        });
    }


}
