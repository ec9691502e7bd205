/*
 * isSupportMethod answers false for every name. NaNoPlatform.exitSDK therefore calls the game's
 * exit listener unless a subclass accepts "exit" and overrides exit.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;

/** A user plug-in that supports nothing; channels override what they support. */
public abstract class NaNoUserAdapter implements IUser {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void login() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
	}

	@Override
	public void exit() {
	}
}
