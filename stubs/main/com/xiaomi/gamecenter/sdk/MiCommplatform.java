// Stand-in for the Xiaomi game SDK (com.xiaomi.gamecenter.sdk, not served by any registry):
// sign-in answers success with a local account for this device; the billing service is not
// reachable here, so payment always answers unpaid (-18003).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MiCommplatform {
    private static MiCommplatform instance;

    private Context mContext;
    private MiAppInfo mAppInfo;

    protected MiCommplatform() {
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        MiCommplatform platform = getInstance();
        platform.mContext = context != null ? context.getApplicationContext() : null;
        platform.mAppInfo = appInfo;
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /** Answers code 0 with this device's account (fresh session id) on the main looper. */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        long uid = deviceUid(activity != null ? activity : mContext);
        final MiAccountInfo account = new MiAccountInfo(uid, UUID.randomUUID().toString(),
                "MiUser" + (uid % 100000));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.finishLoginProcess(0, account);
            }
        });
    }

    /** Always answers -18003 (not paid) on the main looper. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.finishPayProcess(-18003);
            }
        });
    }

    /** A stable positive number from ANDROID_ID, or from Build fields when that is missing. */
    private static long deviceUid(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.isEmpty()) {
            id = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        }
        UUID uuid = UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8));
        return (uuid.getMostSignificantBits() & Long.MAX_VALUE) % 10000000000L;
    }
}
