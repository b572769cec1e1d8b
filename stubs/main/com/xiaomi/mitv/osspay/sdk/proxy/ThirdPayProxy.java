// Stand-in for the Xiaomi TV pay SDK (com.xiaomi.mitv.osspay.sdk, not served by any registry):
// the billing service is not reachable here, so every order answers unpaid through onError.
package com.xiaomi.mitv.osspay.sdk.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ThirdPayProxy {
    /** Error code given to PayCallback.onError when the order cannot be paid. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static ThirdPayProxy instance;

    private final Context mContext;
    private boolean mUsePreview;

    protected ThirdPayProxy(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }

    public static ThirdPayProxy instance(Context context) {
        if (instance == null) {
            instance = new ThirdPayProxy(context);
        }
        return instance;
    }

    public void setUsePreview(boolean usePreview) {
        mUsePreview = usePreview;
    }

    /** Always answers callback.onError on the main looper. */
    public void createOrderAndPay(long appId, String cpOrderId, String productName, long price,
                                  String s1, String s2, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onError(ERROR_SERVICE_UNAVAILABLE, "pay service unavailable");
            }
        });
    }
}
