package com.qualevia.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.qualevia.mobile.activities.LaunchActivity;
import com.qualevia.mobile.ccplay.cache.DownloadCCVideoService;
import com.qualevia.mobile.services.TimeRecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way Android does, with the stand-in server on 127.0.0.1:8808: LaunchActivity
 * from the launcher Intent, then every screen the app opens by itself, each built from the Intent
 * the app sent. For each screen it prints the class and the texts shown, and writes a picture of it
 * under target/screens/ (-Dscreens.dir=...) where Robolectric draws (-Drobolectric.graphicsMode=NATIVE).
 * <p>
 * Robolectric only runs inside its JUnit runner, so main() asks JUnit to run {@link #start()};
 * {@code mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false} does the same.
 */
public class LaunchApp extends AppTestCase {

    /** How long each screen gets for its timers and server answers before it is shown. */
    private static final long SETTLE_MS = 3000;
    /** A screen that keeps opening screens by itself stops the walk here. */
    private static final int MAX_SCREENS = 10;

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(LaunchApp.class, "start"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "launched OK" : "launch FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Android creates the services a screen binds; the home screen binds these two
        runsServices(TimeRecordService.class, DownloadCCVideoService.class);
        Activity screen = start(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        for (int n = 1; n <= MAX_SCREENS; n++) {
            Intent next = settle(screen, SETTLE_MS);
            show(screen, n);
            if (next == null) {
                break;
            }
            screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    /**
     * Lets the main looper run in small steps, with real time passing for the app's timers and
     * network threads, until the screen has opened another screen of the app or ms have passed.
     */
    private static Intent settle(Activity screen, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(screen.getPackageName())) {
                    return next;
                }
                // e.g. the permission request: Android's own screen, not one of the app's
                System.out.println("   (asks Android: " + next + ")");
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Prints the screen's class and visible texts (and those of a dialog on top), and draws it. */
    private static void show(Activity screen, int n) {
        System.out.println("== screen " + n + ": " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("   [dialog]");
                for (String text : visibleTexts(dialog.getWindow().getDecorView())) {
                    System.out.println("   " + text.replace('\n', ' '));
                }
            }
        }
        File png = new File(System.getProperty("screens.dir", "target/screens"),
                n + "-" + screen.getClass().getSimpleName() + ".png");
        System.out.println("   " + draw(screen.getWindow().getDecorView(), png));
    }

    private static String draw(View root, File png) {
        try {
            GraphicsMode.Mode mode = ConfigurationRegistry.get(GraphicsMode.Mode.class);
            if (mode != GraphicsMode.Mode.NATIVE) {
                return "(no picture: Robolectric's graphics mode here is " + mode + ", which does not draw)";
            }
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                return "(no picture: the screen has no size)";
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return "(no picture: this machine cannot encode it)";
                }
            }
            return "picture: " + png.getPath();
        } catch (Throwable t) {
            return "(no picture: " + t + ")";
        }
    }
}
