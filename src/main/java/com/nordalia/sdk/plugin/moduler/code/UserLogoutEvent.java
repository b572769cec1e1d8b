/*
 * Ignores any payload and calls KTLauncher.userLogoutFromServer whenever a userLogout event
 * arrives.
 */
package com.nordalia.sdk.plugin.moduler.code;

import com.nordalia.sdk.plugin.KTLauncher;

public class UserLogoutEvent extends ObservableEvent {
    public static final String NAME ="userLogout";//事件名称


    @Override
    public void run() {
        KTLauncher.userLogoutFromServer();
    }
}
