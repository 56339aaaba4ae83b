package com.qualevia.mobile.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.model.CourseDetail;
import com.qualevia.mobile.session.ActivityNavigator;
import com.qualevia.mobile.util.DeviceUtils;
import com.qualevia.online.R;
import com.bumptech.glide.l;
import com.mivibex.extendedrecyclerview.a.a_2.a_3;
import com.mivibex.extendedrecyclerview.a.b_2;
import com.mivibex.extendedrecyclerview.c.a_2;

import java.util.List;

public class CourseListAdapter extends b_2 {

    int itemWidth;
    int itemHeight;


    public CourseListAdapter(List<a_2> data, Context context) {
        super(14, data, R.layout.item_load_more);

        itemWidth = (DeviceUtils.getScreenSize(context).x - DeviceUtils.dipToPx(context, 40.0f)) / 2;
        itemHeight = itemWidth * 9 / 16;

    }

    @Override
    public int b_(int i) {
        return R.layout.item_find_course;
    }

    @Override
    public void a(a_3 viewHolder, final int i) {
        ImageView courseImage = (ImageView) viewHolder.c(R.id.course_image);
        TextView courseName = (TextView) viewHolder.c(R.id.course_name);
        TextView couseEnrollCount = (TextView) viewHolder.c(R.id.course_enroll_count);

        final CourseDetail course = (CourseDetail) f.get(i).a;

        courseImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));


        l.c(courseImage.getContext()).a(course.imageUrl).j().b(R.drawable.icon_default).d(R.drawable.icon_default).a(courseImage);
        courseName.setText(course.name);

        couseEnrollCount.setText(course.enrollCount + "");

        viewHolder.a(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course.status == 1) {

                    BaseActivity activity = (BaseActivity) v.getContext();

                    activity.showTip("当前课程已结束");

                } else {

                    ActivityNavigator.getInstance().openNewCourseDetail((Activity) v.getContext(),course);
                }
            }
        });
    }


}
