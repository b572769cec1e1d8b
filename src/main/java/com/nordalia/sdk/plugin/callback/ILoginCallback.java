/*
 * Reports a login result: parsed user data on success, or a message on failure.
 */
package com.nordalia.sdk.plugin.callback;

import com.nordalia.sdk.plugin.bean.UserData;

public interface ILoginCallback {

    void onLoginSuccess(UserData userData);
    void onLoginFail(String message);

}
