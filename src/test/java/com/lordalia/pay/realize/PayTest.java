/*
 * Robolectric tests of paying. The first test goes through the host screen's pay button before and
 * after PaidChannel replaces the channel's billing. The second calls XYSDK directly and checks
 * which channel call each price makes and which result code each answer becomes.
 */
package com.lordalia.pay.realize;

import static com.nordalia.sdk.plugin.TestSupport.hostLog;
import static com.nordalia.sdk.plugin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordalia.pay.virtual.IXYSDKListener;
import com.lordalia.pay.virtual.PayParams;
import com.lordalia.pay.virtual.XYSDK;
import com.nordalia.sdk.plugin.KTGroupActivity;
import com.nordalia.sdk.plugin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 5: pay through the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class PayTest {

    @After
    public void tearDown() throws Exception {
        // PaidChannel swaps static instances, so each test puts them back and later tests see the
        // unpaid answers again.
        PaidChannel.uninstall();
    }

    @Test
    public void hostPayGoesThroughTheChannelAndReportsItsResult() throws Exception {
        KTGroupActivity host = Robolectric.setupActivity(KTGroupActivity.class);
        host.findViewById(R.id.pay).performClick();
        // Before install, a pay must end with status -1 and an empty message in the host log.
        waitFor("the unpaid answer", () -> hostLog(host)
                .contains("支付状态: payType:2 status:-1 message:\n"));

        PaidChannel.install();
        host.findViewById(R.id.pay).performClick();
        // Idling the main looper runs the queued pay work, so the recorded call and the log line
        // exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // The host's fee 0.1 is sent as whole price 0, so the old pay with the minimum amount 1.
        assertTrue(PaidChannel.calls.get(0), PaidChannel.calls.get(0).matches("miUniPay \\d+ 1"));
        // The order id is the second word of the recorded call, and the host log must show it as
        // the message with status 0.
        String orderId = PaidChannel.calls.get(0).split(" ")[1];
        assertTrue(hostLog(host)
                .contains("支付状态: payType:2 status:0 message:" + orderId + "\n"));
    }

    @Test
    public void priceChoosesThePayAndEachResultCodeMapsToOneResult() throws Exception {
        KTGroupActivity host = Robolectric.setupActivity(KTGroupActivity.class);
        PaidChannel.install();
        List<String> results = new ArrayList<>();
        XYSDK.getInstance().setSDKListener(new IXYSDKListener() {
            public void onInitResult(int code, String msg) {
            }

            public void onLoginResult(int code, String data) {
                results.add("login " + code);
            }

            public void onPayResult(int code, String msg) {
                results.add(code + " " + msg);
            }

            public void onSwitchAccount(int code, String msg) {
            }

            public void onLogout(int code, String data) {
            }
        });
        new XiaoMiPay(host);

        // A whole price goes to miUniPay (success reports the order id).
        int[][] codes = {{0, 10}, {-12, 12}, {-18004, 12}, {-18003, 11}, {-18005, 11}, {-102, 11}, {-1, 13}};
        // Each pair holds the code miUniPay answers and the expected result: 0 gives 10, -12 and
        // -18004 give 12, -18003, -18005 and -102 give 11, and -1 gives 13.
        for (int[] code : codes) {
            results.clear();
            PaidChannel.uniPayCode = code[0];
            XYSDK.getInstance().pay(params("W" + code[0], "6"));
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one result per pay, so no answer may report twice or stay silent.
            assertEquals("code " + code[0], 1, results.size());
            assertTrue(code[0] + " -> " + results, results.get(0).startsWith(code[1] + " "));
            // The recorded call must carry the order id and the whole price 6 unchanged.
            assertTrue(PaidChannel.calls.contains("miUniPay W" + code[0] + " 6"));
        }
        PaidChannel.calls.clear();
        results.clear();

        // A fractional price goes to the TV pay: success reports its order id, an error is 11.
        XYSDK.getInstance().pay(params("F1", "6.5"));
        // F1 ran with tvPayError null and so succeeds; F2 runs after it is set to 7 and must give
        // 11 with the message "error 7".
        PaidChannel.tvPayError = 7;
        XYSDK.getInstance().pay(params("F2", "6.5"));
        assertEquals(List.of("createOrderAndPay F1 6", "createOrderAndPay F2 6"), PaidChannel.calls);
        assertEquals(List.of("10 MI-F1", "11 error 7"), results);
    }

    private static PayParams params(String orderId, String price) {
        PayParams params = new PayParams();
        params.setOrderId(orderId);
        params.setPrice(price);
        return params;
    }
}
