/*
 * Returns the plug-in manager's first context; before any getInstance(Context) call, this throws
 * NullPointerException.
 */
package com.didi.virtualapk;

import android.content.Context;

/** Stand-in for VirtualAPK's Systems: the context that the plug-in manager keeps. */
public class Systems {

    public static Context getContext() {
        return PluginManager.getInstance().mContext;
    }
}
