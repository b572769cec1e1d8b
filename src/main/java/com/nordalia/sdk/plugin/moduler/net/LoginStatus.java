/*
 * Listener told whether the user is logged in when a check finishes.
 */
package com.nordalia.sdk.plugin.moduler.net;

/**
 * 用户登录状态
 *
 */
public interface LoginStatus {

    void onComplete(boolean isLogin);
}
