package com.qualevia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.stubserver.J;
import com.qualevia.stubserver.StubServer;
import com.tbruyelle.rxpermissions.RxPermissionsFragment;

import butterknife.internal.DebouncingOnClickListener;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the job tests: the stand-in server runs on the app's one server setting (ApiUrls.host,
 * 127.0.0.1:8808) with a fresh store for each test, and the app runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // ButterKnife's click listeners ignore taps until a posted runnable allows them again, and
        // Crouton's tip queue is app-wide: a test that ends right after a tap or a tip leaves them behind
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Crouton.cancelAllCroutons();
    }

    @After
    public void stopServer() {
        // screens subscribe to the app-wide bus until destroyed, and the session is app-wide:
        // the next test must see neither
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already finished
            }
        }
        SessionManager.getInstance().updateUser(null, false);
        server.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity the way the app does: an Intent to it, with the extras its caller sends. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** A link to another site leaves the page as it is and opens outside, away from its bridge. */
    protected static void assertOutsideLinkOpensOutside(Activity page, WebView web) {
        String shown = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
    }

    /** A page's call on its bridge, which comes on the WebView's own thread, not the main one. */
    protected void callFromPage(Object bridge, String method, String text) throws InterruptedException {
        Thread page = new Thread(() -> {
            try {
                bridge.getClass().getMethod(method, String.class).invoke(bridge, text);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        page.start();
        page.join();
        idle();
    }

    /** The next screen the activity started, started the way Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return start(expected, next);
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Lets every answer in flight reach the screen: the server hears nothing new for a moment. */
    protected void settle() {
        int heard;
        do {
            heard = server.requestLog().size();
            for (int i = 0; i < 20; i++) {
                idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        } while (server.requestLog().size() != heard);
    }

    /** Runs the main looper for one frame: lists lay out their rows when the clock moves. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Services a screen binds: started as Android would, their binders handed to it. */
    @SafeVarargs
    protected final void runsServices(Class<? extends Service>... services) {
        for (Class<? extends Service> type : services) {
            Intent intent = new Intent(context(), type);
            Service service = Robolectric.buildService(type, intent).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new ComponentName(context(), type), service.onBind(intent));
        }
    }

    /** Holds the server's answer to the daily practice's grade list until the latch is counted down. */
    protected CountDownLatch holdPracticeGrades() {
        CountDownLatch answer = new CountDownLatch(1);
        server.on("AXT", "/axt-future/grade/selectDailyPracticeGrade", r -> {
            answer.await();
            return J.ok(J.arr(server.store().t("practice_grades")));
        });
        return answer;
    }

    /** What reaches the main thread's fatal handler (the crash that closes the app) while the step runs. */
    protected static Throwable crashWhile(Runnable step) {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            step.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        return crash.get();
    }

    /** Answers the screen's pending storage request: the read permission, then the write one. */
    protected static void answerStorageRequest(Activity screen, int read, int write) {
        ((RxPermissionsFragment) screen.getFragmentManager().findFragmentByTag("RxPermissions")).onRequestPermissionsResult(42,
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {read, write});
    }

    /** What the app keeps after a login: the server's user in the session. */
    protected void logIn(long uid) {
        SessionManager.getInstance().setUser(ApiRequests.getUserInfo(uid).toBlocking().first());
    }

    /** Whether the stand-in server heard a request that starts so and holds every part. */
    protected boolean logged(String start, String... parts) {
        for (String line : server.requestLog()) {
            if (!line.startsWith(start)) continue;
            boolean all = true;
            for (String p : parts) all &= line.contains(p);
            if (all) return true;
        }
        return false;
    }

    protected static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The shown view whose text is exactly the given one, or null. */
    protected static View findText(View root, String text) {
        return first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view under root, root included, that passes the test, or null. */
    protected static View first(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = first(g.getChildAt(i), test);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The list row that holds the view: the nearest parent that takes taps. */
    protected static View row(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list row that holds the view. */
    protected void clickRow(View v) {
        row(v).performClick();
        idle();
    }

    /** The first view of the type under root, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** The texts a user sees on the screen. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }

    protected static String screenText(Activity activity) {
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }
}
