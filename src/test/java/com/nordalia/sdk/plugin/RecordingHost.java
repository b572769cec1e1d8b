/*
 * Implements the host side of the bridge for tests. launch puts a fresh Events observable and this
 * recorder into a LaunchParameter, hands it to KTLauncher and returns the observable, so a test
 * can post JSON events into the plugin. Every callback the plugin makes back through SDKInterface
 * appends one space-separated line to the public calls list, which tests read and clear between
 * steps.
 */
package com.nordalia.sdk.plugin;

import android.app.Activity;

import com.lordalia.ysdk.bridge.LaunchParameter;
import com.lordalia.ysdk.bridge.SDKInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * A host's SDKInterface that writes down each call it hears.
 */
public class RecordingHost implements SDKInterface {

    /**
     * Lines are kept in call order and are not cleared here, so each test clears the list itself
     * before the step it checks.
     */
    public final List<String> calls = new ArrayList<>();

    /**
     * The host's event Observable: each post notifies the plugin with a JSON string.
     */
    public static class Events extends Observable {
        public void post(String json) {
            // setChanged has to come first, because Observable.notifyObservers does nothing unless
            // the changed flag is set, and it clears the flag after notifying.
            setChanged();
            notifyObservers(json);
        }
    }

    /**
     * Launches the plugin as a host does, with this SDKInterface and a new event Observable.
     */
    public Events launch(Activity activity, String channel) {
        Events events = new Events();
        // The object array holds the observable first and this recorder second.
        LaunchParameter parameter = new LaunchParameter(activity, 1006, channel, "putao", true, new Object[]{events, this});
        parameter.setClassLoader(activity.getClassLoader());
        KTLauncher.launch(parameter);
        return events;
    }

    @Override
    public void loginCompleted(int loginType, String userName, String accessToken, String phone, int vMacNum, int uuidInt) {
        // Only the login type, user name and token are recorded, so assertions cannot see the
        // phone or the two int ids.
        calls.add("loginCompleted " + loginType + " " + userName + " " + accessToken);
    }

    @Override
    public void thirdLogin(int fastLogin, String accessToken, int vMacNum, int uuidInt, int userType,
                           String userName, String userNickName) {
        calls.add("thirdLogin " + accessToken);
    }

    @Override
    public void onEventValue(String key, String value, Map<String, String> map, int du) {
        calls.add("onEventValue " + key + " " + du);
    }

    @Override
    public void logoutSuccess() {
        calls.add("logoutSuccess");
    }

    @Override
    public void payCallBack(int payType, int status, String message) {
        calls.add("payCallBack " + payType + " " + status + " " + message);
    }

    @Override
    public void onExit() {
        calls.add("onExit");
    }

    @Override
    public void thirdLoginComplete(boolean isSuccess) {
        calls.add("thirdLoginComplete " + isSuccess);
    }
}
