/*
 * Static helpers that send the login requests. Each endpoint method picks a LoginConfig URL and
 * passes KTLauncher.mChannel to get or post. Those two add the same headers (device id, channel,
 * app id) and hand the call to the shared HttpsController, with the caller's callback receiving
 * the result.
 */
package com.nordalia.sdk.plugin.request;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.helper.HttpsController;
import com.nordalia.sdk.plugin.helper.LoginConfig;
import com.nordalia.sdk.plugin.utils.SystemUtil;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求连接
 *
 */

public class NetRequest {

    /**
     * 获取微信二维码
     * @param stringCallback
     */
    public static void getQRCode(StringCallback stringCallback){
        get(KTLauncher.mChannel, LoginConfig.WX_QRCODE_URL, stringCallback,null);
    }

    /**
     * 检查二维码登录状态
     * @param stringCallback
     */
    public static void checkScanQRCodeStatus(StringCallback stringCallback){
        get(KTLauncher.mChannel, LoginConfig.WX_CHECK_SCAN_URL, stringCallback,null);
    }

    /**
     * 获取手机验证码
     * @param phone
     * @param stringCallback
     */
    public static void getPhoneCode(String phone,StringCallback stringCallback){
        // Sent as request parameters with sendType fixed to "login".
        Map<String,String> param = new HashMap<>();
        param.put("sendType","login");
        param.put("phone",phone);
        post(KTLauncher.mChannel,LoginConfig.GET_CODE_URL,stringCallback,param);
    }

    /**
     * 用户手机号登录
     * @param phone
     * @param phoneCode
     * @param callback
     */
    public static void phoneLogin(String phone,String phoneCode,Callback callback){
        // Same parameters as getPhoneCode, plus the code the user entered.
        Map<String,String> param = new HashMap<>();
        param.put("sendType","login");
        param.put("phone",phone);
        param.put("code",phoneCode);
        post(KTLauncher.mChannel,LoginConfig.PHONE_CODE_LOGIN_URL,callback,param);
    }

    /**
     * params may be null, as the QR-code calls pass. The headers are rebuilt on every call.
     */
    public static void get(String channel, String url, Callback callback, Map<String,String> params){
        Map<String,String> headMap = new HashMap<String,String>();
        // The device id is read again for each request through SystemUtil.getUniquePsuedoID.
        headMap.put("userUUID", SystemUtil.getUniquePsuedoID());
        headMap.put("channel",channel);
        headMap.put("appId","YOUR_APP_ID");
        HttpsController.getInstance().http_get(url,params,headMap, callback);
    }

    /**
     * Same headers as get, but the parameters go through http_post.
     */
    public static void post(String channel, String url, Callback callback, Map params){
        Map<String,String> headMap = new HashMap<String,String>();
        headMap.put("userUUID", SystemUtil.getUniquePsuedoID());
        headMap.put("channel",channel);
        headMap.put("appId","YOUR_APP_ID");
        HttpsController.getInstance().http_post(url,params,headMap,callback);
    }

}
