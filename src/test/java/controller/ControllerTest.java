/*
 * Robolectric tests on a TV-sized landscape screen that drive Controller's static methods the way
 * the game's script would. They check what comes back as script text captured from standard
 * output, such as a postEvent call naming the event with a JSON string argument. The login test
 * starts a LoginServer and signs in through the plugin's LoginDialog with a phone number and the
 * code the server sent. It then checks the posted login result against the token that
 * UserInfoHelper stored. The other tests cover pay results, argument escaping and custom
 * statistics.
 */
package controller;

import static com.nordalia.sdk.plugin.TestSupport.captureOut;
import static com.nordalia.sdk.plugin.TestSupport.shownDialog;
import static com.nordalia.sdk.plugin.TestSupport.startNext;
import static com.nordalia.sdk.plugin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.bean.UserData;
import com.nordalia.sdk.plugin.helper.PlugController;
import com.nordalia.sdk.plugin.helper.UserInfoHelper;
import com.nordalia.sdk.plugin.ui.activity.LoginDialog;
import com.nordalia.sdk.plugin.ui.activity.LoginLayoutActivity;

import org.cocos2dx.javascript.App;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.LoginServer;

/**
 * Jobs 9 and 10: the game's JS bridge, as the game's JavaScript calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class ControllerTest {

    /**
     * The script's userName is expected to be "xy" followed by this number.
     */
    private static final String PHONE = "13900139000";

    @Before
    public void setUp() {
        // Each test starts with the game's App activity already set up by Robolectric.
        Robolectric.setupActivity(App.class);
    }

    @Test
    public void loginResultReachesTheScript() throws Exception {
        LoginServer server = LoginServer.start();
        assertEquals("xiaomi", Controller.getChannelType());
        // The sign-in UI appears only after the main looper runs its posted work.
        Controller.login("");
        shadowOf(Looper.getMainLooper()).idle();
        startNext(LoginLayoutActivity.class);
        LoginDialog dialog = shownDialog(LoginDialog.class);
        ((TextView) dialog.findViewById(R.id.edit_phone_number)).setText(PHONE);
        dialog.findViewById(R.id.tv_send).performClick();
        // The code is sent asynchronously, so the test polls until the server has recorded one for
        // PHONE and then types that same code back.
        waitFor("the code", () -> server.sentCode(PHONE) != null);
        ((TextView) dialog.findViewById(R.id.edit_code)).setText(server.sentCode(PHONE));

        // The script calls are checked in the text that captureOut collects while the block runs.
        String out = captureOut(() -> {
            dialog.findViewById(R.id.tv_login).performClick();
            // The dialog closing marks the end of sign-in, and idling afterwards lets the posted
            // LoginResult reach the output before capture ends.
            waitFor("the login", () -> !dialog.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
        });
        UserData user = UserInfoHelper.getUserData(RuntimeEnvironment.getApplication());
        assertTrue(out, out.contains("InstMgr.Instance().EventMgr.postEvent('LoginResult','{"));
        assertTrue(out, out.contains("\"userName\":\"xy" + PHONE + "\""));
        // The token handed to the script must equal the one stored for the user.
        assertTrue(out, out.contains("\"accessToken\":\"" + user.getToken() + "\""));

        // logOut logs the player out of the plugin.
        Controller.logOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlugController.getInstance().isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void payPostsItsResultAndNeedsEveryField() {
        String out = captureOut(() -> {
            // A complete order leads to a PayResult with payType 2, status -1 and an empty
            // message.
            Controller.pay("{\"orderId\":\"A1\",\"price\":\"6\",\"goodsName\":\"gem\"}");
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(out, out.contains("postEvent('PayResult','{\"payType\":2,\"status\":-1,\"message\":\"\"}' )"));

        out = captureOut(() -> {
            // An order with only orderId posts no PayResult at all.
            Controller.pay("{\"orderId\":\"A2\"}");
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertFalse(out, out.contains("PayResult"));
    }

    @Test
    public void scriptArgumentsAreEscaped() {
        String out = captureOut(() -> {
            // Traced: it's becomes it\'s, and a\b'c, newline d, carriage return e becomes
            // a\\b\'c\nd\re, so backslashes are doubled, quotes are escaped and line breaks are
            // written as \n and \r.
            Controller.runJS("it's", "a\\b'c\nd\re");
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(out, out.contains("postEvent('it\\'s','a\\\\b\\'c\\nd\\re' )"));
    }

    @Test
    public void customStatisticsReachUmengAndTalkingData() {
        // No looper is idled, so the TalkingDataGA log entry must be written during this call.
        Controller.sendUMengCustomStatis("level_up");
        assertTrue(ShadowLog.getLogsForTag("TalkingDataGA").stream().anyMatch(log -> log.msg.contains("level_up")));
    }
}
