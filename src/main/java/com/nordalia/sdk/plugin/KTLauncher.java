/*
 * Plugin-side entry point that the host drives first through launch and then through the
 * PluginInterface lifecycle calls. launch stores the activity, app id, channel and class loader in
 * static fields and creates the instance on its first call. It then takes the host's Observable
 * and SDKInterface from the extra-argument array, injects resources and registers an XYSDK
 * listener before initialising XYSDK. Requests flow into XYSDK (payments, lifecycle), and results
 * flow back through that listener into the host's SDKInterface (payCallBack, logoutSuccess). Most
 * members go through getInstance or the static fields, so they depend on launch having run;
 * releaseSDK clears the instance and ends the process.
 */
package com.nordalia.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.nordalia.sdk.plugin.helper.PlugController;
import com.nordalia.sdk.plugin.moduler.ThirdLogin;
import com.nordalia.sdk.plugin.moduler.base.BaseApplication;
import com.nordalia.sdk.plugin.moduler.bean.GameAccount;
import com.nordalia.sdk.plugin.moduler.bean.StvPayInfo;
import com.nordalia.sdk.plugin.moduler.code.ObservableUtils;
import com.nordalia.sdk.plugin.moduler.code.ResourceUtils;
import com.nordalia.sdk.plugin.moduler.dialog.MyAlertDialog;
import com.nordalia.sdk.plugin.moduler.net.UserLogoutObservable;
import com.nordalia.sdk.plugin.utils.DensityUtil;
import com.nordalia.sdk.plugin.utils.GsonUtil;
import com.nordalia.sdk.plugin.utils.StringUtils;
import com.nordalia.sdk.plugin.utils.Utils;
import com.lordalia.pay.virtual.IXYSDKListener;
import com.lordalia.pay.virtual.PayParams;
import com.lordalia.pay.virtual.XYSDK;
import com.lordalia.pay.realize.LOG;
import com.lordalia.ysdk.bridge.LaunchParameter;
import com.lordalia.ysdk.bridge.PluginInterface;
import com.lordalia.ysdk.bridge.SDKInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class KTLauncher implements PluginInterface {

    public static int boundType = 0;
    public static final String TAG = "KTLauncher";
    /**
     * Written by launch; the demo host copies it into the order's attach field.
     */
    public static int mAppId;
    public static String mChannel;
    private static ClassLoader mClassLoader;
    /**
     * Static so static helpers such as userLogin and userLogoutFromServer can reach it; replaced
     * by each launch and by setActivity.
     */
    private static Activity mActivity;
    /**
     * Created once by launch and reused by later launches, which still refresh the static fields
     * and rerun initLauncher.
     */
    private static KTLauncher instance;
    /**
     * Assigned only in setOthers; stays null when the host passes fewer than two extra arguments
     * or a wrong type at index 1.
     */
    private SDKInterface sdkInterface;
    private MyAlertDialog alertDialog;


    /**
     * Returns null before the first launch and after releaseSDK.
     */
    public static KTLauncher getInstance() {
        return instance;
    }

    /**
     * SDK插件入口：保存启动参数，注入资源并初始化虚拟层
     *
     * @param parameter 启动参数
     * @return 当前插件
     */
    public static KTLauncher launch(LaunchParameter parameter) {
        // The static fields are filled first because initVirtual reads mActivity when it
        // initialises XYSDK.
        mActivity = parameter.getActivity();
        mAppId = parameter.getAppId();
        mChannel = parameter.getChannel();
        mClassLoader = parameter.getClassLoader();
        if (instance == null) {
            instance = new KTLauncher();
        }
        // The instance must already exist, because setOthers writes into instance.sdkInterface.
        setOthers(parameter.getOthers());
        instance.initLauncher(mActivity, mAppId, mChannel, parameter.getClassLoader());
        return instance;
    }

    /**
     * Later dialogs and the login screen use this activity, but XYSDK keeps whatever activity it
     * was initialised with in launch.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void initLauncher(Activity activity, int appId, String channel, ClassLoader classLoader) {

        // The application is registered before resources are injected, and initVirtual runs only
        // after injection completes.
        BaseApplication.setApplication(activity.getApplication());

        LOG.i("开始注入资源", "start");
        ResourceUtils.getInstance().injectResource(activity, classLoader);
        LOG.i("开始注入资源", "end");
        initVirtual();
    }

    public static ClassLoader getClassLoader() {
        return mClassLoader;
    }

    /**
     * The listener is set before init so that results raised during init are delivered. Any
     * Throwable is caught and only logged, so a failing virtual layer does not abort launch.
     */
    private void initVirtual() {

        try {
            LOG.i("初始化虚拟层", "start");
            XYSDK.getInstance().setSDKListener(new IXYSDKListener() {

                public void onInitResult(int code, String msg) {
                    Log.d("XYSDK", "init result.code:" + code + ";msg:" + msg);
                    switch (code) {
                        default:
                            return;
                    }
                }

                public void onLoginResult(int code, String data) {
                    LOG.i("onLoginResult", "code->" + code + " data->" + data);
                    switch (code) {
                        case 4:
                            if (!StringUtils.isEmpty(data)) {
                                ThirdLogin thirdLogin = GsonUtil.parseJsonToBean(data, ThirdLogin.class);
                            }
                            break;
                        default:
                            break;
                    }
                }

                public void onPayResult(int code, String msg) {
                    Log.d("XYSDK", "pay result. code:" + code + ";msg:" + msg);
                    // Maps XYSDK pay codes to host statuses with payType fixed at 2: 10 gives
                    // status 0 with the SDK message, 11 gives -1 and 12 gives -2, both with an
                    // empty message, and other codes are dropped. For example, onPayResult(11,
                    // "x") reaches the host as payCallBack(2, -1, "").
                    switch (code) {
                        case 10:
                            payCallBack(2, 0, msg);
                            break;
                        case 11:
                            payCallBack(2, -1, "");
                            break;
                        case 12:
                            payCallBack(2, -2, "");
                            break;
                        default:
                            break;
                    }
                }

                public void onSwitchAccount(int code, String msg) {
                }

                public void onLogout(int code, String data) {
                    LOG.i(TAG, "onLogout->code:" + code + " message:" + data);
                    // Code 8 runs the same logout path as the user's confirm button, code 14 ends
                    // this process at once without calling the host's onExit, and other codes are
                    // only logged.
                    switch (code) {
                        case 8:
                            //调用宿主的注销登录
                            userLogoutFromServer();
                            break;
                        case 14:
                            LOG.i(TAG, "System.exit");
                            android.os.Process.killProcess(android.os.Process.myPid());
                            break;
                        default:
                            break;
                    }
                }

            });
            XYSDK.getInstance().init(mActivity);
            XYSDK.getInstance().onCreate();
            LOG.i("初始化虚拟层", "end");


        } catch (Throwable e) {
            LOG.i("初始化虚拟层", "error:" + e.getMessage());
        }
    }


    /**
     * 统一的是否退出提示框
     *
     * @param type 0 退出应用    1退出当前登录用户
     */
    public void onShowExit(final int type) {
        // The dialog is shown only when an activity exists and is not finishing and no dialog from
        // this launcher is already showing, so repeated calls do not stack dialogs. The log lines
        // below repeat these checks one by one.
        boolean hasShow = false;
        if (mActivity != null && !mActivity.isFinishing() && (alertDialog == null || !alertDialog.isShowing())) {
            hasShow = true;
        }
        LOG.i("onShowExit mActivity != null", String.valueOf(mActivity != null));
        LOG.i("onShowExit !mActivity.isFinishing()", String.valueOf(mActivity != null && !mActivity.isFinishing()));
        LOG.i("onShowExit alertDialog", String.valueOf((alertDialog == null || !alertDialog.isShowing())));
        LOG.i("onShowExit canShow", String.valueOf(hasShow));
        LOG.i("onShowExit showExit type", String.valueOf(type));

        if (hasShow) {
            // Any type other than 0 or 1 shows nothing.
            if (type == 0) {
                alertDialog = MyAlertDialog.getInstance(mActivity);
                alertDialog.setAlertMes("您确认要退出应用吗？");
                alertDialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host is notified through onExit before System.exit ends the process.
                        onExit();
                        System.exit(0);
                    }
                });
                alertDialog.show();
            } else if (type == 1) {
                alertDialog = MyAlertDialog.getInstance(mActivity);
                alertDialog.setAlertMes("您确认要注销登录吗？");
                alertDialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout runs first; the dialog is dismissed afterwards.
                        userLogoutFromServer();
                        alertDialog.cancel();
                    }
                });
                alertDialog.show();
            }
        }
    }


    public void showLoginWeichat(View rootView) {
        if (rootView == null) {
            rootView = mActivity.getWindow().getDecorView();
        }
    }

    //调用第三方登录
    public void callThirdLoginByGame(String account, String accessToken) {
        // The login report below is outside the try, so its exceptions reach the caller, while a
        // failure in thirdLoginComplete is only printed.
        LOG.e("callThirdLoginByGame", "account:" + account);
        KTLauncher.getInstance().getSdkInterface().loginCompleted(3, "游戏三方登录", accessToken, "", 2091, 1);

        try {
            LOG.i("第三方登录上传信息到服务器回调", String.valueOf(true));
            sdkInterface.thirdLoginComplete(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置其他参数：从中获取观察者和宿主的SDKInterface
     *
     * @param others 0 观察者  1 SDKInterface
     */
    private static void setOthers(Object[] others) {
        // Index 0 is cast to Observable and index 1 to SDKInterface. A wrong type at index 0
        // throws into the outer catch, so index 1 is never read. A wrong type at index 1 is caught
        // by the inner handler and leaves sdkInterface unchanged.
        try {
            if (others == null || others.length < 2) {
                return;
            }
            ObservableUtils.getInstance().setEventObservable(null, (Observable) others[0]);

            try {
                instance.sdkInterface = (SDKInterface) others[1];
            } catch (Throwable e) {
                LOG.i("SDKInterface 异常", e.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LOG.i("setOthers", "获取其他参数异常");
        }
    }


    /**
     * @param stvPayInfo 支付信息参数类
     *                   支付的统一方法
     */
    public void stvPay(StvPayInfo stvPayInfo) {
        LOG.i("stvPay", "start");
        // payType 0 and 2 both build the order in backupOrderCode. Type 1 reports status 0 to the
        // host at once without any payment, for example payCallBack(1, 0, "三方支付"). Other types are
        // ignored silently.
        if (stvPayInfo == null) {
            LOG.i("stvPay", "支付信息为空");
            return;
        } else {
            if (stvPayInfo.getPayType() == 0) {
                //小Y支付
                LOG.i("stvPay:", "小Y支付");
                backupOrderCode(stvPayInfo);

            } else if (stvPayInfo.getPayType() == 1) {
                //第三方支付
                LOG.i("stvPay:", "三方支付");
                payCallBack(stvPayInfo.getPayType(), 0, "三方支付");
            } else if (stvPayInfo.getPayType() == 2) {
                //全渠道的支付
                backupOrderCode(stvPayInfo);
            }
        }
    }

    /**
     * 组装订单参数，虚拟支付时调用XYSDK发起支付
     *
     * @param stvPayInfo 支付信息参数类
     */
    private void backupOrderCode(StvPayInfo stvPayInfo) {
        // The map is only logged; XYSDK is called only for payType 2, so a payType 0 order ends
        // after the log line.
        Map<String, String> params = new HashMap<>();
        params.put("longOrderNo", stvPayInfo.getOrderId());
        // The long and short order numbers are both the caller's order id.
        params.put("shortOrderNo", stvPayInfo.getOrderId());
        params.put("appNo", "APP00001003");//业务渠道号
        params.put("channel", mChannel);//业务渠道号
        //终端用户
        params.put("loginUserName", "测试");
        //终端类型（Phone or TV）
        params.put("tvOrPhone", DensityUtil.isPhone(null) ? "Phone" : "TV");
        //透传参数
        params.put("attach", stvPayInfo.getAttach());

        //设置游戏角色信息
        GameAccount account = GameAccount.getAccountInfo();
        // When an account exists the map gets fixed role values, while PayParams below takes the
        // role from the account itself.
        if (account != null) {
            params.put("playerName", "超级玩家");//游戏角色名称

            params.put("playerId", "123456");//游戏角色ID
            params.put("serverId", "127.0.0.1");//游戏区服ID
            LOG.i("KTLauncher", "设置角色信息");

        }

        LOG.i("backupOrderCode", "params->" + params);

        if (stvPayInfo.getPayType() == 2) {
            PayParams payParams = new PayParams();
            //虚拟支付订单号直接使用长订单号
            payParams.setOrderId(params.get("longOrderNo"));
            // The cast truncates toward zero before formatting, so 9.99 becomes "9" and 0.1
            // becomes "0".
            payParams.setPrice(String.valueOf((int) stvPayInfo.getTotalFee()));
            // The detail text is passed with a limit of 32 for both description and name, and the
            // goods id with a limit of 20.
            payParams.setProductDesc(Utils.getlimitString(stvPayInfo.getDetail(), 32));
            payParams.setProductName(Utils.getlimitString(stvPayInfo.getDetail(), 32));
            payParams.setProductId(Utils.getlimitString(stvPayInfo.getGoodsId(), 20));
            if (account != null) {
                payParams.setRoleId(account.getRoleId());
                payParams.setRoleName(account.getRoleName());
                payParams.setServerId(account.getServerId());
                // The server name is the server id converted to a string.
                payParams.setServerName(String.valueOf(account.getServerId()));
            } else {
                LOG.i("KTLauncher", "支付的角色信息为空");
            }


            LOG.i("backupOrderCode params", GsonUtil.bean2Json(payParams));
            XYSDK.getInstance().pay(payParams);
        }
    }

    /**
     * Exceptions thrown by the host are swallowed so that the exit sequence in onShowExit
     * continues.
     */
    public void onExit() {
        try {
            if (getSdkInterface() != null)
                getSdkInterface().onExit();
        } catch (Throwable e) {

        }
    }


    /**
     * 当用户在服务器上注销账号时调用此函数
     */
    public static void userLogoutFromServer() {
        LOG.i("KTLauncher","userLogoutFromServer");
        // The stored login is cleared and the logout observers told before the host hears of it.
        if (mActivity != null) {
            PlugController.getInstance().exitLogin(mActivity.getApplication());
        }
        UserLogoutObservable.getInstance().notifyUserLogout();
        // The host is told only once launch has run and it passed an SDKInterface.
        if (KTLauncher.getInstance() !=null && KTLauncher.getInstance().sdkInterface !=null){
            KTLauncher.getInstance().sdkInterface.logoutSuccess();
        }
    }

    /**
     * Host exceptions are printed and not rethrown, so the pay-result listener keeps working. The
     * block below only logs for payType 0 with status 0.
     */
    public void payCallBack(int payType, int status, String message) {
        LOG.i("payCallBack", "payType=" + payType + " status:" + status + " message:" + message);
        try {
            if (sdkInterface != null)
                sdkInterface.payCallBack(payType, status, message);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (payType == 0 && status == 0) {
            {
                LOG.i("payCallBack", "payType=" + payType + " status:" + status
                        + " message: 开始更新用户数据");
            }
        }
    }

    /**
     * 启动扫描二维码
     *
     * @param strings 0 当前url地址
     *                1 当前用户名
     *                2 唯一ID
     *                3 siformaton 信息（json串）
     */
    @Override
    public void startScanner(String... strings) {

    }

    /**
     * 第三方支付完成回调
     *
     * @param orderId
     * @param payRespXml
     * @param success
     */
    @Override
    public void thirdPayComplete(String orderId, String payRespXml, boolean success) {

    }

    /**
     * 设置是否是TV版来获取返回
     *
     * @param isTvOpt
     */
    @Override
    public void setIsTvOpt(boolean isTvOpt) {
        LOG.i("setIsTvOpt:", String.valueOf(isTvOpt));
    }

    /**
     * 这个页面的可见
     */
    @Override
    public void onResume(Context context) {
        // Each lifecycle callback ignores its context and forwards to the matching XYSDK method.
        LOG.i(TAG, "onResume");
        XYSDK.getInstance().onResume();
    }

    /**
     * 这个页面的不可见
     */
    @Override
    public void onPause(Context context) {
        LOG.i(TAG, "onPause");
        XYSDK.getInstance().onPause();
    }

    /**
     * 这个页面的可见
     */
    @Override
    public void onStart(Context context) {
        LOG.i(TAG, "onStart");
        XYSDK.getInstance().onStart();
    }

    /**
     * 这个页面的不可见
     */
    @Override
    public void onStop(Context context) {
        LOG.i(TAG, "onStop");
        XYSDK.getInstance().onStop();
    }

    /**
     * 这个插件需要被销毁
     */
    @Override
    public void onDestroy(Context context) {
        LOG.i(TAG, "onDestroy");
        XYSDK.getInstance().onDestroy();
    }

    /**
     * 杀死节点之前
     */
    @Override
    public void onKillProcess(Context context) {

    }

    /**
     * 页面信息回传(需要调用父节点的方法来传递Plugin)
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 展示登录界面
     */
    public static void userLogin() {
        // Uses the static mActivity, so it opens the screen on whichever activity the last launch
        // or setActivity stored.
        LOG.i("userLogin", "userLogin()");
        if (KTLauncher.getInstance() != null) {
            PlugController.getInstance().showLoginActivity(mActivity);
        } else {
            LOG.i("userLogin", "还未初始化完成");
        }

    }

    public void test(String data) {
        LOG.i("plugin 收到信息", data);
    }

    public SDKInterface getSdkInterface() {
        return sdkInterface;
    }

    public Activity getContext() {
        return mActivity;
    }

    //统一的调用宿主的第三方登陆
    public void thirdLogin() {
        // Sends fixed values to the host; it does nothing when no SDKInterface was supplied.
        LOG.i("thirdLogin", "第三方登录");
        try {
            if (sdkInterface != null) {
                sdkInterface.thirdLogin(1, "545445646545646", 1, 1006, 1, "测试", "测试1");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Static so callers need no instance. It does nothing when the launcher or the host interface
     * is missing, and host exceptions are logged rather than rethrown.
     */
    public static void onEventValue(String eventId, String tag, Map<String, String> params, int du) {
        try {
            LOG.i("onEventValue", "统计开始");
            KTLauncher launcher = getInstance();
            if (launcher != null && launcher.getSdkInterface() != null) {
                launcher.getSdkInterface().onEventValue(eventId, tag, params, du);
            }
            LOG.i("onEventValue", "统计结束");
        } catch (Throwable e) {
            LOG.i("onEventValue:", "调用统计异常：" + e.getMessage());
        }
    }

    public static void releaseSDK() {
        // The instance is cleared and the logout observers are unregistered before the runtime
        // exits.
        instance = null;
        UserLogoutObservable.getInstance().unregisterAll();
        Runtime.getRuntime().exit(0);
        LOG.i("wj","releaseSDK");
    }
}
