/*
 * Hosts the splash screen. It sets the orientation from the framework configuration and inflates
 * the splash layout. It then forwards every lifecycle call, result, configuration change, new
 * intent and back press to one ISplash, after the Activity's own super call in every case but back
 * press.
 */
package valmelor.mobile.framework.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import valmelor.mobile.framework.R;

/** Shows the splash layout in the game's orientation and hands its events to DefaultSplash. */
public class SplashActivity extends Activity {

    /**
     * One splash per activity instance, living as long as the activity does.
     */
    private final ISplash mSplash = new DefaultSplash();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework's Configuration is named in full because Android's Configuration is
        // imported for onConfigurationChanged; the orientation is requested before the layout is
        // set.
        setRequestedOrientation(valmelor.mobile.framework.configuration.Configuration.Companion.impl().getOrientation());
        setContentView(R.layout.valmelor_splash);
        // The splash's onCreate runs before init, so at that point it does not yet have its
        // activity.
        mSplash.onCreate();
        mSplash.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSplash.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSplash.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSplash.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSplash.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSplash.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSplash.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSplash.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSplash.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSplash.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back press never finishes the activity on its own; the splash
        // decides, and in the exit tests it shows a dialog.
        mSplash.onBackPressed();
    }
}
