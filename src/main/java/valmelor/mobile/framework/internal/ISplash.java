/*
 * Lets SplashActivity hand each lifecycle callback to a pluggable splash, with one method per
 * Activity callback taking the same arguments.
 */
package valmelor.mobile.framework.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/** What the splash activity hands its splash: its start and each of its events. */
public interface ISplash {

    /**
     * Receives the host activity only after onCreate has already run.
     */
    void init(Activity activity);

    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onBackPressed();
}
