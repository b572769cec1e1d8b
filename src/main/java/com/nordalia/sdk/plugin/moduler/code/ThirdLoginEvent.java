package com.nordalia.sdk.plugin.moduler.code;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.moduler.ThirdLogin;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.lordalia.pay.realize.LOG;

public class ThirdLoginEvent extends ObservableEvent {


    public static final String NAME ="ThirdLoginEvent";


    @Override
    public void run() {
        LOG.i("ThirdLoginEvent", "开始执行");
        // Passes the payload's account and access token to callThirdLoginByGame; the token is not
        // logged. A payload that does not parse only logs.
        ThirdLogin thirdLogin = GsonUtil.parseJsonToBean(getData(),ThirdLogin.class);
        if(thirdLogin != null) {
            LOG.i("ThirdLoginEvent", "account:" + thirdLogin.getAccount());
            KTLauncher.getInstance().callThirdLoginByGame(thirdLogin.getAccount(),thirdLogin.getAccessToken());
        } else {
            LOG.i("ThirdLoginEvent","数据为空");
        }
    }


}
