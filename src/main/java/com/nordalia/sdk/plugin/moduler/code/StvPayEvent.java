/*
 * Handles a pay request. It parses the payload into StvPayInfo, tags it as Phone or TV and
 * prefixes the detail with the app name. It then reads three online config parameters to decide
 * whether to refuse the payment or which pay type to use, and finally calls KTLauncher.stvPay. A
 * channel listed in nonsupportPay ends with payCallBack(2, -2, "") and no pay call.
 */
package com.nordalia.sdk.plugin.moduler.code;

import android.text.TextUtils;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.moduler.bean.StvPayInfo;
import com.nordalia.sdk.plugin.utils.DensityUtil;
import com.nordalia.sdk.plugin.utils.DeviceState;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.lordalia.pay.realize.LOG;
import com.lordalia.analysis.Analysis;
import com.lordalia.pay.virtual.XYSDK;

import org.json.JSONArray;
import org.json.JSONException;

public class StvPayEvent extends ObservableEvent {

    public static final String NAME ="StvPayEvent";

    public static final String KEY_YST_TVPAY ="KEY_YST_TVPAY";
    public static final String KEY_YST_TIMES  ="KEY_YST_TIMES";



    @Override
    public void run() {
        LOG.i("StvPayEvent:","run");
        StvPayInfo stvPayInfo = GsonUtil.parseJsonToBean(getData(),StvPayInfo.class);
        if(stvPayInfo != null) {
            // The tag is computed on every request and overwrites any value sent in the payload.
            stvPayInfo.setTvOrPhone(DensityUtil.isPhone(KTLauncher.getInstance().getContext()) ? "Phone":"TV");
            LOG.e("StvPayEvent", stvPayInfo.getTvOrPhone() + " = =======  ");

            String appNamePrefix = "";
            // Without a launcher context the detail gets no prefix; for example, app name "Demo"
            // and detail "Coins" give "Demo-Coins".
            if (KTLauncher.getInstance() != null && KTLauncher.getInstance().getContext() != null) {
                appNamePrefix = DeviceState.getAppName(KTLauncher.getInstance().getContext()) + "-";
            }
            stvPayInfo.setDetail(appNamePrefix + stvPayInfo.getDetail());

            String nonSupportPayChannels = Analysis.getOnlineConfigParams("nonsupportPay");//在线配置：不支持支付的渠道
            if(!TextUtils.isEmpty(nonSupportPayChannels)){
                // Matching is exact and case-sensitive after splitting on commas, so the list "a,
                // b" yields " b" with a leading space, which never equals the channel "b".
                String[] array=nonSupportPayChannels.split(",");
                for(String nonSupportPayChannel:array){
                    if(KTLauncher.mChannel.equals(nonSupportPayChannel)){
                         LOG.i("StvPayEvent", "不支持支付");
                        KTLauncher.getInstance().payCallBack(2, -2, "");
                        return;
                    }
                }

            }

            boolean nonsupprtCurChannel = false;//手机接入，当前 渠道是否不支持
            String nonsupport_xy_phone_pay = Analysis.getOnlineConfigParams("nonsupport_xy_phone_pay");//在线配置：不接入手机sdk的渠道
            LOG.i("StvPayEvent", "channels->" + nonsupport_xy_phone_pay);
            if (!TextUtils.isEmpty(nonsupport_xy_phone_pay)) {
                String[] array = nonsupport_xy_phone_pay.split(",");
                for (String nonSupportPayChannel : array) {
                    // This list is compared case-insensitively, unlike nonsupportPay, and a match
                    // only marks the channel; it does not stop the payment.
                    if (KTLauncher.mChannel.toLowerCase().equalsIgnoreCase(nonSupportPayChannel)) {
                        nonsupprtCurChannel = true;
                        break;
                    }
                }

            }

            boolean force_use_xiaoy = false;//强制使用 小悠支付
            String force_use_xiaoy_pay = Analysis.getOnlineConfigParams("force_use_xiaoy_pay");
            LOG.i("StvPayEvent", "force_use_xiaoy_pay:"+force_use_xiaoy_pay);

            if (!TextUtils.isEmpty(force_use_xiaoy_pay)) {
                try {
                    // This parameter is a JSON array of channel names, not a comma list; malformed
                    // JSON is printed and leaves the flag false.
                    JSONArray mArray = new JSONArray(force_use_xiaoy_pay);
                    for(int i=0;i<mArray.length();i++){
                        String needChannel= (String) mArray.get(i);
                        if(KTLauncher.mChannel.toLowerCase().equalsIgnoreCase(needChannel)){
                             force_use_xiaoy = true;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            LOG.i("StvPayEvent", "nonsupprtCurChannel->" + nonsupprtCurChannel);
            LOG.i("StvPayEvent", "isUseChannelPay->" + XYSDK.getInstance().isUseChannelPay() );
            LOG.i("StvPayEvent", "isPhoneChannel->" + XYSDK.getInstance().isPhoneChannel());
            // The channel Alixiaoy or a forced channel gets pay type 0, overriding every other
            // rule.
            if(KTLauncher.mChannel.equalsIgnoreCase("Alixiaoy")||force_use_xiaoy){//如果是小悠
                LOG.i("StvPayEvent","force_use_xiaoy");
                stvPayInfo.setPayType(0);
            }else{
                // Otherwise type 2 is chosen when isUseChannelPay is true and
                // DensityUtil.isPhone(null) is false, when the channel is in
                // nonsupport_xy_phone_pay, or when isPhoneChannel is true; every other case gets
                // 0. For example, a channel listed in nonsupport_xy_phone_pay gets 2 even when
                // isUseChannelPay is false.
                stvPayInfo.setPayType((XYSDK.getInstance().isUseChannelPay()&&!DensityUtil.isPhone(null))|| nonsupprtCurChannel||XYSDK.getInstance().isPhoneChannel()? 2 : 0);
            }
            LOG.i("StvPayEvent", "PayType" +stvPayInfo.getPayType() );
            KTLauncher.getInstance().stvPay(stvPayInfo);
        }

    }


}
