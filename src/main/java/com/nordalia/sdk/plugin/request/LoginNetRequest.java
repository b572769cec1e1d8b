/*
 * Runs two login flows over NetRequest: QR-code login and phone-code login. requestQrCode fetches
 * a QR URL, hands it to the caller, and starts a timer that fetches a fresh code shortly before
 * the old one expires. checkScanQRCodeStatus posts mRunnable on a LooperHandler, and each run
 * sends one scan-status check. For phone login, getCode asks for an SMS code and starts a 60 s
 * countdown on the button, then phoneNumberLogin sends the credentials. Both flows report through
 * one shared ILoginCallback via LoginStringCallback, and destroyLoopHandler stops polling and
 * cancels both timers.
 */
package com.nordalia.sdk.plugin.request;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nordalia.sdk.plugin.bean.BaseEntity;
import com.nordalia.sdk.plugin.bean.UserData;
import com.nordalia.sdk.plugin.callback.ILoginCallback;
import com.nordalia.sdk.plugin.callback.IQrCodeCallback;
import com.nordalia.sdk.plugin.helper.LooperHandler;
import com.nordalia.sdk.plugin.utils.LogUtil;
import com.nordalia.sdk.plugin.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNetRequest {
    private LooperHandler mLooperHandler;
    //获取二维码
    private IQrCodeCallback mIQrCodeCallback;
    /**
     * Starts at 60 s. Each successful fetch that carries expireSconds replaces it, and the value
     * carries over to later fetches.
     */
    private long mExpireSconds = 60;//二维码过期时间
    /**
     * Type tag for the QR flow (0). LoginStringCallback and CountDownTimers compare against it,
     * just as they do against mCodeType (1) for the phone flow.
     */
    private int mQrCodeType = 0;
    /**
     * Shared by QR polling and phone login. Whichever method set it last receives the results of
     * both flows.
     */
    private ILoginCallback mLoginCallback;



    public void requestQrCode(IQrCodeCallback iQrCodeCallback) {
        // The stored callback is reused when the refresh timer fetches a new code, so every later
        // QR URL goes to this same callback.
        this.mIQrCodeCallback = iQrCodeCallback;
        NetRequest.getQRCode(mGetQrCodeUrlCallback);
    }


    private StringCallback mGetQrCodeUrlCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.d("onError ::: " + call.toString());
            if (mIQrCodeCallback != null)
                mIQrCodeCallback.getQrCodeUrlFail();

        }

        @Override
        public void onResponse(String response, int id) {
            // An empty response reports neither success nor failure.
            if (!TextUtils.isEmpty(response)) {
                LogUtil.d("onResponse ::: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when "code" is missing, which lands in the catch
                    // below and reports failure.
                    if (jsonObject != null && jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null && !data.isNull("wxLoginQrUrl")) {
                            String url = data.getString("wxLoginQrUrl");
                            if (!TextUtils.isEmpty(url)) {
                                if (mIQrCodeCallback != null)
                                    mIQrCodeCallback.getQrCodeUrlSucess(url);
                                // When the server omits expireSconds, the value from the previous
                                // fetch or the default is kept.
                                if (!data.isNull("expireSconds")) {
                                    mExpireSconds = data.getLong("expireSconds");
                                }
                                // 5 seconds or less falls back to 60, so the timer length below
                                // stays positive.
                                if (mExpireSconds <= 5) {
                                    mExpireSconds = 60;
                                }
                                // Ends 5 s before expiry to fetch a new code in time, e.g. 60 s
                                // gives 55,000 ms. A timer still running from an earlier code is
                                // cancelled, so only one refreshes the code.
                                destoryCountDownTimer();
                                mCountDownTimers = new CountDownTimers(mQrCodeType,(mExpireSconds - 5) * 1000, 1000, null);
                                mCountDownTimers.start();
                                // Returning here skips the failure callback below.
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on a non-200 code, a missing or empty URL, or malformed JSON.
                if (mIQrCodeCallback != null)
                    mIQrCodeCallback.getQrCodeUrlFail();
            }
        }
    };
    private CountDownTimers mCountDownTimers;

    /**
     * Polling delay in ms. It defaults to 3 s and is replaced by checkScanQRCodeStatus.
     */
    private long mCheckTime = 3000;

    /**
     * Each run sends one status check, then message LooperHandler.WHAT to mLooperHandler.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("runnable start");
            // Each check gets a new callback tagged with the QR type, so a failed poll reports an
            // empty message.
            NetRequest.checkScanQRCodeStatus(new LoginStringCallback(LoginNetRequest.this.mQrCodeType));
            mLooperHandler.sendEmptyMessage(LooperHandler.WHAT);
        }
    };


    /**
     * 轮寻状态
     *
     * @param time
     * @param iLoginCallback
     */
    public void checkScanQRCodeStatus(final long time, ILoginCallback iLoginCallback) {
        mLoginCallback = iLoginCallback;
        mCheckTime = time;
        // The handler is created once and reused until destroyLoopHandler clears it.
        if (mLooperHandler == null)
            mLooperHandler = new LooperHandler(LoginNetRequest.this);
        // The first status check runs after time ms.
        mLooperHandler.postDelayed(mRunnable, time);
    }


    /**
     * LooperHandler is built with this instance, so these getters expose the runnable and polling
     * interval to it.
     */
    public Runnable getRunnable() {
        return mRunnable;
    }

    public long getCheckTime() {
        return mCheckTime;
    }

    /**
     * Parses a login response as BaseEntity<UserData> and reports it to mLoginCallback. Its type
     * decides the failure text: QR polls pass "", while phone login passes the server message or a
     * generic retry text.
     */
    private class LoginStringCallback extends StringCallback {
        private int type = 0;

        public LoginStringCallback(int type) {
            this.type = type;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.d("onError ::: " + e.getMessage());
             if(mLoginCallback != null)
                mLoginCallback.onLoginFail(type == mQrCodeType ? ""  : "登录失败，请重试");
        }

        @Override
        public void onResponse(String response, int id) {
            if (!TextUtils.isEmpty(response)) {
                Log.d("LoginLayoutActivity","onResponse ::: " + response);
                try {
                    Gson gson = new Gson();
                    // A TypeToken keeps the generic UserData type so Gson can fill getData().
                    Type type = new TypeToken<BaseEntity<UserData>>() {}.getType();
                    BaseEntity<UserData> userEntity = gson.fromJson(response, type);
                    // Any other code reports the server's message (phone login).
                    if (userEntity != null) {
                        // Success needs code 200, a registered callback and non-null data.
                        // Anything else goes to the else branch.
                        if (userEntity.getCode() == 200 && mLoginCallback != null && userEntity.getData() != null) {
                            mLoginCallback.onLoginSuccess(userEntity.getData());
                            //二维码登录成功后停止轮询
                            if(this.type == mQrCodeType) {
                                // Stopping also cancels both timers, so the QR refresh ends as
                                // well.
                                destroyLoopHandler();
                            }
                            return;
                        } else {
                           if(mLoginCallback != null) mLoginCallback.onLoginFail(this.type == mQrCodeType ? "" : userEntity.getMsg());
                            return;
                        }

                    }

                } catch (Exception e) {
                    // Any exception, including bad JSON, falls through to the generic failure
                    // below. A null parse result ends up there too.
                    e.printStackTrace();
                }
                if(mLoginCallback != null)
                    mLoginCallback.onLoginFail(type == mQrCodeType ? ""  :"登录失败，请重试");
            }

        }
    }



    /**
     * The code TextView acts as the get-code button, and GetCodeStringCallback drives its
     * countdown and enabled state.
     */
    public void getCode(final String phone,final TextView code){
        NetRequest.getPhoneCode(phone,new GetCodeStringCallback(code));
    }

    private CountDownTimers mCodeTimer = null;
    private int mCodeType = 1;
    //登录
    public void phoneNumberLogin(String phone, String phoneCode, ILoginCallback iLoginCallback) {
        // A null callback keeps the one registered earlier.
        if(iLoginCallback != null){
            mLoginCallback = iLoginCallback;
        }
        // Tagged with mCodeType, so a failed login passes the server's message to the callback.
        NetRequest.phoneLogin(phone,phoneCode,new LoginStringCallback(mCodeType));
    }

    /**
     * Removing the runnable and WHAT messages stops the polling loop.
     * removeCallbacksAndMessages(null) also clears anything else queued on the handler.
     */
    private void stopLoopHandler(){
        if(mLooperHandler != null) {
            mLooperHandler.removeMessages(LooperHandler.WHAT);
            mLooperHandler.removeCallbacks(mRunnable);
            mLooperHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 删除定时器倒数
     */
    private void destoryCountDownTimer(){
        if(mCountDownTimers != null){
            mCountDownTimers.cancel();
            mCountDownTimers = null;
        }
    }

    /**
     * 删除手机验证码倒计时限制
     */
    private void destoryCodeDownTimer(){
        if(mCodeTimer != null){
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
    }

    /**
     * Tears down both flows: stops polling, drops the runnable and handler, and cancels the
     * phone-code countdown and the QR refresh timer.
     */
    public void destroyLoopHandler(){
        stopLoopHandler();
        mRunnable = null;
        mLooperHandler = null;
        destoryCodeDownTimer();
        destoryCountDownTimer();
    }

    /**
     * One timer class serves both flows, and type selects what onTick and onFinish do. QR timers
     * have no TextView, so they show nothing while counting.
     */
    private class CountDownTimers extends CountDownTimer {
        private int type = 0;
        private TextView code;
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimers(int type,long millisInFuture, long countDownInterval,TextView code) {
            super(millisInFuture, countDownInterval);
            this.type = type;
            this.code = code;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("millisUntilFinished ::: "+ millisUntilFinished);
            // Only the phone-code timer updates text. For example, 42,300 ms left shows 42,
            // because integer division drops the remainder.
            if(this.type == mCodeType){
                if(this.code != null){
                    this.code.setText("还剩"+millisUntilFinished / 1000 + "秒");
                }
            }
        }

        @Override
        public void onFinish() {
            // A new fetch goes through the same callback, which starts another timer on success.
            // The refresh chain runs until destroyLoopHandler or a failed fetch ends it.
            if(type == mQrCodeType){
                destoryCountDownTimer();
                NetRequest.getQRCode(LoginNetRequest.this.mGetQrCodeUrlCallback);
            }else if(this.type == mCodeType){
                if(this.code != null){
                    // The button is restored to its "get code" text and made clickable again.
                    destoryCodeDownTimer();
                    this.code.setText("获取验证码");
                    this.code.setEnabled(true);
                    this.code.setClickable(true);
                }
            }
        }
    }

    /**
     * Handles the SMS-code request for the given button. On code 200 it starts the 60 s countdown
     * and disables the button; otherwise it shows a toast.
     */
    private class GetCodeStringCallback extends StringCallback {

        private TextView code;
        public GetCodeStringCallback(TextView textView) {
            this.code = textView;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // With no button, errors are ignored.
            if(code != null) {
                ToastUtil.show(code.getContext(),"获取失败,请重新获取");
                code.setText("重新获取");
            }
        }

        @Override
        public void onResponse(String s, int i) {
            if(code != null){
                try{
                    if(!TextUtils.isEmpty(s)){
                        Log.d("LoginLayoutActivity","onResponse ::: " + s);
                        Gson gson = new Gson();
                        BaseEntity baseEntity = gson.fromJson(s,BaseEntity.class);
                        if(baseEntity.getCode() == 200){
                            // 60,000 ms with 1 s ticks. Keeping it in mCodeTimer lets
                            // destroyLoopHandler cancel it.
                            mCodeTimer = new CountDownTimers(mCodeType,60 * 1000,1000,code);
                            mCodeTimer.start();
                            // The button stays disabled until the timer's onFinish enables it
                            // again.
                            code.setEnabled(false);
                            code.setClickable(false);
                            return;
                        }
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
                // Reached on an empty response, a non-200 code or a JsonSyntaxException.
                ToastUtil.show(code.getContext(),"发送失败,请重新发送");
            }
        }
    }
}
