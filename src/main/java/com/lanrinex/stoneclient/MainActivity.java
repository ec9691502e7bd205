/*
 * Hosts the game and bridges its lifecycle to a service provider. onCreate publishes the activity
 * as singleton, then creates an MNNBServiceProvider and initializes it with the package name. Code
 * that wants the activity's events registers one handler per event. Each override runs the
 * platform's own handling first and then the registered handler, if any, while back press runs the
 * handler instead of the default.
 */
package com.lanrinex.stoneclient;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrinex.stoneclient.sp.MNNB.MNNBServiceProvider;
import com.lanrinex.stoneclient.sp.core.ServiceProvider;

/**
 * The game's activity. It creates the service provider and runs the handlers that the provider
 * registers for its lifecycle, result, intent, configuration and back-press events.
 */
public class MainActivity extends Activity {

    /**
     * Null until the first onCreate, then replaced by each later instance's onCreate, so it points
     * at the newest instance created.
     */
    public static MainActivity singleton;

    private ServiceProvider mServiceProvider;

    /**
     * Each event has one slot. Registering again replaces the earlier handler, and registering
     * null leaves the event with no handler.
     */
    private Runnable mStartHandler;
    private Runnable mRestartHandler;
    private Runnable mResumeHandler;
    private Runnable mPauseHandler;
    private Runnable mStopHandler;
    private Runnable mDestroyHandler;
    private Runnable mOnBackPressedHandler;
    private ActivityResultHandler mActivityResultHandler;
    private NewIntentHandler mNewIntentHandler;
    private ConfigurationChangedHandler mConfigurationChangedHandler;

    /**
     * These events carry arguments, so they get their own single-method types, while the
     * argument-free events use Runnable.
     */
    public interface ActivityResultHandler {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface NewIntentHandler {
        void onNewIntent(Intent intent);
    }

    public interface ConfigurationChangedHandler {
        void onConfigurationChanged(Configuration newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        singleton = this;
        // Created in every onCreate, so getServiceProvider returns null until then, and each
        // activity instance gets its own provider.
        mServiceProvider = new MNNBServiceProvider();
        // The provider receives this activity, which ServiceProvider keeps as mActivity for its
        // subclasses.
        mServiceProvider.initialize(getPackageName(), this);
    }

    /** The provider that the game side calls. */
    public ServiceProvider getServiceProvider() {
        return mServiceProvider;
    }

    public void registerStartHandler(Runnable handler) {
        mStartHandler = handler;
    }

    public void registerRestartHandler(Runnable handler) {
        mRestartHandler = handler;
    }

    public void registerResumeHandler(Runnable handler) {
        mResumeHandler = handler;
    }

    public void registerPauseHandler(Runnable handler) {
        mPauseHandler = handler;
    }

    public void registerStopHandler(Runnable handler) {
        mStopHandler = handler;
    }

    public void registerDestoryandler(Runnable handler) {
        mDestroyHandler = handler;
    }

    public void registerOnBackPressedHandler(Runnable handler) {
        mOnBackPressedHandler = handler;
    }

    public void registerActivityResultHandler(ActivityResultHandler handler) {
        mActivityResultHandler = handler;
    }

    public void registerNewIntentHandler(NewIntentHandler handler) {
        mNewIntentHandler = handler;
    }

    public void registerConfigurationChanged(ConfigurationChangedHandler handler) {
        mConfigurationChangedHandler = handler;
    }

    /**
     * A shared null check for the Runnable events, so an unregistered event does nothing.
     */
    private static void run(Runnable handler) {
        if (handler != null) {
            handler.run();
        }
    }

    @Override
    protected void onStart() {
        // As in every override here, the platform's handling runs before the registered handler.
        super.onStart();
        run(mStartHandler);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        run(mRestartHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        run(mResumeHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        run(mPauseHandler);
    }

    @Override
    protected void onStop() {
        super.onStop();
        run(mStopHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        run(mDestroyHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultHandler != null) {
            mActivityResultHandler.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mNewIntentHandler != null) {
            mNewIntentHandler.onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mConfigurationChangedHandler != null) {
            mConfigurationChangedHandler.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The registered handler replaces the default finish.
        if (mOnBackPressedHandler != null) {
            // The handler decides alone, because super.onBackPressed is skipped; if the activity
            // should close, the handler must finish it itself.
            mOnBackPressedHandler.run();
        } else {
            super.onBackPressed();
        }
    }
}
