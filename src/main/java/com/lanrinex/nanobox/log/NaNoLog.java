/*
 * Writes Android log lines: e always uses the fixed tag NaNoSDK, and d uses whatever tag the
 * caller passes.
 */
package com.lanrinex.nanobox.log;

import android.util.Log;

public class NaNoLog {

	private static final String TAG = "NaNoSDK";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
