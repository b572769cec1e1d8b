package com.lordalia.pay.virtual;

/**
 * Where the channel classes report their results (codes: 4/5 login, 10 to 13 pay, 8/14 logout).
 */
public interface IXYSDKListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, String data);

    void onPayResult(int code, String msg);

    void onSwitchAccount(int code, String msg);

    void onLogout(int code, String data);
}
