/*
 * Single hook through which the host is told of a successful login, with the data passed as a
 * string.
 */
package com.nordalia.sdk.plugin.callback;

public interface IPlugCallback {


    /**
     * 登录成功的回调
     */
    void onLoginSuccess(String data);
}
