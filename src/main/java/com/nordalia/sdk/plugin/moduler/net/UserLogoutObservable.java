package com.nordalia.sdk.plugin.moduler.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered UserLogout when the user is logged out.
 */
public class UserLogoutObservable {

    private static final UserLogoutObservable INSTANCE = new UserLogoutObservable();

    private final List<UserLogout> observers = new ArrayList<>();

    public static UserLogoutObservable getInstance() {
        return INSTANCE;
    }

    public void registerObserver(UserLogout userLogout) {
        if (!observers.contains(userLogout)) {
            observers.add(userLogout);
        }
    }

    public void unregisterObserver(UserLogout userLogout) {
        observers.remove(userLogout);
    }

    public void unregisterAll() {
        observers.clear();
    }

    public void notifyUserLogout() {
        // A copy, since an observer may unregister itself while being told.
        for (UserLogout userLogout : new ArrayList<>(observers)) {
            userLogout.userLogout();
        }
    }
}
