package com.nordalia.sdk.plugin.moduler.bean;

/**
 * The pay app id that AccountConfig gives an app.
 */
public class PayAppIdBean {

    private String payAppId;

    public PayAppIdBean(String payAppId) {
        this.payAppId = payAppId;
    }
}
