/*
 * Drives fragments and activities that no navigation route opens under Robolectric, and checks
 * both what they render and which server requests they send. Most tests log in user 1001 through
 * show, which puts the fragment in place of the message list of a fresh MessageTwoActivity. They
 * then poll with waitFor until the expected texts appear, and asked searches the server's request
 * log for a path or query fragment. Some tests stop and restart the server on the same port to
 * drive the failure paths. The practice-select test fetches a token through FileUploadApi before
 * the fragment is shown.
 */
package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivibex.extendedrecyclerview.ExtendedRecyclerView;
import com.qualevia.common.bus.EventBus;
import com.qualevia.mobile.activities.FindCoursesActivity;
import com.qualevia.mobile.activities.MessageTwoActivity;
import com.qualevia.mobile.activities.prework.DiscussionActivity;
import com.qualevia.mobile.activities.taskquestions.OptionActivity;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.fragments.CourseCatalogueFragmentV2;
import com.qualevia.mobile.fragments.FindCourseFragment;
import com.qualevia.mobile.fragments.HomeLoginFragment;
import com.qualevia.mobile.fragments.HomeLogoutFragment;
import com.qualevia.mobile.fragments.NewHomeLoginFragment;
import com.qualevia.mobile.fragments.NewHomeLogoutFragment;
import com.qualevia.mobile.fragments.NewNCHomeLoginFragment;
import com.qualevia.mobile.fragments.PracticeSelectFragment;
import com.qualevia.mobile.fragments.SimpleCardFragment;
import com.qualevia.mobile.fragments.UserAccountManagementFragment;
import com.qualevia.mobile.fragments.UserBasicInfoFragment;
import com.qualevia.mobile.fragments.UserLearningPortfolioFragment;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.online.R;
import com.qualevia.stubserver.StubServer;

import common.app.base.utils.StringUtils2;
import common.lib.core.util.PrefsUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 14, J95: the legacy home, course-filter and profile screens that no route reaches. Each
 * fragment is shown in the container of the app's own MessageTwoActivity; the data comes from the
 * stand-in server.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class LegacyScreensTest extends AppTestCase {
    /**
     * User id of the logged-in student; the request checks match it as uid, user_id or student_id,
     * for example student_id=1001.
     */
    private static final long XIAOMING = 1001; // grade 初一 (26), male

    /** The fragment in place of the message list, as MessageTwoActivity adds its own one. */
    private MessageTwoActivity show(Fragment fragment) {
        // Logging in comes first, so the host activity and the fragment are both created with a
        // session for user 1001.
        logIn(XIAOMING);
        MessageTwoActivity host = start(MessageTwoActivity.class, new Intent());
        // commitNow rather than commit, so the fragment's view exists when show returns; replace
        // leaves only the given fragment in the container.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitNow();
        // idle lets the work queued while the fragment was created run before the caller starts
        // checking.
        idle();
        return host;
    }

    /**
     * The match is a substring over every logged request, so a partial path or a single query pair
     * such as grade_id=26 counts; an empty log gives false.
     */
    private boolean asked(String request) {
        for (String r : server.requestLog()) {
            if (r.contains(request)) return true;
        }
        return false;
    }

    private boolean shows(Fragment f, String... texts) {
        // Each waitFor poll idles first, so views updated by answers that arrived since the last
        // poll are seen.
        idle();
        // A fragment whose view is gone or not yet made gives false instead of a
        // NullPointerException; every text must be visible, in any order.
        return f.getView() != null && visibleTexts(f.getView()).containsAll(List.of(texts));
    }

    @Test
    public void homeLoginShowsBannersStudyingAndHotCourses() {
        HomeLoginFragment home = new HomeLoginFragment();
        show(home);
        // The texts come from several requests, so one wait covers them all before the request log
        // is checked.
        waitFor(() -> shows(home, "小明", "热门推荐", "初一数学：有理数", "初一英语：语法入门"));
        // Waited for rather than asserted at once, so a banner request that is sent after the
        // lists have shown still passes.
        waitFor(() -> asked("/api/roundImg"));
        // The hot list must carry both the user id and grade id 26 from user 1001's record.
        assertTrue(asked("/api/hot?user_id=1001&grade_id=26"));
    }

    @Test
    public void homeLogoutShowsTemplets() {
        HomeLogoutFragment home = new HomeLogoutFragment();
        show(home);
        waitFor(() -> shows(home, "热门推荐", "有理数", "语法入门", "高中精选"));
        assertTrue(asked("/api/templets"));
    }

    @Test
    public void newHomeVariantsShowTheGradesCourses() {
        // Grade id and grade name are written to the app's preferences file before the loop, so
        // each of the three variants starts with grade 26.
        PrefsUtils.put(context(), "key_grade_id", "26", "QualeVia_Prefs");
        PrefsUtils.put(context(), "key_login_grade", "初一", "QualeVia_Prefs");
        // Each variant goes into a new host through show; the log is shared, so the request checks
        // after the loop only prove that at least one variant sent each request.
        for (Fragment home : new Fragment[] {new NewHomeLoginFragment(), new NewHomeLogoutFragment(),
                new NewNCHomeLoginFragment()}) {
            show(home);
            waitFor(() -> shows(home, "大家都在学", "限时推荐", "初一数学：有理数"));
        }
        assertTrue(asked("/new/index_courseStudy_new?grade_id=26&student_id=1001"));
        assertTrue(asked("/new/get_subjectByGrade?grade_id=26"));
        assertTrue(asked("/new/index_knowledge_card?grade_id=26"));
        // my courses, preview and homework are asked for the student, not the grade
        assertTrue(asked("/new/index_myCourse?student_id=1001&"));
        assertTrue(asked("/new/index_preview?student_id=1001"));
        assertTrue(asked("/new/index_homework?student_id=1001"));
    }

    @Test
    public void profileTabsShowTheUser() {
        // The three profile tabs are shown one after another, each in a new host, and each waits
        // for fields from a different part of user 1001's record.
        Fragment account = UserAccountManagementFragment.newInstance();
        show(account);
        waitFor(() -> shows(account, "xiaoming", "100001", "xiaoming@example.com"));
        Fragment basic = UserBasicInfoFragment.newInstance();
        show(basic);
        waitFor(() -> shows(basic, "小明", "王小明", "男"));
        Fragment portfolio = UserLearningPortfolioFragment.newInstance();
        show(portfolio);
        waitFor(() -> shows(portfolio, "初一(3)班", "海淀实验中学", "初一"));
    }

    @Test
    public void basicInfoChangesSex() {
        Fragment basic = UserBasicInfoFragment.newInstance();
        show(basic);
        // The sex row opens a sheet dialog, which getLatestDialog then returns because it is the
        // last dialog created.
        basic.getView().findViewById(R.id.sex_tablerow).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickRow(findText(sheet.getWindow().getDecorView(), "女"));
        TextView sex = basic.getView().findViewById(R.id.person_basic_info_sex);
        // The label must change and the server's record must hold sex 0, so the choice has to go
        // through a save request, not only the view.
        waitFor(() -> "女".equals(sex.getText().toString()));
        assertEquals(0, server.store().user(XIAOMING).get("sex").getAsInt());
    }

    @Test
    public void catalogueV2ShowsChaptersAndSections() throws Exception {
        Course course = new Course();
        // Only the id is set; the catalogue's first request must carry course_id=1 with the
        // logged-in uid and page 1.
        course.id = 1;
        Fragment catalogue = CourseCatalogueFragmentV2.newInstance(course);
        MessageTwoActivity host = show(catalogue);
        waitFor(() -> shows(catalogue, "第1章 基础", "第1节 概念", "试学", "第2节 例题"));
        assertTrue(asked("/new/getSectionList?uid=1001&course_id=1&pageNo=1"));
        // a section's refresh that fails does not stop the later ones
        Section section = new Section();
        section.course_id = 1;
        section.chapter_id = 1;
        section.id = 1;
        // The first refresh is posted with the server down; settle lets its failing request end
        // before the server comes back on the same port.
        server.stop();
        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.REFRESH_CATELOGUE, section));
        settle();
        server.start(StubServer.DEFAULT_PORT);
        // The same refresh posted again must still reach sectionDetail, so the earlier failure
        // must not stop the fragment from handling later refresh events.
        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.REFRESH_CATELOGUE, section));
        waitFor(() -> asked("/api/sectionDetail"));
        // with the server out of reach the list ends as empty, not loading
        server.stop();
        Fragment offline = CourseCatalogueFragmentV2.newInstance(course);
        // Added to the existing host, so the earlier login and activity are reused while the
        // server stays stopped.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, offline).commitNow();
        ExtendedRecyclerView list = offline.getView().findViewById(R.id.recycler_view);
        // The list's state is checked instead of its texts: the failed load must end in
        // STATE_EMPTY.
        waitFor(() -> list.getState() == ExtendedRecyclerView.STATE_EMPTY);
    }

    @Test
    public void findCourseTabListsTheUsersGrade() {
        Fragment find = new FindCourseFragment();
        show(find);
        waitFor(() -> shows(find, "初一", "初一数学：有理数", "初一语文：古诗词鉴赏"));
        // A course of another grade, which FindCoursesActivity lists when unfiltered, must not
        // appear in this tab.
        assertFalse(visibleTexts(find.getView()).contains("初二物理：力与运动"));
    }

    @Test
    public void findCoursesFiltersByGradeInConditionDialog() {
        logIn(XIAOMING);
        // A full activity rather than a hosted fragment; with no filter set it lists courses of
        // every grade, including the 初二 one.
        FindCoursesActivity find = start(FindCoursesActivity.class, new Intent());
        waitFor(() -> screenText(find).contains("初二物理：力与运动"));
        // Tapping the subject filter before any grade only shows a prompt asking for a grade
        // first.
        find.findViewById(R.id.subjects_spinner).performClick();
        waitFor(() -> screenText(find).contains("请先选择年级"));
        pickCondition(find, R.id.grades_spinner, "初一");
        // Picking 初一 must both drop the other grade's course and list grade 26's course.
        waitFor(() -> !screenText(find).contains("初二物理：力与运动") && screenText(find).contains("初一数学：有理数"));
        assertTrue(asked("grade_id=26"));
        assertEquals("初一", ((TextView) find.findViewById(R.id.grades_spinner)).getText().toString());
        pickCondition(find, R.id.subjects_spinner, "英语");
        waitFor(() -> !screenText(find).contains("初一数学：有理数") && screenText(find).contains("初一英语：语法入门"));
        // The subject filter then narrows within the chosen grade, so this request carries the
        // subject, the uid and grade_id=26 together.
        assertTrue(asked("/new/courses?subject_id=3&uid=1001&grade_id=26"));
    }

    /** Opens the condition dialog under a filter button and picks a row. */
    private void pickCondition(FindCoursesActivity find, int button, String label) {
        find.findViewById(button).performClick();
        idle();
        // The dialog is a DialogFragment looked up by its tag after idle has processed the click.
        DialogFragment condition = (DialogFragment) find.getSupportFragmentManager().findFragmentByTag("conditionDialog");
        assertNotNull(condition);
        ListView list = condition.getView().findViewById(R.id.list_view);
        // The rows arrive after a load, so the row is waited for before it is used.
        waitFor(() -> findText(list, label) != null);
        View row = findText(list, label);
        int position = list.getPositionForView(row);
        // performItemClick needs the row's adapter position and item id, both worked out from the
        // row view, to reach the list's item-click listener as a tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    @Test
    public void practiceSelectPicksAGradeFromTheServer() {
        long time = System.currentTimeMillis();
        // The key is the md5 of "login_temporary_" followed by the user id and the current time,
        // for example login_temporary_1001_ and then the milliseconds.
        String key = StringUtils2.md5("login_temporary_" + XIAOMING + "_" + time);
        // createUUID returns a secret, which getWeChatAccessToken then exchanges for the token;
        // both calls block until the server answers.
        String secret = FileUploadApi.getApi().createUUID(XIAOMING, time, key).toBlocking().first().getData();
        String token = FileUploadApi.getApi().getWeChatAccessToken(secret, XIAOMING).toBlocking().first().getData();
        // The token is stored under the token key in the app's preferences file before the
        // fragment is created.
        PrefsUtils.putString(context(), "token", token, "QualeVia_Prefs");
        Fragment practice = new PracticeSelectFragment();
        show(practice);
        // The fragment opens a grade dialog by itself, so the wait needs both that dialog and its
        // 初一 row.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初一") != null);
        clickRow(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "初一"));
        TextView label = practice.getView().findViewById(R.id.select_subject);
        assertEquals("初一", label.getText().toString());
        // The choice is kept as grade id 26 under practice_id.
        assertEquals("26", PrefsUtils.getString(context(), "practice_id", "QualeVia_Prefs"));
        // its view made again, as on a return from the back stack: still two pages
        practice.getParentFragmentManager().beginTransaction().detach(practice).commitNow();
        // Detach then attach rebuilds only the fragment's view, and after that the pager must
        // still hold exactly two pages.
        practice.getParentFragmentManager().beginTransaction().attach(practice).commitNow();
        idle();
        assertEquals(2, ((ViewPager) practice.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        // left while the grades load: their answer finds no screen and is dropped, not a crash
        CountDownLatch answer = holdPracticeGrades();
        // The tap starts a grades load, and the fragment is removed before its answer is released.
        label.performClick();
        practice.getParentFragmentManager().beginTransaction().remove(practice).commitNow();
        // crashWhile must report no crash while the held answer arrives for a fragment that has no
        // view.
        assertNull(crashWhile(() -> {
            answer.countDown();
            settle();
        }));
    }

    @Test
    public void practiceSelectWithoutLearningTokenAsksToLogIn() {
        Fragment practice = new PracticeSelectFragment();
        show(practice);
        // The app's preferences file has no token here, so the expired-login toast is expected.
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // No grade dialog is left showing after the toast, and the label keeps its default 未选择.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextView label = practice.getView().findViewById(R.id.select_subject);
        assertEquals("未选择", label.getText().toString());
    }

    @Test
    public void layoutOnlyScreensRun() {
        Fragment card = SimpleCardFragment.newInstance("卡片");
        show(card);
        // The card is checked only for showing the title it was made with.
        assertTrue(visibleTexts(card.getView()).contains("卡片"));
        // made again by Android from its saved state, as when the device turns: the title stays
        ActivityController<FragmentActivity> turned = Robolectric.buildActivity(FragmentActivity.class).setup();
        turned.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SimpleCardFragment.newInstance("卡片")).commitNow();
        turned.recreate();
        assertTrue(visibleTexts(turned.get().findViewById(android.R.id.content)).contains("卡片"));
        // DiscussionActivity is started with no extras and must not finish itself, and its content
        // view must hold at least one child.
        DiscussionActivity discussion = start(DiscussionActivity.class, new Intent());
        assertFalse(discussion.isFinishing());
        assertTrue(((ViewGroup) discussion.findViewById(android.R.id.content)).getChildCount() > 0);
        // OptionActivity with size 3 must stay open and lay out its options with a
        // GridLayoutManager.
        OptionActivity options = start(OptionActivity.class, new Intent().putExtra("size", 3));
        assertFalse(options.isFinishing());
        assertTrue(((RecyclerView) options.findViewById(R.id.option_recy)).getLayoutManager() instanceof GridLayoutManager);
    }
}
