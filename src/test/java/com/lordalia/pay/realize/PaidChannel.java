package com.lordalia.pay.realize;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;
import com.xiaomi.mitv.osspay.sdk.proxy.ThirdPayProxy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests only: Xiaomi billing that answers the codes a test gives it (0 is paid), in place of the
 * stand-ins' unpaid answer. Each call is written down.
 */
public final class PaidChannel {

    public static final List<String> calls = new ArrayList<>();
    /** what the next miUniPay answers */
    public static int uniPayCode = 0;
    /** null: the TV pay answers success with order "MI-<cpOrderId>"; else onError(code) */
    public static Integer tvPayError = null;

    private PaidChannel() {
    }

    public static void install() throws Exception {
        calls.clear();
        uniPayCode = 0;
        tvPayError = null;
        set(MiCommplatform.class, "instance", new MiCommplatform() {
            @Override
            public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
                calls.add("miUniPay " + buyInfo.getCpOrderId() + " " + buyInfo.getAmount());
                listener.finishPayProcess(uniPayCode);
            }
        });
        set(ThirdPayProxy.class, "instance", new ThirdPayProxy(null) {
            @Override
            public void createOrderAndPay(long appId, String cpOrderId, String productName, long price,
                                          String s1, String s2, PayCallback callback) {
                calls.add("createOrderAndPay " + cpOrderId + " " + price);
                if (tvPayError == null) {
                    callback.onSuccess(new PayOrder("MI-" + cpOrderId));
                } else {
                    callback.onError(tvPayError, "error " + tvPayError);
                }
            }
        });
    }

    /** Puts the unpaid stand-ins back. */
    public static void uninstall() throws Exception {
        set(MiCommplatform.class, "instance", null);
        set(ThirdPayProxy.class, "instance", null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
