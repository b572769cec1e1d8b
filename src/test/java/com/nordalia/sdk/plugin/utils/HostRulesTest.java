/*
 * Unit-checks rules offered to hosts. ExitDialogBean reads the exitGame entry from the
 * online-config properties file. SyncSwitch decides by status, channels and ignoreChannels.
 * StringUtils masks and cuts strings, and TopBarLayout shows its title and back button. A channel
 * user's login reports an account JSON to the XYSDK listener. Each test builds what it needs under
 * Robolectric, and the exit test sets and clears the analysis.online.config property itself.
 */
package com.nordalia.sdk.plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordalia.pay.realize.XiaoMiUser;
import com.lordalia.pay.virtual.IXYSDKListener;
import com.lordalia.pay.virtual.XYSDK;
import com.nordalia.sdk.plugin.KTGroupActivity;
import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.moduler.bean.ExitDialogBean;
import com.nordalia.sdk.plugin.moduler.dialog.TopBarLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 12: the rules offered to hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class HostRulesTest {

    @Test
    public void exitDialogTakesTheChannelsTextOrTheFallback() throws Exception {
        Robolectric.setupActivity(KTGroupActivity.class);
        File config = File.createTempFile("online", ".properties");
        System.setProperty("analysis.online.config", config.getPath());
        try {
            // With an empty config file there is no exitGame entry, so the dialog is closed.
            assertFalse(new ExitDialogBean().isOpen());
            // The status is close for the listed channel other, so it is open for any channel not
            // listed. The device qualifiers say television, and the tv section supplies the image
            // and description.
            Files.write(config.toPath(), ("exitGame={\"status\":\"close\",\"channels\":[\"other\"],"
                    + "\"tv\":{\"imgUrl\":\"tv.png\",\"tvDescribe\":{\"all\":\"A\",\"TEST\":\"T\"}},"
                    + "\"ph\":{\"imgUrl\":\"ph.png\",\"phDescribe\":{\"all\":\"P\"}}}\n").getBytes(StandardCharsets.UTF_8));
            ExitDialogBean bean = new ExitDialogBean();
            assertTrue(bean.isOpen());
            assertEquals("tv.png", bean.getImgUrl());
            // The description map has an entry for TEST, and it is chosen over the all entry.
            assertEquals("T", bean.getDescribe());
            // Switching to the listed channel other closes the dialog, and the description falls
            // back to the all entry, A.
            KTLauncher.mChannel = "other";
            bean = new ExitDialogBean();
            assertFalse(bean.isOpen());
            assertEquals("A", bean.getDescribe());
        } finally {
            System.clearProperty("analysis.online.config");
            Files.delete(config.toPath());
        }
    }

    @Test
    public void syncSwitchOpensByStatusChannelsAndIgnores() {
        // The cases trace the rule. Close with no channels is open for everyone, and open with all
        // is closed for an ignored channel. Open lists where it is open, and close lists where it
        // is closed. An unknown status with the channel listed reads as open. Text that is not
        // JSON gives null.
        assertTrue(SyncSwitch.getSwichByJson("{\"status\":\"close\"}").isOpen("a"));
        assertFalse(SyncSwitch.getSwichByJson("{\"status\":\"open\",\"channels\":[\"all\"],\"ignoreChannels\":[\"a\"]}").isOpen("a"));
        assertTrue(SyncSwitch.getSwichByJson("{\"status\":\"open\",\"channels\":[\"a\"]}").isOpen("a"));
        assertFalse(SyncSwitch.getSwichByJson("{\"status\":\"open\",\"channels\":[\"b\"]}").isOpen("a"));
        assertFalse(SyncSwitch.getSwichByJson("{\"status\":\"close\",\"channels\":[\"all\"]}").isOpen("a"));
        assertTrue(SyncSwitch.getSwichByJson("{\"status\":\"close\",\"channels\":[\"b\"]}").isOpen("a"));
        assertTrue(SyncSwitch.getSwichByJson("{\"status\":\"other\",\"channels\":[\"a\"]}").isOpen("a"));
        assertNull(SyncSwitch.getSwichByJson("not json"));
    }

    @Test
    public void stringsAreMaskedAndCut() {
        // The literal string null counts as empty.
        assertTrue(StringUtils.isEmpty("null"));
        // Keeps the first n characters and adds three dots only when something was cut; n of 0
        // gives an empty string with no dots.
        assertEquals("abc...", StringUtils.addEllipsisToString(3, "abcdef"));
        assertEquals("abc", StringUtils.addEllipsisToString(3, "abc"));
        assertEquals("", StringUtils.addEllipsisToString(0, "abc"));
        // Stars replace indexes start up to end (2, 3 and 4 here) and the rest is kept. An end at
        // the full length, or a start past the end, leaves the string unchanged.
        assertEquals("12***234", StringUtils.getStarString("12341234", 2, 5));
        assertEquals("12341234", StringUtils.getStarString("12341234", 2, 8));
        assertEquals("12341234", StringUtils.getStarString("12341234", 5, 2));
        // getStarString2 keeps the given counts at each end and stars the middle: 3 and 3 of 8
        // gives two stars, while 4 and 4 leaves nothing to mask.
        assertEquals("123**234", StringUtils.getStarString2("12341234", 3, 3));
        assertEquals("12341234", StringUtils.getStarString2("12341234", 4, 4));
        // getStarString3 puts four stars between the kept ends whatever the middle length, so the
        // 8-character input becomes 10.
        assertEquals("123****234", StringUtils.getStarString3("12341234", 3, 3));
    }

    @Test
    public void topBarShowsItsTitleAndBackAction() {
        KTGroupActivity activity = Robolectric.setupActivity(KTGroupActivity.class);
        // Built with an empty attribute set from Robolectric, so no XML attributes apply.
        TopBarLayout bar = new TopBarLayout(activity, Robolectric.buildAttributeSet().build());
        boolean[] back = new boolean[1];
        bar.setTitleAndAction("标题", v -> back[0] = true);
        assertEquals("标题", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        bar.findViewById(R.id.rl_back).performClick();
        assertTrue(back[0]);
        // Disabling the back button makes it INVISIBLE, which keeps its space, rather than GONE.
        bar.setBackBtnEnable(false);
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.rl_back).getVisibility());
    }

    @Test
    public void channelLoginReportsTheAccountJson() throws Exception {
        KTGroupActivity activity = Robolectric.setupActivity(KTGroupActivity.class);
        List<String> heard = new ArrayList<>();
        // The listener records each login result as the code, a space, then the data.
        XYSDK.getInstance().setSDKListener(new IXYSDKListener() {
            public void onInitResult(int code, String msg) {
            }

            public void onLoginResult(int code, String data) {
                heard.add(code + " " + data);
            }

            public void onPayResult(int code, String msg) {
            }

            public void onSwitchAccount(int code, String msg) {
            }

            public void onLogout(int code, String data) {
            }
        });
        new XiaoMiUser(activity).login();
        // Idling runs any posted work before the results are counted, and exactly one is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("4 {"));
        // substring(2) drops the code 4 and the space, leaving the account JSON: a digits-only
        // account and a non-empty nickname and token.
        JSONObject account = new JSONObject(heard.get(0).substring(2));
        assertTrue(account.getString("account").matches("\\d+"));
        assertFalse(account.getString("nickname").isEmpty());
        assertFalse(account.getString("accessToken").isEmpty());
    }
}
