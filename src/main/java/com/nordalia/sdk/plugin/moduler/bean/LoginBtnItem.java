/*
 * Describes one login button: its list position, its login type and the name of its background
 * selector.
 */
package com.nordalia.sdk.plugin.moduler.bean;

public class LoginBtnItem {

    /** 按钮在list中的位置*/
    private int position;

    /** 登录类型*/
    private int loginType;

    /** 按钮显示的背景图*/
    private String btnSelector;

    /**
     * Leaves position and login type at 0 and the selector null.
     */
    public LoginBtnItem(){}

    public LoginBtnItem(int loginType){
        this.loginType = loginType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getBtnSelector() {
        return btnSelector;
    }

    public void setBtnSelector(String btnSelector) {
        this.btnSelector = btnSelector;
    }
}
