/*
 * Checks three paths. A direction-key sequence on the login dialog opens LogWindow, which lists
 * the HTTP requests made so far. Time spent on the login screen is reported to the host screen's
 * log. Each KTLauncher lifecycle call is logged under tag STV_SDK. setUp starts the LoginServer
 * before it creates the KTGroupActivity host, so requests from the dialog have a server to reach.
 */
package com.nordalia.sdk.plugin.moduler.dialog;

import static com.nordalia.sdk.plugin.TestSupport.hostLog;
import static com.nordalia.sdk.plugin.TestSupport.openLogin;
import static com.nordalia.sdk.plugin.TestSupport.shownDialog;
import static com.nordalia.sdk.plugin.TestSupport.text;
import static com.nordalia.sdk.plugin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalia.pay.realize.LOG;
import com.nordalia.sdk.plugin.KTGroupActivity;
import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.moduler.bean.LogBean;
import com.nordalia.sdk.plugin.ui.activity.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.LoginServer;

/**
 * Jobs 8, 9 and 11: the log window, statistics to the host, lifecycle calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class LogWindowTest {

    private KTGroupActivity host;

    @Before
    public void setUp() throws Exception {
        LoginServer.start();
        host = Robolectric.setupActivity(KTGroupActivity.class);
    }

    /**
     * Each key is sent as a full press, down then up, in argument order; the window-opening
     * sequence depends on that order.
     */
    private static void press(LoginDialog dialog, int... keys) {
        for (int key : keys) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    @Test
    public void keySequenceOpensTheLogOfRequests() throws Exception {
        LoginDialog dialog = openLogin(host);
        ((TextView) dialog.findViewById(R.id.edit_phone_number)).setText("13700137000");
        dialog.findViewById(R.id.tv_send).performClick();
        // Polls the looper until the send button shows its countdown text, so the captcha request
        // exists before the log window opens.
        waitFor("the countdown", () -> text(dialog.getWindow().getDecorView(), R.id.tv_send).startsWith("还剩"));

        int right = KeyEvent.KEYCODE_DPAD_RIGHT;
        int down = KeyEvent.KEYCODE_DPAD_DOWN;
        // The first five keys (right three times, then down twice) do not open the window. It
        // shows only after the next four (down, then right three times), nine keys in all.
        press(dialog, right, right, right, down, down);
        assertNull(shownDialog(LogWindow.class));
        press(dialog, down, right, right, right);
        LogWindow window = shownDialog(LogWindow.class);
        assertNotNull(window);
        // Idling lets the window's list fill before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = window.findViewById(R.id.lv_url);
        int captcha = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // LoginServer.start() is used here to get the base URL. If the captcha URL appears
            // more than once, the last matching index wins.
            if (((LogBean) list.getItemAtPosition(i)).getUrl().equals(LoginServer.start().getBaseUrl() + "/user/getCaptcha")) {
                captcha = i;
            }
        }
        assertTrue("the captcha request is listed", captcha >= 0);
        // Position 0 holds the QR-code URL request, not the later captcha request, so the list
        // order is checked as well.
        assertEquals(LoginServer.start().getBaseUrl() + "/user/reqWxQrUrl", ((LogBean) list.getItemAtPosition(0)).getUrl());
        list.performItemClick(null, captcha, captcha);
        String content = text(window.getWindow().getDecorView(), R.id.tv_log_content);
        assertTrue(content, content.contains("phone=13700137000"));

        File dir = Environment.getExternalStorageDirectory();
        // Saving must write exactly one .txt file to external storage, and its JSON must include
        // the captcha request URL.
        window.findViewById(R.id.btn_save).performClick();
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".txt"));
        assertEquals(1, saved.length);
        String json = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"url\":\"" + LoginServer.start().getBaseUrl() + "/user/getCaptcha\""));
    }

    @Test
    public void loginScreenDwellReachesTheHost() {
        LoginDialog dialog = openLogin(host);
        shadowOf(Looper.getMainLooper()).idle();
        // Backing out closes the login screen. The host log must then hold a PROC_loginUI event
        // and an event keyed by the dialog class, with value LoginLayoutActivity, an empty map and
        // du 0.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        String log = hostLog(host);
        assertTrue(log, log.contains("EventValue: key:PROC_loginUI "));
        assertTrue(log, log.contains("EventValue: key:" + LoginDialog.class.getName() + " value:LoginLayoutActivity map:{} du:0"));
    }

    @Test
    public void lifecycleCallsReachXysdk() {
        // Switched on so the XYSDK lines get logged, and reset in the finally block so other tests
        // start with it off.
        LOG.DEBUG = true;
        try {
            KTLauncher launcher = KTLauncher.getInstance();
            launcher.onStart(host);
            launcher.onResume(host);
            launcher.onPause(host);
            launcher.onStop(host);
            launcher.onDestroy(host);
            // onActivityResult goes through the host activity, not the launcher, and its codes 3
            // and 4 must appear in the last logged line.
            host.onActivityResult(3, 4, null);
        } finally {
            LOG.DEBUG = false;
        }
        StringBuilder heard = new StringBuilder();
        ShadowLog.getLogsForTag("STV_SDK").stream().filter(log -> log.msg.startsWith("XYSDK:"))
                .forEach(log -> heard.append(log.msg).append('\n'));
        // endsWith rather than equals allows earlier XYSDK lines, such as those from activity
        // setup; the six calls must be the last lines, in exactly this order.
        assertTrue(heard.toString(), heard.toString().endsWith("XYSDK:onStart\nXYSDK:onResume\nXYSDK:onPause\n"
                + "XYSDK:onStop\nXYSDK:onDestroy\nXYSDK:onActivityResult requestCode:3 resultCode:4\n"));
    }
}
