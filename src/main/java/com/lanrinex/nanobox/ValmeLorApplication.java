/*
 * Bridges the host application's proxy lifecycle to KyGameSdk: attaching the base context loads
 * the SDK configuration, create registers the game launcher activity and starts the app, and
 * configuration changes and termination are passed straight through.
 */
package com.lanrinex.nanobox;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.lanrinex.nanobox.base.IApplicationListener;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;

import valmelor.mobile.framework.KyGameSdk;

public class ValmeLorApplication implements IApplicationListener{

	@Override
	public void onProxyCreate() {
		
		SDKParams sdkParams = NaNoSDK.getInstance().getSDKParams();
		String classNameStr = sdkParams.getString("gameLauncherActivity");
		Class<?> clazz = null;
		
		try {
			// The class name comes from the gameLauncherActivity SDK parameter; if it cannot be
			// found the error is logged, the registration below is skipped, and the SDK is still
			// started.
			clazz = Class.forName(classNameStr);
		} catch (ClassNotFoundException e) {
			NaNoLog.e("valmeLorApplication.onProxyCreate exception is ClassNotFoundException,the classNameStr:" + classNameStr);
			e.printStackTrace();
		}
		
		if(clazz!=null){
			 int orientation=sdkParams.getBoolean("IS_LANDSCAPE")?ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			 KyGameSdk.Configuration.applyGameActivity(clazz,orientation);
		}
 
		KyGameSdk.Configuration.supportChangeUser(true);
	
		KyGameSdk.Application.onAppCreate();
		
	}

	@Override
	public void onProxyConfigutationChanged(Configuration config) {
		
		KyGameSdk.Application.onAppConfigurationChanged(config);
		
	}

	@Override
	public void onProxyTerminate() {
		
		KyGameSdk.Application.onAppTerminate();

	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		
		// Uses the application held by NaNoSDK rather than the base argument, and loads the
		// configuration before attaching.
		KyGameSdk.Configuration.load(NaNoSDK.getInstance().getApplication());
		KyGameSdk.Application.attachBaseContext(NaNoSDK.getInstance().getApplication());
		
	}

}
