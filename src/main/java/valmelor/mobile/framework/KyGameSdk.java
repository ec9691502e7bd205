/*
 * Static entry points grouped by caller: Configuration for setup, Application and Activity for
 * forwarding their events, and Game for the game's own calls. All except Game.init and
 * Application.attachBaseContext look up the channel SDK through the loaded configuration on every
 * call. Configuration.load must therefore run before any of them.
 */
package valmelor.mobile.framework;

import android.content.Context;
import android.content.Intent;

import com.didi.virtualapk.PluginManager;

import valmelor.mobile.framework.callback.Callback;
import valmelor.mobile.framework.internal.SplashActivity;
import valmelor.mobile.framework.object.Extra;
import valmelor.mobile.framework.object.Pay;
import valmelor.mobile.framework.object.User;

/**
 * The framework's facade. Game.init shows the update-checking splash, which starts the channel SDK;
 * every other call reaches that SDK.
 */
public final class KyGameSdk {

    /**
     * The request code for the splash; the splash's result comes back to the game activity's
     * onActivityResult with this code.
     */
    private static final int REQUEST_SPLASH = 0x4b59;

    /**
     * Returns null until Configuration.load has run, and sdk() would then fail with a
     * NullPointerException.
     */
    private static valmelor.mobile.framework.configuration.Configuration impl() {
        return valmelor.mobile.framework.configuration.Configuration.Companion.impl();
    }

    private static ISdk sdk() {
        return impl().getSdk();
    }

    public static class Configuration {

        /**
         * Replaces any earlier configuration, including its SDK instance, on every call.
         */
        public static void load(Context context) {
            valmelor.mobile.framework.configuration.Configuration.Companion.load(context);
        }

        /** The game activity's orientation, which the splash takes too. */
        public static void applyGameActivity(Class<?> activity, int orientation) {
            impl().setOrientation(orientation);
        }

        public static void supportChangeUser(boolean support) {
            impl().setSupportChangeUser(support);
        }
    }

    public static class Application {

        public static void attachBaseContext(Context base) {
            // Only obtains the PluginManager for this context. It does not load the configuration,
            // so Configuration.load is still needed.
            PluginManager.getInstance(base);
        }

        public static void onAppCreate() {
            sdk().onAppCreate();
        }

        public static void onAppConfigurationChanged(android.content.res.Configuration newConfig) {
            sdk().onAppConfigurationChanged(newConfig);
        }

        public static void onAppTerminate() {
            sdk().onAppTerminate();
        }
    }

    /**
     * Inside KyGameSdk, the nested names Activity and Application hide the Android classes, which
     * is why those are written out in full here.
     */
    public static class Activity {

        public static void onCreate() {
            sdk().onCreate();
        }

        public static void onStart() {
            sdk().onStart();
        }

        public static void onRestart() {
            sdk().onRestart();
        }

        public static void onResume() {
            sdk().onResume();
        }

        public static void onPause() {
            sdk().onPause();
        }

        public static void onStop() {
            sdk().onStop();
        }

        public static void onDestroy() {
            sdk().onDestroy();
        }

        public static void onNewIntent(Intent intent) {
            sdk().onNewIntent(intent);
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            sdk().onActivityResult(requestCode, resultCode, data);
        }

        public static void onConfigurationChanged(android.content.res.Configuration newConfig) {
            sdk().onConfigurationChanged(newConfig);
        }

        public static void onBackPressed() {
            // Every channel must implement onBackPressed, so this call always reaches channel
            // code.
            sdk().onBackPressed();
        }
    }

    public static class Game {

        public static void init(android.app.Activity game, Callback callback) {
            // The game and callback are stored before the splash starts, and the configuration's
            // getGame and getCallback hand them out.
            impl().setGame(game, callback);
            game.startActivityForResult(new Intent(game, SplashActivity.class), REQUEST_SPLASH);
            // Zero for both animations shows the splash with no transition.
            game.overridePendingTransition(0, 0);
        }

        public static void login() {
            sdk().login();
        }

        public static void logout() {
            sdk().logout();
        }

        public static void pay(Pay pay) {
            sdk().pay(pay);
        }

        public static void submit(Extra extra) {
            sdk().submit(extra);
        }

        public static User user() {
            return sdk().user();
        }
    }
}
