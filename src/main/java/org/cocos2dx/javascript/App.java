/*
 * On creation, the game activity sets up the JavaScript bridge and then the plugin. It turns the
 * plugin's login and pay callbacks into JSON for the JavaScript side. Just two of the listener's
 * callbacks carry data, and the rest have empty bodies.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.lordalia.ysdk.bridge.SDKInterface;
import com.lordalia.ysdk.business.SdkHelper;

import controller.Controller;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The game's activity: starts the JS bridge (Controller) and the plugin, and hands the plugin's
 * login and pay results to the JS side.
 */
public class App extends Activity {

    public static final String CHANNEL = "xiaomi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sdkInterface is already set here even though it is declared below, because field
        // initialisers run in the constructor before onCreate.
        Controller.init(this);
        SdkHelper.init(this, sdkInterface);
    }

    private final SDKInterface sdkInterface = new SDKInterface() {
        @Override
        public void loginCompleted(int loginType, String userName, String accessToken,
                                   String phone, int vMacNum, int uuidInt) {
            // vMacNum and uuidInt are dropped, so the JS side gets four fields. If a put fails,
            // the object built so far is still sent.
            JSONObject jo = new JSONObject();
            try {
                jo.put("loginType", loginType);
                jo.put("userName", userName);
                jo.put("accessToken", accessToken);
                jo.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Login reaches the bridge as a JSON string, while the pay result below is passed as
            // the JSONObject itself.
            Controller.loginCb(jo.toString());
        }

        @Override
        public void payCallBack(int payType, int status, String message) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("payType", payType);
                jo.put("status", status);
                jo.put("message", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Controller.payCb(jo);
        }

        @Override
        public void thirdLogin(int fastLogin, String accessToken, int vMacNum, int uuidInt, int userType,
                               String userName, String userNickName) {
        }

        @Override
        public void onEventValue(String key, String value, Map<String, String> map, int du) {
        }

        @Override
        public void logoutSuccess() {
        }

        @Override
        public void onExit() {
        }

        @Override
        public void thirdLoginComplete(boolean isSuccess) {
        }
    };
}
