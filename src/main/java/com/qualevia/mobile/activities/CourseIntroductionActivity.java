/*
 * Shows the introduction of the Course passed in the intent by placing a
 * CourseIntroductionFragment into the fragment container; a missing course finishes the activity
 * instead.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;

import com.qualevia.mobile.fragments.CourseIntroductionFragment;
import com.qualevia.mobile.models.Course;
import com.qualevia.online.R;

public class CourseIntroductionActivity extends BaseActivity {
    CourseIntroductionFragment introFragment;
    public static String courseModelExtra = "course_model";
    private Course course;

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        course = (Course) getIntent().getSerializableExtra(courseModelExtra);
        if (course == null) {
            finish();
            return;
        }
        // Only the course id is handed to the fragment, not the whole Course object.
        introFragment = CourseIntroductionFragment.newInstance(course.id);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, introFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_intr);
        setBackNavigationTitle("课程介绍");
    }
}
