/*
 * Forwards the game's calls: init fills NaNoSDK, and the other calls fetch the plug-ins that init
 * built. init must run first, because before it getUser and getPay return null.
 */
package com.lanrinex.nanobox.platform;

import android.app.Activity;

import com.lanrinex.nanobox.IUser;
import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;

/**
 * What the game calls: init goes to NaNoSDK, the rest to the plug-ins NaNoSDK created.
 */
public class NaNoPlatform {

	private static NaNoPlatform instance;

	/**
	 * Created on the first call and reused; it keeps no state of its own.
	 */
	public static NaNoPlatform getInstance() {
		if (instance == null) instance = new NaNoPlatform();
		return instance;
	}

	public void init(Activity activity, NaNoInitListener listener) {
		NaNoSDK.getInstance().init(activity, listener);
	}

	public void login(Activity activity) {
		NaNoSDK.getInstance().getUser().login();
	}

	public void logout() {
		NaNoSDK.getInstance().getUser().logout();
	}

	public void pay(Activity activity, PayParams params) {
		NaNoSDK.getInstance().getPay().pay(params);
	}

	public void submitExtraData(UserExtraData extraData) {
		NaNoSDK.getInstance().getUser().submitExtraData(extraData);
	}

	/** The channel's exit where the user plug-in has one, else the game's own. */
	public void exitSDK(NaNoExitListener listener) {
		IUser user = NaNoSDK.getInstance().getUser();
		// Example: with NaNoUserAdapter's default isSupportMethod, "exit" gives false and the
		// game's listener runs onGameExit instead. The name must match exactly.
		if (user.isSupportMethod("exit")) {
			user.exit();
		} else {
			listener.onGameExit();
		}
	}
}
