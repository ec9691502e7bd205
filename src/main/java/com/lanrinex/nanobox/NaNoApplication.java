/*
 * Runs before any activity: attachBaseContext first stores this application and the assets'
 * parameters in NaNoSDK, then builds the listener whose class applicationListener names. Later
 * events reach the listener after the framework's own handling.
 */
package com.lanrinex.nanobox;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.lanrinex.nanobox.base.IApplicationListener;
import com.lanrinex.nanobox.param.SDKParams;

/**
 * The manifest's application: hands NaNoSDK the application and its parameters and forwards the
 * application's events to the channel's application listener named in the parameters.
 */
public class NaNoApplication extends Application {

	private IApplicationListener listener;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SDKParams params = new SDKParams(base);
		NaNoSDK.getInstance().attach(this, params);
		try {
			// Any failure stops startup with IllegalStateException, whether the key is missing,
			// the class has no public no-argument constructor, or it is not an
			// IApplicationListener. So listener is never null once this method returns normally.
			listener = (IApplicationListener) Class.forName(params.getString("applicationListener")).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("application listener not created", e);
		}
		listener.onProxyAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		listener.onProxyCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		listener.onProxyConfigutationChanged(newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		listener.onProxyTerminate();
	}
}
