/*
 * Holds one payment's order, price, product, role and server fields as plain strings, filled
 * through setters and passed whole by XYSDK.pay to the channel's pay class. Some fields can only
 * be set here and have no getter.
 */
package com.lordalia.pay.virtual;

/**
 * One payment handed to the channel's pay class.
 */
public class PayParams {

    private String orderId;
    /**
     * Kept as text, so no number format or range is checked here. Whatever the caller sets reaches
     * the pay class unchanged.
     */
    private String price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
