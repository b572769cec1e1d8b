/*
 * Parses the event payload as an Integer exit type, logs it and forwards it to
 * KTLauncher.onShowExit.
 */
package com.nordalia.sdk.plugin.moduler.code;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.lordalia.pay.realize.LOG;

/**
 * 收到退出事件的操作
 */
public class LogoutEvent extends ObservableEvent {

    public static final String NAME ="LogoutEventExit";

    @Override
    public void run() {
        // The value is passed on unchecked, so a null result from parsing reaches onShowExit as
        // null.
        Integer  type = GsonUtil.parseJsonToBean(getData(),Integer.class);
        LOG.i("exit Type",""+ type );
        KTLauncher.getInstance().onShowExit(type);

    }
}
