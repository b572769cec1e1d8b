/*
 * Bridges a Cocos2d-x JavaScript game and native SDKs: login, logout and pay requests go to
 * SdkHelper, while login and pay results are posted back to JavaScript as events through runJS on
 * the GL thread. init must run before sendUMengCustomStatis, which needs the stored context.
 */
package controller;

import android.content.Context;
import android.util.Log;

import com.lordalia.ysdk.business.SdkHelper;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import config.Config;

import org.cocos2dx.javascript.App;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Controller{
	/**
	 * Set only by init and used only by MobclickAgent.onEvent.
	 */
	private static Context _context;

	public static void init(Context context){
		_context = context;
	}

	//登录
	public static void login(String str){
		Log.i("login","************login***********");
		SdkHelper.doLogin();
	}

	//退出登录
	public static void logOut(){
		Log.i("logOut","************logOut***********");
		SdkHelper.logout();
	}

	//登录回调
	public static void loginCb(String str){
		Log.i("loginCb","========loginCb=============");
		runJS(Config.EventType.LoginResult, str);
	}

	public static void pay(String payJson){
		Log.i("pay","************pay***********");
		try{
			// Malformed JSON or a missing key throws JSONException, which is logged below, so no
			// payment starts.
			JSONObject jsonObj = new JSONObject(payJson);
			String orderId = jsonObj.getString("orderId");
			String price = jsonObj.getString("price");
			String goodsName = jsonObj.getString("goodsName");
            Log.i("Controller Exception", "orderId:"+orderId+"price:"+price+"goodsName:"+goodsName);
			SdkHelper.pay(orderId, orderId, price, "", goodsName);
		}catch(JSONException e){
			Log.i("Controller Exception", "pay:"+Log.getStackTraceString(e));
		}
	}

    //支付回调
	public static void payCb(JSONObject jo){
		Log.i("payCb","************payCb***********");
		// A null result reaches JavaScript as an empty string.
		String s = "";
		if(jo != null){
			s = jo.toString();
		}
		runJS(Config.EventType.PayResult, s);
	}

	public static void runJS(String name, String para){
		// setjs stores name and para in the Runnable and returns it, so the Runnable can be passed
		// straight to runOnGLThread.
		Cocos2dxHelper.runOnGLThread(new Runnable(){
			String name;
			String para;
			public void run() {
				Log.i("RunJS", "js:"+name);
				Log.i("RunJS", "para:"+para);
				// For name x and para it's, this evaluates postEvent('x','it\'s' ).
				Cocos2dxJavascriptJavaBridge.evalString("InstMgr.Instance().EventMgr.postEvent('"+escapeJs(name)+"','"+escapeJs(para)+"' )");
			}
			public Runnable setjs(String n,String p){
				name = n;
				para = p;
				return this;
			}
		}.setjs(name, para));
	}

	// Escapes a value for use inside a single-quoted JS string literal
	private static String escapeJs(String value){
		if(value == null){
			return null;
		}
		// Backslashes are doubled first, so the backslashes added for quotes and newlines are not
		// doubled again.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

    // Reports a custom event to both Umeng and TalkingData
	public static void sendUMengCustomStatis(String id_key){
		Log.i("sendUMengCustomStatis","************sendUMengCustomStatis***********" + id_key);
        MobclickAgent.onEvent(_context, id_key);

		TalkingDataGA.onEvent(id_key);
	}

	public static String getChannelType(){
		return App.CHANNEL;
	}

}
