/*
 * Listener with no arguments, called to signal a logout.
 */
package com.nordalia.sdk.plugin.moduler.net;

/**
 * 用户退出，只要是退出状态都通知
 *
 */
public interface UserLogout {
    void userLogout();
}
