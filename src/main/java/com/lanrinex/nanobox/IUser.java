/*
 * NaNoPlatform calls these on the plug-in that NaNoSDK.init created; exitSDK asks isSupportMethod
 * with the exact name "exit" before calling exit.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;

/** The channel's user plug-in, named by userPlugin in the SDK parameters. */
public interface IUser {

	boolean isSupportMethod(String methodName);

	void login();

	void logout();

	void submitExtraData(UserExtraData extraData);

	void exit();
}
