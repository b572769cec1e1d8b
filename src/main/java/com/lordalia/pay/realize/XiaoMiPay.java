/*
 * Adapts the IPay interface onto the shared XiaoMiSDK singleton. Construction initialises it with
 * the global SDK parameters, and pay forwards the parameters unchanged.
 */
package com.lordalia.pay.realize;

import android.app.Activity;

import com.lordalia.pay.virtual.IPay;
import com.lordalia.pay.virtual.PayParams;
import com.lordalia.pay.virtual.XYSDK;

/**********************************************************
 * <br/>
 * 该类需要实现支付接口<br/>
 * 属于算法适配实现类，用于适配多种支付算法<br/>
 * 该类作为适配基类，对外提供接口
 **********************************************************/
public class XiaoMiPay implements IPay {

	/**
	 * Each construction runs initSDK again, which overwrites the activity and listener held by the
	 * singleton.
	 */
	public XiaoMiPay(Activity context) {
		//XiaoMiSDK的构造参数为支付页面的Activity.
		XiaoMiSDK.getInstance().initSDK(context, XYSDK.getInstance().getSDKParams());
	}
	
	@Override
	public boolean isSupportMethod(String method) {
		//未登录时支付会先触发登录，所以可以直接调用.
		return true;
	}
	
	@Override
	public void pay(PayParams payParams) {
		XiaoMiSDK.getInstance().pay(payParams);
	}
}
