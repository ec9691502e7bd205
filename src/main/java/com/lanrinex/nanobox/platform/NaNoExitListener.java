/*
 * NaNoPlatform.exitSDK calls this when the user plug-in has no exit of its own.
 */
package com.lanrinex.nanobox.platform;

public interface NaNoExitListener {

	void onGameExit();
}
