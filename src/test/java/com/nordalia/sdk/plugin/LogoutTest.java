/*
 * Robolectric tests of logout, exit and the bound-account prompt on a television-configured host.
 * Each test starts with a saved login and an observer that records "logout" whenever the plugin
 * announces a logout. The tests then drive the alert dialogs through their buttons. They check the
 * login state, the observer calls, the host log and the next started activity.
 */
package com.nordalia.sdk.plugin;

import static com.nordalia.sdk.plugin.TestSupport.hostLog;
import static com.nordalia.sdk.plugin.TestSupport.shownDialog;
import static com.nordalia.sdk.plugin.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nordalia.sdk.plugin.helper.PlugController;
import com.nordalia.sdk.plugin.helper.UserInfoHelper;
import com.nordalia.sdk.plugin.moduler.bean.InitInfo;
import com.nordalia.sdk.plugin.moduler.dialog.BoundAccountDialog;
import com.nordalia.sdk.plugin.moduler.dialog.MyAlertDialog;
import com.nordalia.sdk.plugin.moduler.net.UserLogout;
import com.nordalia.sdk.plugin.moduler.net.UserLogoutObservable;
import com.nordalia.sdk.plugin.ui.activity.LoginLayoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 3, 4 and 7: logout, exit and the bound-account prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class LogoutTest {

    private Application app;
    private KTGroupActivity host;
    private final List<String> told = new ArrayList<>();
    /**
     * Registered in setUp; each notification appends one "logout", so the list counts
     * notifications.
     */
    private final UserLogout observer = () -> told.add("logout");

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(KTGroupActivity.class);
        // A saved user with account, nickname and token makes isLogin true before each test.
        UserInfoHelper.saveUserInfo(app, "{\"xyAccount\":\"xy1\",\"nickName\":\"n\",\"token\":\"t1\"}");
        UserLogoutObservable.getInstance().registerObserver(observer);
    }

    @Test
    public void confirmedLogoutClearsTheLoginAndTellsObserversAndHost() {
        host.findViewById(R.id.logout).performClick();
        MyAlertDialog dialog = shownDialog(MyAlertDialog.class);
        assertEquals("您确认要注销登录吗？", text(dialog.getWindow().getDecorView(), R.id.alert_dia_msg));
        // Under the television qualifier, the alert must open with Cancel focused.
        assertTrue("a TV starts on Cancel", dialog.findViewById(R.id.alert_dia_cancel).isFocused());

        // Cancel and Back must both leave the login and the observer list untouched; only OK logs
        // out.
        dialog.findViewById(R.id.alert_dia_cancel).performClick();
        assertFalse(dialog.isShowing());
        host.findViewById(R.id.logout).performClick();
        shownDialog(MyAlertDialog.class).onBackPressed();
        assertNull(shownDialog(MyAlertDialog.class));
        assertTrue(PlugController.getInstance().isLogin(app));
        assertTrue(told.isEmpty());

        host.findViewById(R.id.logout).performClick();
        shownDialog(MyAlertDialog.class).findViewById(R.id.alert_dia_ok).performClick();
        // OK clears the login, notifies the observer exactly once, writes success to the host log,
        // closes the alert and starts the login screen.
        assertFalse(PlugController.getInstance().isLogin(app));
        assertEquals(List.of("logout"), told);
        assertTrue(hostLog(host).contains("宿主注销登录: success"));
        assertNull(shownDialog(MyAlertDialog.class));
        // The host screen opens the login screen again.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginLayoutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitAsksThenTellsTheHostAndEndsTheProcess() {
        RecordingHost recorder = new RecordingHost();
        RecordingHost.Events events = recorder.launch(host, "test");
        // The exit request arrives as a JSON event named LogoutEventExit with data 0, and it must
        // open the exit alert.
        events.post("{\"eventName\":\"LogoutEventExit\",\"data\":0}");
        MyAlertDialog dialog = shownDialog(MyAlertDialog.class);
        assertEquals("您确认要退出应用吗？", text(dialog.getWindow().getDecorView(), R.id.alert_dia_msg));
        dialog.findViewById(R.id.alert_dia_cancel).performClick();
        assertFalse(dialog.isShowing());

        // A direct onShowExit(0) call is the second route to the same alert.
        KTLauncher.getInstance().onShowExit(0);
        dialog = shownDialog(MyAlertDialog.class);
        // System.exit is refused here so that the test JVM lives on.
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission but throws on exit, which turns System.exit(0) into
        // a SecurityException carrying the status that the catch checks.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.alert_dia_ok).performClick();
            fail("the process should end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The old manager is restored in finally, so later tests run under the normal one even
            // when the assertion fails.
            System.setSecurityManager(old);
        }
        // The host hears onExit once, from the confirmed exit only and not from the cancelled one.
        assertEquals(List.of("onExit"), recorder.calls);
    }

    @Test
    public void boundAccountPromptSetsTheTypeAndLogsOut() {
        // isHasTk is false for this saved user, and a bound-account dialog must then be showing.
        assertFalse(InitInfo.isHasTk(host));
        BoundAccountDialog dialog = shownDialog(BoundAccountDialog.class);
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_bound_weichat_login).performClick();
        // The first button sets boundType to WEI_CHAT_TYPE, closes the prompt and logs out with
        // the same host log line as a confirmed logout.
        assertEquals(BoundAccountDialog.WEI_CHAT_TYPE, KTLauncher.boundType);
        assertFalse(dialog.isShowing());
        assertFalse(PlugController.getInstance().isLogin(app));
        assertTrue(hostLog(host).contains("宿主注销登录: success"));

        // Calling isHasTk again reopens the prompt for the phone choice.
        InitInfo.isHasTk(host);
        shownDialog(BoundAccountDialog.class).findViewById(R.id.btn_bound_phone_login).performClick();
        assertEquals(BoundAccountDialog.PHONE_TYPE, KTLauncher.boundType);

        // A logout from elsewhere closes the prompt.
        InitInfo.isHasTk(host);
        dialog = shownDialog(BoundAccountDialog.class);
        // The looper is idled before the server-side logout, so pending UI work has run first.
        shadowOf(Looper.getMainLooper()).idle();
        KTLauncher.userLogoutFromServer();
        assertFalse(dialog.isShowing());
        // boundType is static, so it is reset to 0 to keep later tests from seeing this value.
        KTLauncher.boundType = 0;
    }
}
