/*
 * Groups the login buttons to show, as LoginBtnItem entries, with one extra string; both stay null
 * until their setters are called.
 */
package com.nordalia.sdk.plugin.moduler.bean;

import java.util.List;

public class LoginInfo {

    private List<LoginBtnItem> loginBtnItems;
    private String someThing;

    public String getSomeThing() {
        return someThing;
    }

    public void setSomeThing(String someThing) {
        this.someThing = someThing;
    }

    public List<LoginBtnItem> getLoginBtnItems() {
        return loginBtnItems;
    }

    public void setLoginBtnItems(List<LoginBtnItem> loginBtnItems) {
        this.loginBtnItems = loginBtnItems;
    }

}
