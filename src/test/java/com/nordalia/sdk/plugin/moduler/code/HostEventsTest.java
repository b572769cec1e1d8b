/*
 * Drives the plugin through the host's event observable under Robolectric. Each test launches the
 * plugin with a RecordingHost, posts JSON events and runs the main looper. It then checks the
 * host's recorded callbacks, the PaidChannel call list, saved preferences and started activities.
 * The pay test rewrites a temporary properties file between posts; the analysis.online.config
 * system property names that file, so each later post sees the newer rule. setUp and tearDown
 * install and remove PaidChannel and that property around each test.
 */
package com.nordalia.sdk.plugin.moduler.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lordalia.pay.realize.PaidChannel;
import com.lordalia.pay.realize.XiaoMiSDK;
import com.lordalia.pay.virtual.PayParams;
import com.nordalia.sdk.plugin.KTGroupActivity;
import com.nordalia.sdk.plugin.RecordingHost;
import com.nordalia.sdk.plugin.helper.PlugConfig;
import com.nordalia.sdk.plugin.moduler.bean.LoginBtnItem;
import com.nordalia.sdk.plugin.moduler.bean.LoginInfo;
import com.nordalia.sdk.plugin.ui.activity.LoginLayoutActivity;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.nordalia.sdk.plugin.utils.PreferenceUitl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Job 6: the events a host posts through its Observable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class HostEventsTest {

    /**
     * A fixed order with id O1 and totalFee 6. A channel payment records it as "miUniPay O1 6",
     * and the host hears the order id back in payCallBack.
     */
    private static final String ORDER = "{\"orderId\":\"O1\",\"goodsId\":\"g1\",\"totalFee\":6,\"detail\":\"gem\"}";

    private Application app;
    private KTGroupActivity activity;
    private RecordingHost host;
    private File config;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.setupActivity(KTGroupActivity.class);
        host = new RecordingHost();
        PaidChannel.install();
        // A fresh empty file for each test, so no online rule applies until onlineConfig writes
        // one.
        config = File.createTempFile("online", ".properties");
        System.setProperty("analysis.online.config", config.getPath());
    }

    @After
    public void tearDown() throws Exception {
        PaidChannel.uninstall();
        System.clearProperty("analysis.online.config");
        Files.deleteIfExists(config.toPath());
    }

    /**
     * The FileOutputStream truncates the file, so each call replaces the previous rule instead of
     * adding to it. For example, writing force_use_xiaoy_pay after nonsupportPay leaves only the
     * force rule.
     */
    private void onlineConfig(String key, String value) throws Exception {
        Properties properties = new Properties();
        properties.setProperty(key, value);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(config), StandardCharsets.UTF_8)) {
            properties.store(out, null);
        }
    }

    /**
     * Builds {"eventName":name,"data":data} and leaves out data when it is null. Data is inserted
     * raw, so it must already be valid JSON. Idling the main looper afterwards runs the work the
     * plugin posted in response before the test asserts.
     */
    private void post(RecordingHost.Events events, String name, String data) {
        events.post("{\"eventName\":\"" + name + "\"" + (data == null ? "" : ",\"data\":" + data) + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payEventsFollowTheRoleAndTheOnlineRules() throws Exception {
        RecordingHost.Events events = host.launch(activity, "test");
        // The role event is posted first so that the following pay carries role id 7, name r1 and
        // server s2 in the channel's PayParams.
        post(events, "GameAccountEvent", "{\"roleName\":\"r1\",\"roleId\":\"7\",\"serverId\":\"s2\"}");
        post(events, "KtvPayEvent", ORDER);
        assertEquals(List.of("miUniPay O1 6"), PaidChannel.calls);
        // payParams is private, so it is read by reflection from the channel SDK singleton.
        Field field = XiaoMiSDK.class.getDeclaredField("payParams");
        field.setAccessible(true);
        PayParams params = (PayParams) field.get(XiaoMiSDK.getInstance());
        assertEquals("7", params.getRoleId());
        assertEquals("r1", params.getRoleName());
        assertEquals("s2", params.getServerId());
        assertEquals(List.of("payCallBack 2 0 O1"), host.calls);

        // No rule: a TV with the channel's pay class pays through the channel.
        host.calls.clear();
        PaidChannel.calls.clear();
        post(events, "StvPayEvent", ORDER);
        assertEquals(List.of("miUniPay O1 6"), PaidChannel.calls);

        // The channel may not pay at all.
        host.calls.clear();
        PaidChannel.calls.clear();
        onlineConfig("nonsupportPay", "other,test");
        post(events, "StvPayEvent", ORDER);
        // With channel test in the nonsupportPay list, the host gets status -2 with an empty
        // message, and the channel is not called.
        assertEquals(List.of("payCallBack 2 -2 "), host.calls);
        assertTrue(PaidChannel.calls.isEmpty());

        // Forced to the plugin's own pay (type 0): the order is only built.
        host.calls.clear();
        // The rule is a JSON array with the channel in upper case, while the launch channel is
        // test. This write also drops the earlier nonsupportPay rule.
        onlineConfig("force_use_xiaoy_pay", "[\"TEST\"]");
        post(events, "StvPayEvent", ORDER);
        assertTrue(host.calls.isEmpty());
        assertTrue(PaidChannel.calls.isEmpty());
    }

    @Test
    public void loginEventsReachTheHostAndTheLoginScreen() {
        RecordingHost.Events events = host.launch(activity, "xiaomi");
        // Debug output is switched on so that the token check below also covers debug log lines.
        PlugConfig.getInstance().debug(true);
        post(events, "ThirdLoginEvent", "{\"account\":\"a\",\"accessToken\":\"token-3p\"}");
        // A third-party login reports type 3 with a fixed user name and then a separate
        // thirdLoginComplete true, in that order.
        assertEquals(List.of("loginCompleted 3 游戏三方登录 token-3p", "thirdLoginComplete true"), host.calls);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse("the access token is not logged: " + item.msg, item.msg.contains("token-3p"));
        }

        host.calls.clear();
        post(events, "userLogin", null);
        // The login buttons are read back from preferences under USER_LOGIN_BTN_DATA, and their
        // order 3, 1, 2, 4 is asserted exactly.
        LoginInfo saved = GsonUtil.parseJsonToBean(PreferenceUitl.getInstance(app)
                .getString(UserLoginEvent.USER_LOGIN_BTN_DATA, ""), LoginInfo.class);
        List<Integer> types = new ArrayList<>();
        for (LoginBtnItem item : saved.getLoginBtnItems()) {
            types.add(item.getLoginType());
        }
        assertEquals(List.of(3, 1, 2, 4), types);
        // getNextStartedActivity consumes this intent, and the unknown-event check at the end
        // relies on that.
        assertEquals(LoginLayoutActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        post(events, "userLogout", null);
        assertEquals(List.of("logoutSuccess"), host.calls);

        host.calls.clear();
        // An unknown event name with empty data must neither call the host nor start an activity.
        post(events, "noSuchEvent", "{}");
        assertTrue(host.calls.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
