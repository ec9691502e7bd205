/*
 * Gives every IActivityCallback event an empty body, so a subclass overrides only what it handles.
 * NaNoSDK calls the registered callback for each event without a null check, so one must be
 * registered before events arrive.
 */
package com.lanrinex.nanobox;

import android.content.Intent;
import android.content.res.Configuration;

/** An activity callback that does nothing; channels override the events they need. */
public class ActivityCallbackAdapter implements IActivityCallback {

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
}
