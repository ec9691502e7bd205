/*
 * Each load reads valmelor_config.properties into fixed values (app id, resource version, update
 * URL and the channel SDK instance). Beside them it keeps mutable game state: orientation,
 * change-user support, and the game activity and callback. The single instance lives in sImpl,
 * Companion.load replaces it, and callers reach it through Companion.impl().
 */
package valmelor.mobile.framework.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import java.io.InputStream;
import java.util.Properties;

import valmelor.mobile.framework.ISdk;
import valmelor.mobile.framework.callback.Callback;

/**
 * The framework's configuration, read from the assets file valmelor_config.properties, and the game
 * and callback that KyGameSdk.Game.init was given. Reached through Configuration.Companion.impl().
 */
public class Configuration {

    /**
     * A stateless holder that gives static-style access through Configuration.Companion.
     */
    public static final Companion Companion = new Companion();

    /**
     * Null until the first load; each load replaces it.
     */
    private static Configuration sImpl;

    private final String appId;
    private final int resVersion;
    private final String updateUrl;
    private final ISdk sdk;
    /**
     * Stays unspecified until KyGameSdk.Configuration.applyGameActivity sets it.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean supportChangeUser;
    private Activity game;
    private Callback callback;

    private Configuration(Properties properties) throws ReflectiveOperationException {
        appId = properties.getProperty("appId");
        // A missing or non-numeric resVersion throws NumberFormatException here, which load turns
        // into an IllegalStateException.
        resVersion = Integer.parseInt(properties.getProperty("resVersion"));
        updateUrl = properties.getProperty("updateUrl");
        // The named class must implement ISdk and have a public no-argument constructor, and each
        // load builds a new instance of it.
        sdk = (ISdk) Class.forName(properties.getProperty("sdkClass")).newInstance();
    }

    public static final class Companion {

        public Configuration impl() {
            return sImpl;
        }

        public void load(Context context) {
            try (InputStream in = context.getAssets().open("valmelor_config.properties")) {
                Properties properties = new Properties();
                properties.load(in);
                sImpl = new Configuration(properties);
            } catch (Exception e) {
                // A missing asset, an unreadable file and any constructor failure all end here,
                // leaving sImpl unchanged.
                throw new IllegalStateException("valmelor_config.properties not loaded", e);
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public int getResVersion() {
        return resVersion;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public ISdk getSdk() {
        return sdk;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSupportChangeUser(boolean supportChangeUser) {
        this.supportChangeUser = supportChangeUser;
    }

    public Activity getGame() {
        return game;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setGame(Activity game, Callback callback) {
        this.game = game;
        this.callback = callback;
    }
}
