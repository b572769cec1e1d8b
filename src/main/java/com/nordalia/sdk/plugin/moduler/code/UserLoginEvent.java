/*
 * Handles the userLogin event according to KTLauncher.boundType. With 0 it builds the login-button
 * list for the current channel, stores it as JSON in preferences under USER_LOGIN_BTN_DATA and
 * calls KTLauncher.userLogin. With WEI_CHAT_TYPE it calls showLoginWeichat(null), and any other
 * value is only logged. boundType is then reset to 0, so the next event takes the button path
 * unless something sets it again.
 */
package com.nordalia.sdk.plugin.moduler.code;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.moduler.bean.LoginBtnItem;
import com.nordalia.sdk.plugin.moduler.bean.LoginInfo;
import com.nordalia.sdk.plugin.moduler.constant.ApiConstant;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.lordalia.pay.realize.LOG;
import com.nordalia.sdk.plugin.utils.PreferenceUitl;

import java.util.ArrayList;
import java.util.List;

public class UserLoginEvent extends ObservableEvent {

    public static final String NAME ="userLogin";//事件名称

    public static final String USER_LOGIN_BTN_DATA="UserLoginEventLoginBtn";
    public static final int WEI_CHAT_TYPE =  1;//微信
    public static final int PHONE_TYPE =  2;//手机

    @Override
    public void run() {


        if(KTLauncher.boundType == 0) {
            LoginInfo loginInfo = new LoginInfo();
            // Button codes are plain ints given to LoginBtnItem, and the list keeps the order in
            // which they are added.
            List<LoginBtnItem> loginBtnItems = new ArrayList<LoginBtnItem>();
            //按渠道决定展示的登录按钮
            String channel = KTLauncher.mChannel;
            LOG.i("TAG","UserLoginEvent run channelStr= "+ channel);
            // mChannel must be non-null, or equalsIgnoreCase throws. The channel leshi, or the
            // ApiConstant.CHANNEL_LERONG channel with app id 1006 to 1009, gets buttons 1, 0, 3 in
            // that order; that same channel with app id 1010 falls through to the default list.
            if (channel.equalsIgnoreCase("leshi") ||
                    (channel.equalsIgnoreCase(ApiConstant.CHANNEL_LERONG) &&
                            (KTLauncher.mAppId == 1006 || KTLauncher.mAppId == 1007 ||
                                    KTLauncher.mAppId == 1008 || KTLauncher.mAppId == 1009))) {
                loginBtnItems.add(new LoginBtnItem(1));
                loginBtnItems.add(new LoginBtnItem(0));
                loginBtnItems.add(new LoginBtnItem(3));
            } else if(channel.equalsIgnoreCase("iqiyi") ||
                    channel.equalsIgnoreCase("cantvpay")||
                    channel.equalsIgnoreCase("leyou") ||
                    channel.equalsIgnoreCase("lehaihai") ||
                    channel.equalsIgnoreCase("tianqi") ||
                    channel.equalsIgnoreCase("youhao") ||
                    channel.equalsIgnoreCase("jiuyao")||
                    channel.equalsIgnoreCase("xiaoqi")||
                    channel.equalsIgnoreCase("youxifan")||
                    channel.equalsIgnoreCase("xiongmaowan") ||
                    channel.equalsIgnoreCase("tt")) {
                // Each of these channels shows a single button, code 3.
                loginBtnItems.add(new LoginBtnItem(3));
            } else if (channel.equalsIgnoreCase("shiboyun")) {
                loginBtnItems.add(new LoginBtnItem(3));
            } else if(channel.equalsIgnoreCase("xiaomi")) {
                LOG.i("TAG","UserLoginEvent into xiaomi");
                loginBtnItems.add(new LoginBtnItem(3));
                loginBtnItems.add(new LoginBtnItem(1));
                loginBtnItems.add(new LoginBtnItem(2));
                loginBtnItems.add(new LoginBtnItem(4));
            }
            else {
                // Any channel not matched above gets buttons 1, 2, 0.
                loginBtnItems.add(new LoginBtnItem(1));
                loginBtnItems.add(new LoginBtnItem(2));
                loginBtnItems.add(new LoginBtnItem(0));
            }

            loginInfo.setLoginBtnItems(loginBtnItems);

            String userLogin = GsonUtil.bean2Json(loginInfo);
            LOG.self().hzw("userLogin:" + userLogin);

            // The list is saved before KTLauncher.userLogin runs, so the stored value is already
            // in place when that call starts.
            PreferenceUitl.getInstance(KTLauncher.getInstance().getContext()).saveString(USER_LOGIN_BTN_DATA, userLogin);

            KTLauncher.userLogin();
        } else if(KTLauncher.boundType == WEI_CHAT_TYPE) {
            KTLauncher.getInstance().showLoginWeichat(null);
        } else {

            LOG.self().hzw("boundType:"+KTLauncher.boundType);
            LOG.self().hzw("Channel:"+KTLauncher.mChannel);
        }
        // The reset runs on every branch, including the one that only logs.
        KTLauncher.boundType = 0;   //走完以后设置为0
    }



}
