package com.lordalia.pay.virtual;

/**
 * A channel's user class, created by XYSDK by name.
 */
public interface IUser {

    boolean isSupportMethod(String method);

    void login();

    void loginCustom(String name);

    void switchAccount();

    void logout();

    void exit();
}
