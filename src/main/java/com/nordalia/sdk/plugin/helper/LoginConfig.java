package com.nordalia.sdk.plugin.helper;

public class LoginConfig {

    // The login server, without a trailing slash (the paths below start with one); the system
    // property "login.base.url" points it elsewhere (e.g. a local server).
    public static final String RELEASE_BASE_URL = System.getProperty("login.base.url", "http://api.example");
    public static final String TEST_BASE_URL = "http://192.168.1.172:8820";

    /**
     * 获取二维码
     * 查看扫码状态
     * 获取验证码
     * 手机验证码登录
     * 修改用户信息
     */
    public static final String WX_QRCODE_URL = RELEASE_BASE_URL + "/user/reqWxQrUrl";
    public static final String WX_CHECK_SCAN_URL = RELEASE_BASE_URL + "/user/inquireQRLoginStatus";
    public static final String GET_CODE_URL = RELEASE_BASE_URL + "/user/getCaptcha";
    public static final String PHONE_CODE_LOGIN_URL = RELEASE_BASE_URL + "/user/checkCaptcha";
    public static final String MODIFY_NICKNAME_URL = RELEASE_BASE_URL + "/user/modifyNickName";

    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_APPSECRET = "YOUR_WX_APPSECRET";

}
