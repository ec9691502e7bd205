/*
 * Base for the app's Robolectric tests. Before each test it clears the SDK instance and starts the
 * stub update server on a temporary folder, and after each test it stops the server. launch builds
 * MainActivity and then the SplashActivity it started, and startGame also waits for the init log
 * line. The static helpers drive the main looper, read logs and dialogs, cut the network, swap
 * private fields and catch System.exit.
 */
package com.lanrinex.stoneclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanrinex.nanobox.ValmeLorSDK;
import com.lanrinex.stoneclient.sp.core.ServiceProvider;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import channel.ChannelSdkStub;
import updateserver.UpdateServer;
import valmelor.mobile.framework.configuration.Configuration;
import valmelor.mobile.framework.internal.SplashActivity;

/** Starts the app as Android would, against the stub update server in a fresh folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * A new empty folder for each test, removed afterwards; tests put files in it before launch to
     * set what the server offers.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected UpdateServer server;
    protected MainActivity game;
    protected SplashActivity splash;
    protected ActivityController<SplashActivity> splashController;

    @Before
    public void startServer() throws Exception {
        // The channel's SDK state is a process singleton; each test is a new process start.
        setField(ValmeLorSDK.class, null, "instance", null);
        // The server gets the same update URL the app reads from Configuration, so the app's
        // update calls reach it.
        server = new UpdateServer(folder.getRoot(), Configuration.Companion.impl().getUpdateUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** MainActivity, then the splash activity that its init asks for. */
    protected void launch() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity takes the intent MainActivity started, so the splash is built
        // from it just as Android would start it; a second call would not return that intent
        // again.
        splashController = Robolectric.buildActivity(SplashActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        splash = splashController.get();
    }

    /** Launches and waits for the init result. */
    protected ServiceProvider startGame() {
        launch();
        idleUntil(() -> logged("NaNoSDK", "sdk init reuslt:"));
        return game.getServiceProvider();
    }

    /**
     * Advances the main looper by 100 ms of fake time up to 400 times, at most 40 seconds in all.
     * Between rounds it sleeps 5 ms of real time so that worker threads such as downloads can
     * finish. It fails if the condition is still false at the end.
     */
    protected static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    protected static boolean logged(String tag, String text) {
        // Matches a substring against every message logged under that tag since the test began.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    protected static void networkOff() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the app sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static ChannelSdkStub channel() {
        // The cast holds only while the configuration's SDK is the test stub.
        return (ChannelSdkStub) Configuration.Companion.impl().getSdk();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void click(int which) {
        dialog().getButton(which).performClick();
        // Idling runs whatever the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the action with System.exit turned into an exception; true when the action tried it. */
    protected static boolean exits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        boolean[] exited = {false};
        // checkPermission allows everything else, while checkExit records the exit and throws,
        // which unwinds the action instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            // Any other exception belongs to the action itself and is rethrown.
            if (!exited[0]) throw e;
        } finally {
            // The old manager is restored even when the action throws.
            System.setSecurityManager(old);
        }
        return exited[0];
    }
}
