/*
 * Exposes login, logout, extra-data submission and exit of the ValmeLorSDK wrapper through the
 * NaNoUserAdapter interface, holding the activity passed at construction for every call.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.UserExtraData;

/**
 * User adapter that passes every call to the ValmeLorSDK singleton. Constructing it starts SDK init
 * with the NaNoSDK parameters.
 */
public class ValmeLorUser extends NaNoUserAdapter{
	
	private Activity mActivity;
	
	/**
	 * Names checked by isSupportMethod; the match is exact and case-sensitive, so any other name,
	 * including pay or null, reports false.
	 */
	private String[] supportMethodStrings ={"login","logout","submitExtraData","exit"};
	
	public ValmeLorUser(Activity activity){
		mActivity = activity;
		ValmeLorSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		boolean canSupport = false;
		for(String itr:supportMethodStrings){
			if(itr.equals(methodName)){
				canSupport = true;
				break;
			}
		}
		return canSupport;
	}

	@Override
	public void login() {
		ValmeLorSDK.getInstance().login(mActivity);
	}

	@Override
	public void logout() {
		ValmeLorSDK.getInstance().logout(mActivity);
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		ValmeLorSDK.getInstance().submitExtraData(mActivity, extraData);
	}

	@Override
	public void exit() {
		ValmeLorSDK.getInstance().exit(mActivity);
	}

}
