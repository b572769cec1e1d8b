/*
 * A handler that, on any message, reposts the login request's runnable after the request's check
 * time. It holds the request only through a weak reference, so it does not keep the request alive.
 */
package com.nordalia.sdk.plugin.helper;

import android.os.Handler;
import android.os.Message;

import com.nordalia.sdk.plugin.request.LoginNetRequest;
import com.nordalia.sdk.plugin.utils.LogUtil;

import java.lang.ref.WeakReference;

public class LooperHandler extends Handler{

    private WeakReference<LoginNetRequest> mWeakReference;
    public LooperHandler(LoginNetRequest loginNetRequest) {
        mWeakReference = new WeakReference<LoginNetRequest>(loginNetRequest);
    }

    public static final int WHAT = 123;


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d("handleMessage");
        // Once the request has been collected, nothing is posted and the repeating stops.
        if (mWeakReference.get() != null) {
            postDelayed(mWeakReference.get().getRunnable(), mWeakReference.get().getCheckTime());
        }

    }
}
