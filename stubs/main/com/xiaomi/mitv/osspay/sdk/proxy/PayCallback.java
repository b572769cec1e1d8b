// Stand-in for the Xiaomi TV pay SDK (not served by any registry): order result callback.
package com.xiaomi.mitv.osspay.sdk.proxy;

import com.xiaomi.mitv.osspay.sdk.data.PayOrder;

public interface PayCallback {
    void onSuccess(PayOrder order);

    void onError(int errorCode, String message);
}
