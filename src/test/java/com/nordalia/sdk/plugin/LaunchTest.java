/*
 * A Robolectric test that starting the host activity brings up the plugin. KTLauncher must hold
 * the host's listener and context, channel and app id, and XYSDK must log a successful init with
 * channel pay on.
 */
package com.nordalia.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.lordalia.pay.realize.LOG;
import com.lordalia.pay.virtual.XYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 1: a host starts the plugin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class LaunchTest {

    @Test
    public void hostScreenLaunchesThePlugin() {
        KTGroupActivity host = Robolectric.setupActivity(KTGroupActivity.class);

        KTLauncher launcher = KTLauncher.getInstance();
        assertNotNull(launcher);
        // assertSame requires the very same objects, not equal ones.
        assertSame(host.sdkInterface, launcher.getSdkInterface());
        assertSame(host, launcher.getContext());
        // The host screen must hand over channel "test" and app id 1006.
        assertEquals("test", KTLauncher.mChannel);
        assertEquals(1006, KTLauncher.mAppId);
        // XYSDK loaded the channel's pay class (XiaoMiPay) and reported its init result.
        assertTrue(XYSDK.getInstance().isUseChannelPay());
        assertFalse(XYSDK.getInstance().isPhoneChannel());
        // The init result is found among Robolectric's captured logs for the "XYSDK" tag, and code
        // and message must match exactly.
        assertTrue(ShadowLog.getLogsForTag("XYSDK").stream()
                .anyMatch(log -> log.msg.equals("init result.code:" + XYSDK.INIT_SUCCESS + ";msg:init success")));
        // PluginHostApplication set the debug flag from BuildConfig.
        assertEquals(BuildConfig.DEBUG, LOG.DEBUG);
        assertEquals("支付", ((Button) host.findViewById(R.id.pay)).getText().toString());
    }
}
