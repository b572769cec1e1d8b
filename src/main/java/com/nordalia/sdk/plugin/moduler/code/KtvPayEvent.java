/*
 * Handles a pay request whose payload is parsed into StvPayInfo; unlike StvPayEvent, it runs no
 * channel or online-config checks, always forces pay type 2 and passes the info straight to
 * KTLauncher.stvPay.
 */
package com.nordalia.sdk.plugin.moduler.code;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.moduler.bean.StvPayInfo;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.lordalia.pay.realize.LOG;
import com.lordalia.pay.virtual.XYSDK;

public class KtvPayEvent extends ObservableEvent {
    public static final String NAME ="KtvPayEvent";

    @Override
    public void run() {
        LOG.i("KtvPayEvent","run");
        StvPayInfo stvPayInfo = GsonUtil.parseJsonToBean(getData(),StvPayInfo.class);
        // A payload that does not parse is only logged; no pay call and no pay callback follow.
        if(stvPayInfo == null) {
            LOG.i("KtvPayEvent", "数据传输为null ");
        } else {
            LOG.e("KtvPayEvent", stvPayInfo.getTvOrPhone() + " = =======  ");
            LOG.i("KtvPayEvent", "isUseChannelPay->" + XYSDK.getInstance().isUseChannelPay() );
            LOG.i("KtvPayEvent", "isPhoneChannel->" + XYSDK.getInstance().isPhoneChannel());
            stvPayInfo.setPayType(2);
            LOG.i("KtvPayEvent", "PayType" + stvPayInfo.getPayType());
            KTLauncher.getInstance().stvPay(stvPayInfo);
        }

    }



}
