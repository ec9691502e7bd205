/*
 * Receives NaNoSDK's results for the game: init, pay and login codes, and logout.
 */
package com.lanrinex.nanobox.platform;

import com.lanrinex.nanobox.verify.LoginResult;

public interface NaNoInitListener {

	void onInitResult(int code, String msg);

	void onPayResult(int code, String msg);

	void onLoginResult(int code, LoginResult result);

	void onLogout();

	void onSwitchAccount(LoginResult result);
}
