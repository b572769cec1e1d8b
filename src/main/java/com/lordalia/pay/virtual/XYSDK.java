package com.lordalia.pay.virtual;

import android.app.Activity;
import android.content.Intent;

import com.lordalia.pay.realize.LOG;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The pay/user virtual layer: loads the channel's user and pay classes named in the assets file
 * CONFIG_FILE and hands calls on to them; their results reach the listener.
 */
public class XYSDK {

    public static final String CONFIG_FILE = "xysdk.properties";
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;
    private static final String TAG = "XYSDK";

    private static XYSDK instance;

    private IXYSDKListener listener;
    private SDKParams sdkParams = new SDKParams(new Properties());
    private IUser user;
    private IPay pay;

    public static XYSDK getInstance() {
        if (instance == null) {
            instance = new XYSDK();
        }
        return instance;
    }

    public IXYSDKListener getListener() {
        return listener;
    }

    public void setSDKListener(IXYSDKListener listener) {
        this.listener = listener;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * Reads the channel's settings and creates its user and pay classes with the activity; the
     * listener hears INIT_SUCCESS, or INIT_FAIL with the reason.
     */
    public void init(Activity activity) {
        Properties properties = new Properties();
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            sdkParams = new SDKParams(properties);
            user = (IUser) create(properties.getProperty("user_class"), activity);
            pay = (IPay) create(properties.getProperty("pay_class"), activity);
        } catch (Exception e) {
            LOG.e(TAG, "init failed: " + e);
            if (listener != null) {
                listener.onInitResult(INIT_FAIL, String.valueOf(e));
            }
            return;
        }
        if (listener != null) {
            listener.onInitResult(INIT_SUCCESS, "init success");
        }
    }

    private Object create(String className, Activity activity) throws Exception {
        if (className == null || className.isEmpty()) {
            return null;
        }
        return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
    }

    public void pay(PayParams payParams) {
        if (pay == null) {
            LOG.e(TAG, "pay: no pay class for this channel");
            return;
        }
        pay.pay(payParams);
    }

    /**
     * Whether the channel pays itself (a pay class is loaded).
     */
    public boolean isUseChannelPay() {
        return pay != null;
    }

    public boolean isPhoneChannel() {
        return Boolean.parseBoolean(sdkParams.getString("phone_channel"));
    }

    // This channel's classes have no lifecycle calls: these only log.
    public void onCreate() {
        LOG.i(TAG, "onCreate");
    }

    public void onStart() {
        LOG.i(TAG, "onStart");
    }

    public void onResume() {
        LOG.i(TAG, "onResume");
    }

    public void onPause() {
        LOG.i(TAG, "onPause");
    }

    public void onStop() {
        LOG.i(TAG, "onStop");
    }

    public void onDestroy() {
        LOG.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
    }
}
