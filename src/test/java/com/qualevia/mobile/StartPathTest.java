package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qualevia.mobile.activities.EndSetActivity;
import com.qualevia.mobile.activities.GradeSetActivity;
import com.qualevia.mobile.activities.GuideActivity;
import com.qualevia.mobile.activities.HomeActivity;
import com.qualevia.mobile.activities.LaunchActivity;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.services.TimeRecordService;
import com.qualevia.online.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start path: the first launch goes through the guide, the grade choice (saved in the prefs) and
 * the end page to the home screen with its five tabs, the study tab filled from the server for the
 * chosen grade; a later launch goes straight to the home screen. A tall screen shows every row of
 * the study tab.
 */
@Config(qualifiers = "w360dp-h4000dp")
public class StartPathTest extends AppTestCase {

    @Before
    public void services() {
        // the home binds the study-time and download services
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences("QualeVia_Prefs", Context.MODE_PRIVATE);
    }

    /** The app icon: LaunchActivity, which opens the next screen after its 1.5 s timer. */
    private LaunchActivity launch() {
        LaunchActivity launch = start(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertTrue(launch.isFinishing());
        return launch;
    }

    @Test
    public void firstLaunchSetsTheGradeThenHomeShowsItsCoursesAndLaterLaunchesGoStraightHome() {
        GuideActivity guide = follow(launch(), GuideActivity.class);

        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        idle();
        View startButton = guide.findViewById(R.id.start);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        startButton.performClick();
        assertFalse(prefs().getBoolean("key_first_launch", true));
        assertTrue(guide.isFinishing());

        GradeSetActivity gradeSet = follow(guide, GradeSetActivity.class);
        // the privacy consent sits on top until it is accepted
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.consent).performClick();
        idle();
        assertFalse(privacy.isShowing());
        assertTrue(prefs().getBoolean("KEY_privacy", false));

        // saving without a grade only shows a tip
        gradeSet.findViewById(R.id.save).performClick();
        idle();
        assertNull(shadowOf(gradeSet).peekNextStartedActivity());
        assertNull(prefs().getString("key_grade_id", null));

        gradeSet.findViewById(R.id.qi).performClick();
        idle();
        gradeSet.findViewById(R.id.save).performClick();
        assertEquals("26", prefs().getString("key_grade_id", null));
        assertEquals("七年级", prefs().getString("key_login_grade", null));

        EndSetActivity endSet = follow(gradeSet, EndSetActivity.class);
        endSet.findViewById(R.id.tv_start).performClick();
        assertTrue(endSet.isFinishing());

        HomeActivity home = follow(endSet, HomeActivity.class);
        List<String> tabs = visibleTexts(home.bottomBar);
        for (String tab : new String[] {"学习", "选课", "云课堂", "练习", "我"}) {
            assertTrue(tab + " in " + tabs, tabs.contains(tab));
        }
        // the study tab: the chosen grade, and the subjects and recommended courses the server has for it
        waitFor(() -> screenText(home).contains("初一英语：语法入门"));
        String study = screenText(home);
        assertTrue(study, study.contains("七年级"));
        assertTrue(study, study.contains("数学"));
        assertTrue(study, study.contains("初一英语：语法入门"));
        assertFalse(study, study.contains("高一数学：函数"));

        // the home screen asked Android for storage permissions: that is not one of the app's screens
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        // a later launch goes straight to the home screen
        follow(launch(), HomeActivity.class);
    }
}
