/*
 * Reads the running app's versionCode from its package info, using the context held by
 * VirtualAPK's Systems.
 */
package valmelor.mobile.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.didi.virtualapk.Systems;

public class AndroidUtils {

    /** The app's versionCode, or 0 when the package manager does not know the app. */
    public static int getVersion() {
        Context context = Systems.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A returned 0 therefore means the version could not be found.
            return 0;
        }
    }
}
