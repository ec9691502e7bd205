/*
 * Each method mirrors the Activity callback of the same name; NaNoSDK's forwarders pass each
 * event, with its arguments unchanged, to the single callback given to setActivityCallback.
 */
package com.lanrinex.nanobox;

import android.content.Intent;
import android.content.res.Configuration;

/** The game activity's events, as NaNoSDK passes them on. */
public interface IActivityCallback {

	void onCreate();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);
}
