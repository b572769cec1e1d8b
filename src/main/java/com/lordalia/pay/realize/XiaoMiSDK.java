/*
 * Drives login and payment through the MiCommplatform and ThirdPayProxy SDKs and reports outcomes
 * to the XYSDK listener as numeric result codes. initSDK must run first: it reads the app id, key
 * and callback URL, stores the activity and listener, and initialises MiCommplatform only for
 * package names ending in ".mitv". A pay call made before a successful login stores its
 * parameters, logs in, and resumes from the login callback. Whole-number prices go to miPay
 * through miUniPay, and other prices go to miDoublePay through ThirdPayProxy.
 */
package com.lordalia.pay.realize;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lordalia.pay.virtual.IXYSDKListener;
import com.lordalia.pay.virtual.PayParams;
import com.lordalia.pay.virtual.SDKParams;
import com.lordalia.pay.virtual.XYSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;
import com.xiaomi.mitv.osspay.sdk.proxy.ThirdPayProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************
 * <br/>
 * 该类为小米SDK的入口<br/>
 * 属于算法适配实现类，用于适配多种支付算法<br/>
 * 该类作为适配基类，对外提供接口
 **********************************************************/
public class XiaoMiSDK {
				
	private static final String TAG = "XiaoMiSDK";
	private static XiaoMiSDK instance;
	
	/**
	 * Static, so the activity from the latest initSDK call is used by every later login and
	 * payment.
	 */
	private static Activity mContext;
	private IXYSDKListener mlistener;
	private PayParams payParams;
	private String mAppId, mAppKey;
	private String payCallbackUrl = "";
	/**
	 * Set from the order id in pay and reported back by miPay on success.
	 */
	private String orderId = "";
	
	private XiaoMiSDK() {
		
	}
	
	public static XiaoMiSDK getInstance() {
		if (instance == null) {
			instance = new XiaoMiSDK();
		}
		return instance;
	}
	
	/**
	 * 支付基类实现类实例化时调用此方法
	 * 
	 * @param context 当前Activity
	 * @param sdkParams SDK参数
	 */
	public void initSDK(Activity context, SDKParams sdkParams) {
		// Keys must be parsed before init, which passes mAppId and mAppKey to MiCommplatform.Init.
		parseSDKParams(sdkParams);
		initSDK(context);
	}
	
	private void initSDK(Activity context) {
		// The activity and listener are stored before the package check, so they are kept even
		// when initialisation stops early.
		mContext = context;
		mlistener = XYSDK.getInstance().getListener();

		// check packaageName
		String packName = context.getPackageName();
		if (!packName.endsWith(".mitv")) {
			Log.e("XiaoMiPay",
					"Xiao Mi pay sdk init faild, packageName not end with '.mitv'.");
			return;
		}
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(mAppId);
		appInfo.setAppKey(mAppKey);
		
		Log.i("XiaoMiPay", "PaySDK.appId = " + mAppId + ", pkgName = " + context.getPackageName());
		
		MiCommplatform.Init(context, appInfo);
	}
	
	private void parseSDKParams(SDKParams sdkParams) {
		mAppId = sdkParams.getString("xiaomi_appid");
		mAppKey = sdkParams.getString("xiaomi_appkey");
		payCallbackUrl = sdkParams.getString("paycallbackurl");
		LOG.e("XiaoMiPay", "payCallbackUrl:" + payCallbackUrl);
	}
	
	/**
	 * isLogined becomes true after the first successful login and is never cleared here.
	 * isPayLogin marks a login started by pay, so the callback resumes the payment instead of
	 * reporting a login result.
	 */
	private boolean isLogined = false;
	private boolean isPayLogin = false;
	/**
	 * 调用小米登录，若为支付前的登录则登录成功后继续支付
	 */
	public void login() {
		LOG.e(TAG, "login ......");
		MiCommplatform.getInstance().miLogin(mContext,
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
						LOG.zz("XiaoMiPay", "finishLoginProcess code  = " + code);
						switch (code) {
						case 0: // 登录成功
							long uid = accountInfo.getUid();
							String sessionId = accountInfo.getSessionId();
							String nikename = accountInfo.getNikename();

							if(isPayLogin) { // true，此次登陆属于支付前的登录
								// isLogined must be set before calling pay, otherwise pay would
								// see no login and start another login instead of paying.
								isLogined = true;
								pay(payParams);
								isPayLogin = false;
							} else {
								// A standalone login reports code 4 with the JSON from
								// getLoginJsonStr, with the numeric uid turned into a string.
								if (mlistener != null) {
									mlistener.onLoginResult(4, getLoginJsonStr(String.valueOf(uid), nikename, sessionId));
								}
							}
							isLogined = true;
							break;
						// Cancel and any other failure both report code 5 and differ only in the
						// message.
						case -12: // 取消登录
							if (mlistener != null) {
								mlistener.onLoginResult(5, "取消登录");
							}
							break;
						// An operation already in progress produces no listener callback.
						case -18006: // 操作正在进行中
							break;
						default: // 登录失败
							if (mlistener != null) {
								mlistener.onLoginResult(5, "Login Failed");
							}
							break;
						}
					}
				});
	}
	
	/**
	 * 调用sdk支付方法，未登录时先登录
	 * 
	 * @param payParams  支付参数
	 */
	public void pay(PayParams payParams) {
		LOG.e("xiaomisdk", "pay ......");
		// Stored before the login check so that the login callback can resume with these
		// parameters.
		this.payParams = payParams;
		if(!isLogined){
			isPayLogin = true;
			login();
			return;
		}
		orderId = payParams.getOrderId();
		// 计费代码
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(payParams.getOrderId()); // 订单号
		miBuyInfo.setCpUserInfo(""); // 透传信息
		double price = Double.valueOf(payParams.getPrice());
		// 如果计费点是小数点就用新版计费
		boolean isWholePrice = price % 1 == 0;
		if(isWholePrice) {
			miPay(price, miBuyInfo);
	        return;
		} 
		miDoublePay(price, miBuyInfo);
	}

	public void miPay(double price,MiBuyInfo miBuyInfo) {
		LOG.e("XiaoMiPay", "miDoublePay:正在使用旧版支付");
		// Only whole prices arrive here, so this raises 0 or a negative price to 1; for example,
		// "0" is charged as 1.
		if (price < 1) {
			price = 1; // 最小为1
		}
		miBuyInfo.setAmount((int)price);
		Bundle mBundle = new Bundle();
		mBundle.putString("roleName", "meteor");
		mBundle.putString("roleId", "123456");
		mBundle.putString("serverName", "峡谷");
		miBuyInfo.setExtraInfo(mBundle); // 设置游戏角色信息，透传参数
		MiCommplatform.getInstance().miUniPay(mContext, miBuyInfo, new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						LOG.zz("XiaoMiPay", "finishPayProcess code  = " + code);
						// Result codes are 10 for success with the stored order id, 12 for
						// cancelled (-12 or -18004), 11 for known failures with a message, and 13
						// for any unlisted code. -18006, meaning in progress, reports nothing.
						switch (code) {
						case 0: // 支付成功
							mlistener.onPayResult(10, orderId);
							break;
						case -12:
						case -18004: // 取消支付
							mlistener.onPayResult(12, "支付已取消");
							break;
						case -18003:
							mlistener.onPayResult(11, "购买失败");
							break;
						case -18006: // 操作执行中
							break;
						case -18005:
							mlistener.onPayResult(11, "您已经购买过，无需购买");
							break;
						case -102:
							mlistener.onPayResult(11, "您还没有登陆，请先登陆");
							break;
						default:
							mlistener.onPayResult(13, "支付失败");
							break;
						}
					}
				});
	}
	
	
	public void miDoublePay(double price,MiBuyInfo miBuyInfo) {
		LOG.e("XiaoMiPay", "miDoublePay:正在使用新版支付");
		Bundle mBundle = new Bundle();
		mBundle.putString("roleName", "meteor");
		mBundle.putString("roleId", "123456");
		mBundle.putString("serverName", "峡谷");
		miBuyInfo.setExtraInfo(mBundle); // 设置游戏角色信息，透传参数
		ThirdPayProxy tpp;
        // Any exception here, including a non-numeric mAppId, is logged and reported to the
        // listener as a failure (11).
        try {
    		String cpOrderId = miBuyInfo.getCpOrderId();
            tpp = ThirdPayProxy.instance(mContext);
            tpp.setUsePreview(true);
            // On success this reports the id from the returned PayOrder rather than the stored
            // orderId, and any error reports code 11 with the SDK's message.
            tpp.createOrderAndPay(
            		Long.parseLong(mAppId),
            		cpOrderId, 
            		"meteor",
            		(long)price,
            		"", 
            		"", new PayCallback() {
						
						@Override
						public void onSuccess(PayOrder order) {
							mlistener.onPayResult(10, order.getMiOrderId());
						}
						
						@Override
						public void onError(int errorCode, String message) {
							mlistener.onPayResult(11, message);
						}
					});
        } catch (Exception e) {
            Log.i("Exception", "============pay===========" + Log.getStackTraceString(e));
            mlistener.onPayResult(11, "支付失败");
        }
	}

	/**
	 * 生成登录结果的JSON字符串
	 * @param uid 用户ID，写入account
	 * @param nickname 昵称，写入nickname
	 * @param sessionId 会话ID，写入accessToken
	 */
	private String getLoginJsonStr(String uid, String nickname, String sessionId) {
		// Builds an object with "account", "nickname" and "accessToken" from the three arguments.
		// On a JSONException it prints the trace and returns an empty string.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("account", uid);
			jsonObject.put("nickname", nickname);
			jsonObject.put("accessToken", sessionId);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
