/*
 * Exercises the login dialog against LoginServer under Robolectric. It covers phone-and-code
 * login, and QR-code login completed by a separate HTTP request, as a phone would make. It also
 * covers the QR request's refresh timer and the input checks on the send and login buttons. Each
 * test opens the dialog from a fresh KTGroupActivity host and uses waitFor to run the main looper
 * until a network reply shows. A login counts as done when UserInfoHelper holds the user,
 * PlugController reports logged in, and the host screen's log has the login line.
 */
package com.nordalia.sdk.plugin.ui.activity;

import static com.nordalia.sdk.plugin.TestSupport.hostLog;
import static com.nordalia.sdk.plugin.TestSupport.openLogin;
import static com.nordalia.sdk.plugin.TestSupport.shownDialog;
import static com.nordalia.sdk.plugin.TestSupport.startNext;
import static com.nordalia.sdk.plugin.TestSupport.text;
import static com.nordalia.sdk.plugin.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalia.sdk.plugin.KTGroupActivity;
import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.bean.UserData;
import com.nordalia.sdk.plugin.callback.IQrCodeCallback;
import com.nordalia.sdk.plugin.helper.PlugController;
import com.nordalia.sdk.plugin.helper.UserInfoHelper;
import com.nordalia.sdk.plugin.moduler.bean.LogBean;
import com.nordalia.sdk.plugin.moduler.net.LogRuntime;
import com.nordalia.sdk.plugin.request.LoginNetRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import stubs.DeviceSession;
import stubs.LoginServer;

/**
 * Job 2: the login screen, against the login server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class LoginTest {

    /**
     * Eleven digits starting with 1. The input cases below make it fail by adding a trailing
     * letter or changing the first digit to 2.
     */
    private static final String PHONE = "13800138000";

    private LoginServer server;
    private KTGroupActivity host;

    @Before
    public void setUp() throws Exception {
        // The server is kept so the test can read the code it issued to a phone, and its base URL.
        server = LoginServer.start();
        host = Robolectric.setupActivity(KTGroupActivity.class);
    }

    private void type(LoginDialog dialog, int id, String value) {
        ((TextView) dialog.findViewById(id)).setText(value);
    }

    @Test
    public void phoneLoginSavesTheUserAndTellsTheHost() {
        LoginDialog dialog = openLogin(host);
        type(dialog, R.id.edit_phone_number, PHONE);
        dialog.findViewById(R.id.tv_send).performClick();
        // Once the code request is answered, the send button's text starts with the countdown
        // prefix and ends with the seconds suffix, which the next line checks.
        waitFor("the countdown", () -> text(dialog.getWindow().getDecorView(), R.id.tv_send).startsWith("还剩"));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_send).endsWith("秒"));

        // sentCode returns the code the server issued for this phone, so the login uses the right
        // code.
        type(dialog, R.id.edit_code, server.sentCode(PHONE));
        dialog.findViewById(R.id.tv_login).performClick();
        // The dialog closing shows the login has finished, so the user data is read only after
        // that.
        waitFor("the login", () -> !dialog.isShowing());

        UserData user = UserInfoHelper.getUserData(RuntimeEnvironment.getApplication());
        assertEquals(PHONE, user.getPhone());
        assertTrue(PlugController.getInstance().isLogin(RuntimeEnvironment.getApplication()));
        // The host log joins account and token with four dashes, as login: account----token.
        assertTrue(hostLog(host).contains("login: " + user.getXyAccount() + "----" + user.getToken()));

        // Logged in: the login screen shows the user panel with the saved nickname.
        host.findViewById(R.id.login).performClick();
        // Once the user is logged in, the same button starts the login screen with the user panel
        // showing the saved nickname, and no login dialog appears.
        LoginLayoutActivity panel = startNext(LoginLayoutActivity.class);
        assertEquals(user.getNickName(), text(panel.getWindow().getDecorView(), R.id.edit_nickname));
        assertNull(shownDialog(LoginDialog.class));
    }

    @Test
    public void scannedQrCodeLogsInThroughThePoll() throws Exception {
        LoginDialog dialog = openLogin(host);
        ImageView code = dialog.findViewById(R.id.iv_code);
        // The wait looks for a BitmapDrawable, which the image view holds only once the QR code
        // has been drawn.
        waitFor("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);

        // What the phone does: read the code and open its URL.
        String url = DeviceSession.readQrCode(code);
        // The QR code holds a scan URL on the server with a ticket parameter.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/qr/scan?ticket="));
        // Opening the URL and reading the whole body completes the scan on the server side. After
        // that, only the dialog's polling can finish the login.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream body = connection.getInputStream()) {
            body.readAllBytes();
        }

        waitFor("the poll's login", () -> !dialog.isShowing());
        UserData user = UserInfoHelper.getUserData(RuntimeEnvironment.getApplication());
        // A QR login gives an account starting with wx, unlike the phone login.
        assertTrue(user.getXyAccount().startsWith("wx"));
        assertTrue(hostLog(host).contains("login: " + user.getXyAccount() + "----" + user.getToken()));
    }

    @Test
    public void aNewQrCodeEndsTheEarlierCodesTimer() {
        LoginNetRequest request = new LoginNetRequest();
        // A one-element array lets the anonymous callback count successes, because inner classes
        // can only capture effectively final locals.
        int[] codes = {0};
        IQrCodeCallback callback = new IQrCodeCallback() {
            @Override
            public void getQrCodeUrlSucess(String url) {
                codes[0]++;
            }

            @Override
            public void getQrCodeUrlFail() {
            }
        };
        request.requestQrCode(callback);
        waitFor("the first code", () -> codes[0] == 1);
        // A second request on the same LoginNetRequest brings a new code, which is what should end
        // the first code's timer.
        request.requestQrCode(callback);
        waitFor("the second code", () -> codes[0] == 2);
        // destroyLoopHandler runs before time is advanced, so only a timer that outlives it could
        // still fire.
        request.destroyLoopHandler();

        // Past both codes' expiry: no timer is left to fetch another code.
        List<LogBean> sent = LogRuntime.getInstance().getLogs();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        List<LogBean> later = LogRuntime.getInstance().getLogs();
        // A leftover timer would send a new request and add a log entry, so the last entries
        // before and after are compared by identity.
        assertSame(sent.get(sent.size() - 1), later.get(later.size() - 1));
    }

    @Test
    public void sendAndLoginCheckTheirInput() {
        LoginDialog dialog = openLogin(host);
        // Each row holds a phone, a code, the button to press and the toast expected. The phone is
        // checked before the code: for example, 23800138000 with the login button fails on the
        // phone even though the code is also empty.
        String[][] cases = {
                // phone, code, button, toast
                {"", "", "send", RuntimeEnvironment.getApplication().getString(R.string.txt_input_phone_number)},
                {"13800138000x", "", "send", RuntimeEnvironment.getApplication().getString(R.string.txt_input_phone_number_fail)},
                {"23800138000", "", "login", RuntimeEnvironment.getApplication().getString(R.string.txt_input_phone_number_fail)},
                {PHONE, "", "login", RuntimeEnvironment.getApplication().getString(R.string.txt_input_code)},
                {PHONE, "123", "login", RuntimeEnvironment.getApplication().getString(R.string.txt_input_code_fail)},
        };
        for (String[] c : cases) {
            type(dialog, R.id.edit_phone_number, c[0]);
            type(dialog, R.id.edit_code, c[1]);
            // Reset before each click so getTextOfLatestToast sees only this row's toast.
            ShadowToast.reset();
            dialog.findViewById(c[2].equals("send") ? R.id.tv_send : R.id.tv_login).performClick();
            assertEquals(c[0] + "/" + c[1], c[3], ShadowToast.getTextOfLatestToast());
        }
        // A phone with a trailing letter must be rejected before any request reaches the server.
        assertNull("nothing was sent", server.sentCode("13800138000x"));

        // A wrong code: the server's message, and no login.
        type(dialog, R.id.edit_phone_number, PHONE);
        dialog.findViewById(R.id.tv_send).performClick();
        waitFor("the code", () -> server.sentCode(PHONE) != null);
        // Picks a four-digit code that always differs from the one the server sent.
        String wrong = server.sentCode(PHONE).equals("0000") ? "1111" : "0000";
        type(dialog, R.id.edit_code, wrong);
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_login).performClick();
        waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text comes from the server's reply, and the dialog stays open because no login
        // happened.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
