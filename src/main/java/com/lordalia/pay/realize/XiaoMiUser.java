/*
 * Adapts the IUser interface onto the XiaoMiSDK singleton. Construction initialises it and login
 * forwards to it, while the other account operations do nothing.
 */
package com.lordalia.pay.realize;

import android.app.Activity;

import com.lordalia.pay.virtual.IUser;
import com.lordalia.pay.virtual.XYSDK;

import java.util.Arrays;

public class XiaoMiUser implements IUser {
	
	private String[] supportedMethods = { "login"};
	
	public XiaoMiUser(Activity context) {
		//XiaoMiSDK的构造参数为登录页面的Activity.
		XiaoMiSDK.getInstance().initSDK(context, XYSDK.getInstance().getSDKParams());
	}
	
	@Override
	public boolean isSupportMethod(String method) {
		// Only the exact string "login" counts as supported, and the match is case-sensitive.
		return Arrays.asList(supportedMethods).contains(method);
	}

	@Override
	public void login() {
		XiaoMiSDK.getInstance().login();
	}

	@Override
	public void loginCustom(String name) {

	}

	@Override
	public void switchAccount() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void exit() {
	}
	
}
