// Stand-in for the Xiaomi TV pay SDK (not served by any registry): a paid order.
package com.xiaomi.mitv.osspay.sdk.data;

public class PayOrder {
    private String miOrderId;

    public PayOrder() {
    }

    public PayOrder(String miOrderId) {
        this.miOrderId = miOrderId;
    }

    public String getMiOrderId() {
        return miOrderId;
    }

    public void setMiOrderId(String miOrderId) {
        this.miOrderId = miOrderId;
    }
}
