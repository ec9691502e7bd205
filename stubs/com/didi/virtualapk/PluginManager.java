/*
 * Keeps one instance per process: the first context passed wins, and the no-argument getInstance
 * returns null until then.
 */
package com.didi.virtualapk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Stand-in for VirtualAPK's plug-in manager, which no registry serves. It keeps the context it was
 * first given and opens each plug-in file as an archive, so that a broken file throws, and records it
 * as loaded. It runs no plug-in code.
 */
public class PluginManager {

    private static PluginManager sInstance;

    final Context mContext;

    private final List<String> mLoadedPlugins = new ArrayList<>();

    private PluginManager(Context context) {
        mContext = context;
    }

    public static synchronized PluginManager getInstance(Context base) {
        if (sInstance == null) {
            sInstance = new PluginManager(base);
        }
        return sInstance;
    }

    static PluginManager getInstance() {
        return sInstance;
    }

    public synchronized void loadPlugin(File apk) throws Exception {
        new ZipFile(apk).close();
        mLoadedPlugins.add(apk.getName());
    }

    /** The names of the files loaded so far. */
    public synchronized List<String> getLoadedPlugins() {
        return new ArrayList<>(mLoadedPlugins);
    }
}
