/*
 * Sends debug and error lines to Android's log under one fixed tag.
 */
package valmelor.mobile.framework.utils;

import android.util.Log;

public class LogCompat {

    private static final String TAG = "KyGameSdk";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logE(String msg) {
        // A null message is logged as the text null.
        Log.e(TAG, String.valueOf(msg));
    }
}
