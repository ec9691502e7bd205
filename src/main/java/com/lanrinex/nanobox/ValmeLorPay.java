/*
 * NaNoSDK.newPlugin builds this through its public Activity constructor when payPlugin names this
 * class, so mActivity is the activity given to NaNoSDK.init.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.PayParams;

/**
 * Pay adapter that passes the payment to the ValmeLorSDK singleton.
 */
public class ValmeLorPay implements IPay{
	
	private Activity mActivity;
	
	public ValmeLorPay(Activity activity){
		mActivity = activity;
	}

	@Override
	public void pay(PayParams params) {
		ValmeLorSDK.getInstance().pay(mActivity, params);
	}

}
