/*
 * Connects the game to the plugin. init builds a LaunchParameter that holds the shared Observable
 * at index 0 and the host's SDKInterface at index 1, then launches the plugin through KTLauncher.
 * Login, logout and pay requests become BaseEvents, are turned into JSON and are pushed to the
 * Observable's observers. Results come back through the SDKInterface, not as return values. Events
 * posted while the Observable has no observers reach no one.
 */
package com.lordalia.ysdk.business;

import android.app.Activity;

import com.lordalia.ysdk.bridge.LaunchParameter;
import com.lordalia.ysdk.bridge.SDKInterface;
import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.moduler.bean.BaseEvent;
import com.nordalia.sdk.plugin.moduler.bean.StvPayInfo;
import com.nordalia.sdk.plugin.moduler.code.StvPayEvent;
import com.nordalia.sdk.plugin.moduler.code.UserLoginEvent;
import com.nordalia.sdk.plugin.moduler.code.UserLogoutEvent;
import com.nordalia.sdk.plugin.utils.GsonUtil;

import org.cocos2dx.javascript.App;

import java.util.Observable;

/**
 * The game's side of the plugin bridge: launches the plugin and posts the game's requests to it
 * as events through the Observable it shares.
 */
public class SdkHelper {

    public static final int APP_ID = 1006;

    /**
     * java.util.Observable delivers only after setChanged, so this override marks every post as a
     * change. Without it, each notifyObservers call would do nothing.
     */
    private static final Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public static void init(Activity activity, SDKInterface sdkInterface) {
        // App.CHANNEL is passed as both the channel and the app name, and debug is off.
        LaunchParameter parameter = new LaunchParameter(activity, APP_ID, App.CHANNEL, App.CHANNEL, false,
                new Object[]{observable, sdkInterface});
        parameter.setClassLoader(activity.getClassLoader());
        KTLauncher.launch(parameter);
    }

    public static void doLogin() {
        post(new BaseEvent(UserLoginEvent.NAME, null));
    }

    public static void logout() {
        post(new BaseEvent(UserLogoutEvent.NAME, null));
    }

    public static void pay(String orderId, String goodsId, String price, String attach, String goodsName) {
        StvPayInfo stvPayInfo = new StvPayInfo();
        stvPayInfo.setOrderId(orderId);
        stvPayInfo.setGoodsId(goodsId);
        // Double.parseDouble throws on a non-numeric or null price before any event is posted. For
        // example, "6.00" becomes 6.0.
        stvPayInfo.setTotalFee(Double.parseDouble(price));
        stvPayInfo.setAttach(attach);
        stvPayInfo.setDetail(goodsName);
        post(new BaseEvent(StvPayEvent.NAME, stvPayInfo));
    }

    private static void post(BaseEvent event) {
        // Observers receive the event as a JSON string, not as the BaseEvent object.
        observable.notifyObservers(GsonUtil.bean2Json(event));
    }
}
