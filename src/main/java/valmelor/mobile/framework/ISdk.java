/*
 * Configuration creates the one instance reflectively, so an implementation needs a public
 * no-argument constructor, and KyGameSdk routes every game, application and activity call to it.
 * Only the seven abstract methods must be written, and onBackPressed is among them, so each
 * channel decides what back press does.
 */
package valmelor.mobile.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import valmelor.mobile.framework.callback.Callback;
import valmelor.mobile.framework.object.Extra;
import valmelor.mobile.framework.object.Pay;
import valmelor.mobile.framework.object.User;

/**
 * The channel's login/pay SDK, created from the class named by sdkClass in the framework's
 * configuration. The application and activity events are optional for a channel.
 */
public interface ISdk {

    void init(Activity game, Callback callback);

    void login();

    void logout();

    void pay(Pay pay);

    void submit(Extra extra);

    User user();

    void onBackPressed();

    /**
     * KyGameSdk.Application forwards these three from the game's application; the remaining events
     * come from KyGameSdk.Activity.
     */
    default void onAppCreate() {
    }

    default void onAppConfigurationChanged(Configuration newConfig) {
    }

    default void onAppTerminate() {
    }

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onRestart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }
}
