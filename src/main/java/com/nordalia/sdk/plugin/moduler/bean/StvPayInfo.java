/*
 * Carries one payment order from host to plugin. SdkHelper.pay fills in the order id, goods id,
 * total fee, attach and detail, then wraps the order in a BaseEvent that is sent as JSON. Fields
 * that are never set keep Java's defaults: null strings, 0.0 fees and payType 0.
 */
package com.nordalia.sdk.plugin.moduler.bean;

/**
 * One order that a host asks the plugin to pay (KTLauncher.stvPay, or the pay events as JSON).
 * payType: 0 builds the order only, 1 is paid by a third party, 2 pays through the channel.
 */
public class StvPayInfo {

    private String orderId;
    private String goodsId;
    /**
     * SdkHelper.pay parses this from text, so "6.00" arrives as 6.0.
     */
    private double totalFee;
    private double cashFee;
    private double discountFee;
    private String notifyUrl;
    private String body;
    private String detail;
    private String attach;
    private String cpName;
    /**
     * Free text; no allowed values are checked here.
     */
    private String tvOrPhone;
    /**
     * Stays 0 when never set, which the class doc reads as building the order only.
     */
    private int payType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setCashFee(double cashFee) {
        this.cashFee = cashFee;
    }

    public void setDiscountFee(double discountFee) {
        this.discountFee = discountFee;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getTvOrPhone() {
        return tvOrPhone;
    }

    public void setTvOrPhone(String tvOrPhone) {
        this.tvOrPhone = tvOrPhone;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
