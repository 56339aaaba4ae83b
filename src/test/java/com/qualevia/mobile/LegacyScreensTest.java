package com.qualevia.mobile;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualevia.mobile.activities.FindCoursesActivity;
import com.qualevia.mobile.activities.MessageTwoActivity;
import com.qualevia.mobile.activities.prework.DiscussionActivity;
import com.qualevia.mobile.fragments.*;
import com.qualevia.mobile.models.Course;
import com.qualevia.online.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Issue 14, J95: the legacy screens no route reaches, each shown in one of the app's own screens. */
@Config(qualifiers = "w360dp-h3000dp")
public class LegacyScreensTest extends AppTestCase {
    private static final long XIAOMING = 1001;

    private void dump(String name, FragmentActivity a) {
        for (int i = 0; i < 30; i++) { idle(); try { Thread.sleep(30); } catch (InterruptedException e) { } }
        System.out.println("=== " + name + "\n" + server.requestLog() + "\n" + screenText(a));
    }

    private FragmentActivity show(Fragment f) {
        logIn(XIAOMING);
        MessageTwoActivity host = start(MessageTwoActivity.class, new Intent());
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commitNow();
        return host;
    }

    @Test public void a1() { dump("HomeLogin", show(new HomeLoginFragment())); }
    @Test public void a2() { dump("HomeLogout", show(new HomeLogoutFragment())); }
    @Test public void a3() { dump("NewHomeLogin", show(new NewHomeLoginFragment())); }
    @Test public void a4() { dump("NewHomeLogout", show(new NewHomeLogoutFragment())); }
    @Test public void a5() { dump("NewNCHomeLogin", show(new NewNCHomeLoginFragment())); }
    @Test public void a6() { dump("UserAccount", show(UserAccountManagementFragment.newInstance())); }
    @Test public void a7() { dump("UserBasic", show(UserBasicInfoFragment.newInstance())); }
    @Test public void a8() { dump("UserPortfolio", show(UserLearningPortfolioFragment.newInstance())); }
    @Test public void a9() { Course c = new Course(); c.id = 1; dump("CatalogueV2", show(CourseCatalogueFragmentV2.newInstance(c))); }
    @Test public void b1() { dump("FindCourse", show(new FindCourseFragment())); }
    @Test public void b2() { dump("PracticeSelect", show(new PracticeSelectFragment())); }
    @Test public void b3() { dump("SimpleCard", show(SimpleCardFragment.newInstance("卡片"))); }
    @Test public void b4() { logIn(XIAOMING); dump("FindCourses", start(FindCoursesActivity.class, new Intent())); }
    @Test public void b5() { dump("Discussion", start(DiscussionActivity.class, new Intent())); }
}
