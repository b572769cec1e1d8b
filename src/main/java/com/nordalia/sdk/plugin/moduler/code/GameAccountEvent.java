/*
 * Handles a game-account event: the JSON payload is parsed into a GameAccount, serialized back to
 * JSON, logged, and that JSON is passed to GameAccount.saveAccountInfo.
 */
package com.nordalia.sdk.plugin.moduler.code;

import com.nordalia.sdk.plugin.moduler.bean.GameAccount;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.lordalia.pay.realize.LOG;

public class GameAccountEvent  extends ObservableEvent {

    public static final String NAME ="GameAccountEvent";



    @Override
    public void run() {
        GameAccount gameAccount = GsonUtil.parseJsonToBean(getData(),GameAccount.class);
        String gameAccountJson  = GsonUtil.bean2Json(gameAccount);
        LOG.i("GameAccountEvent", gameAccountJson);

        GameAccount.saveAccountInfo(gameAccountJson);

    }
}
