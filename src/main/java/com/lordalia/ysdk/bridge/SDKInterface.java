package com.lordalia.ysdk.bridge;

import java.util.Map;

/**
 * The host's side of the bridge: the plugin reports logins, payments, exits and statistics here.
 */
public interface SDKInterface {

    void loginCompleted(int loginType, String userName, String accessToken,
                        String phone, int vMacNum, int uuidInt);

    void thirdLogin(int fastLogin, String accessToken, int vMacNum, int uuidInt, int userType,
                    String userName, String userNickName);

    void onEventValue(String key, String value, Map<String, String> map, int du);

    void logoutSuccess();

    void payCallBack(int payType, int status, String message);

    void onExit();

    void thirdLoginComplete(boolean isSuccess);
}
