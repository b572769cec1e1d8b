/*
 * Demo host screen that starts the plugin launcher, exercises its login, logout and payment entry
 * points, and prints what the plugin reports back into one growing text view. On create it builds
 * a LaunchParameter that carries an Observable and the anonymous SDKInterface below. It sets up
 * the Analysis statistics library from that parameter and then calls KTLauncher.launch, which
 * keeps both objects for its later callbacks. The button handlers rely on launch having run first.
 * Most callbacks append to the shared StringBuilder and redraw the whole buffer, so the view shows
 * the full history.
 */
package com.nordalia.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.nordalia.sdk.plugin.moduler.bean.StvPayInfo;
import com.lordalia.pay.realize.LOG;
import com.nordalia.sdk.plugin.utils.Logger;
import com.lordalia.analysis.Analysis;
import com.lordalia.pay.virtual.XYSDK;
import com.lordalia.ysdk.bridge.LaunchParameter;
import com.lordalia.ysdk.bridge.SDKInterface;

import java.util.Map;
import java.util.Observable;

public class KTGroupActivity extends Activity {

    private TextView groupTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        // Looked up before init so that any callback arriving from launch finds a non-null view to
        // write to.
        groupTv = findViewById(R.id.groupTv);
        init();
    }

    private void init() {
        // The Object array order matters: KTLauncher.setOthers reads index 0 as the event
        // Observable and index 1 as the SDKInterface, and it ignores arrays with fewer than two
        // entries. Both fields are initialised at their declarations, which run before onCreate,
        // so neither is null here.
        LaunchParameter pa = new LaunchParameter(KTGroupActivity.this,
                1006, "test", "putao",
                true, new Object[]{observable, sdkInterface});
        // The launcher hands this loader to ResourceUtils.injectResource during initLauncher.
        pa.setClassLoader(KTGroupActivity.this.getClassLoader());
        // Analysis is configured before launch, using the app id and channel read back from the
        // same parameter object.
        initOnlineConfig(pa);
        KTLauncher.launch(pa);
    }

    /**
     * Shows the plugin login screen, or only logs if launch has not yet created the launcher
     * instance.
     */
    public void login(View view) {
        KTLauncher.userLogin();
    }

    /**
     * Type 1 opens the confirmation dialog whose positive button calls userLogoutFromServer; this
     * needs getInstance to be non-null, that is, launch must have run.
     */
    public void logout(View view) {
        // 1: 注销登录
        KTLauncher.getInstance().onShowExit(1);
    }

    public void pay(View view) {
        StvPayInfo stvPayInfo = new StvPayInfo();
        stvPayInfo.setDetail("测试支付");
        Logger.i(" payTest stvpayinfo:" + stvPayInfo.getDetail());
        // Both ids come from separate currentTimeMillis calls, so they can differ by a
        // millisecond.
        String goodsId = String.valueOf(System.currentTimeMillis());
        String orderId = String.valueOf(System.currentTimeMillis());
        double orderAmount = 0.1;
        double discountAmount = 0;
        double cashFee = 0.1;
        toPay(goodsId, orderId, orderAmount, cashFee, discountAmount);
    }

    /**
     * payType 2 makes stvPay route through backupOrderCode into XYSDK.pay. The outcome comes back
     * asynchronously through sdkInterface.payCallBack, not as a return value.
     */
    private void toPay(String goodsId, String orderId, double orderAmount, double cashFee, double discountAmount) {
        StvPayInfo stvPayInfo = new StvPayInfo();
        stvPayInfo.setOrderId(orderId);
        stvPayInfo.setGoodsId(goodsId);
        stvPayInfo.setTotalFee(orderAmount);
        stvPayInfo.setNotifyUrl("http://www.baidu.com");
        stvPayInfo.setBody("测试下单支付项");

        //商品简介
        stvPayInfo.setDetail("测试下单支付项");
        // mAppId was set by launch from the parameter, 1006 in this activity, so attach carries
        // "1006".
        stvPayInfo.setAttach(String.valueOf(KTLauncher.mAppId));
        stvPayInfo.setCpName("示例厂商");
        stvPayInfo.setTvOrPhone("TV");
        // 2: 全渠道的虚拟支付
        stvPayInfo.setPayType(2);
        stvPayInfo.setCashFee(cashFee);
        stvPayInfo.setDiscountFee(discountAmount);

        KTLauncher.getInstance().stvPay(stvPayInfo);
    }

    private void initOnlineConfig(LaunchParameter pa) {

        Analysis.setAppID(String.valueOf(pa.getAppId()));
        Analysis.setChannel(pa.getChannel());
        //注意设置为  false
        Analysis.setExceptionAnalysis(false);
        Analysis.init(pa.getActivity());
        Analysis.setDebug(true);
    }


    /**
     * Handed to the launcher as the event observable through the others array.
     */
    private Observable observable = new Observable();
    /**
     * Shared log buffer for every callback; it is never cleared, so the text view shows all events
     * since the activity was created.
     */
    StringBuilder sb = new StringBuilder();
    public SDKInterface sdkInterface = new SDKInterface() {
        public Observable getEventObservable() {
            return null;
        }

        @Override
        public void loginCompleted(int loginType, String userName, String accessToken,
                                   String phone, int vMacNum, int uuidInt) {
            LOG.e("SDK", "=====login======" + loginType
                    + " phone：" + phone + " vMacNum：" + vMacNum + " uuidInt：" + uuidInt);
            sb.append("login: ").append(userName).append("----").append(accessToken).append("\n");
            groupTv.setText(sb);
        }

        public void loginFailed(int code, String msg) {
            sb.append("loginFailed: ").append(code).append(msg);
            groupTv.setText(sb);
        }


        @Override
        public void thirdLogin(int fastLogin, String accessToken, int vMacNum, int uuidInt, int userType,
                               String userName, String userNickName) {
            LOG.i("thirdLoginGame:", "fastLogin:" + fastLogin + " vMacNum:" + vMacNum + " uuidInt:" + uuidInt
                    + " userType:" + userType + " userName:" + userName);

            sb.append("fastLogin:").append(fastLogin).append(" accessToken:").append(accessToken)
                    .append(" vMacNum:").append(vMacNum).append(" uuidInt:").append(uuidInt).append(" userType:")
                    .append(userType).append(" userName:").append(userName).append("\n");
            groupTv.setText(sb);
        }

        // map.toString() is called directly, so a null map would throw here.
        @Override
        public void onEventValue(String key, String value, Map<String, String> map, int du) {
            sb.append("EventValue: key:").append(key).append(" value:").append(value)
                    .append(" map:").append(map.toString()).append(" du:").append(du).append("\n");
            groupTv.setText(sb);
        }

        // After the host logs out it immediately reopens the plugin login screen, so the user is
        // prompted to sign in again.
        @Override
        public void logoutSuccess() {
            LOG.i("宿主注销登录", "success");
            sb.append("宿主注销登录: success").append("\n");
            groupTv.setText(sb);
            KTLauncher.userLogin();
        }

        public void logoutFailed() {
            LOG.i("宿主注销登录", "failed");
            sb.append("宿主注销登录: failed").append("\n");
            groupTv.setText(sb);
        }


        // From the virtual pay flow payType is 2 and status is 0, -1 or -2, mapped in
        // KTLauncher.onPayResult from XYSDK codes 10, 11 and 12.
        @Override
        public void payCallBack(int payType, int status, String message) {
            sb.append("支付状态: payType:").append(payType).append(" status:")
                    .append(status).append(" message:").append(message).append("\n");
            groupTv.setText(sb);
        }

        @Override
        public void onExit() {

        }

        @Override
        public void thirdLoginComplete(boolean isSuccess) {
            sb.append("登陆状态: ").append(isSuccess).append("\n");
            groupTv.setText(sb);
        }

        public void logout() {

        }

        public void onPluginMessage(String s) {
            sb.append("插件消息: ").append(s).append("\n");
            groupTv.setText(sb);
        }
    };

    /**
     * Results are forwarded to XYSDK so that pay or login screens it started can finish their
     * flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.i("########", "onActivityResult->requestCode:" + requestCode + " resultCode:" + resultCode);
        XYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
