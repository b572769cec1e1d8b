package com.nordalia.sdk.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordalia.sdk.plugin.ui.activity.LoginDialog;
import com.nordalia.sdk.plugin.ui.activity.LoginLayoutActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: running the main looper while network replies arrive, following started
 * activities, finding shown dialogs, the host screen's log and login, capturing standard output.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds (at most 20 s of real
     * time).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Creates and shows the activity that the app started last.
     */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The last shown dialog of that type that is still showing.
     */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * What the host screen has logged of the plugin's calls.
     */
    public static String hostLog(KTGroupActivity host) {
        return text(host.getWindow().getDecorView(), R.id.groupTv);
    }

    /**
     * Clicks the host screen's login button: the login screen starts and shows the login dialog.
     */
    public static LoginDialog openLogin(KTGroupActivity host) {
        host.findViewById(R.id.login).performClick();
        startNext(LoginLayoutActivity.class);
        LoginDialog dialog = shownDialog(LoginDialog.class);
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Collects what is printed to standard output while it runs.
     */
    public static String captureOut(Runnable runnable) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            runnable.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }
}
