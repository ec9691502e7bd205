/*
 * Checks start-up against the local update server and the channel SDK. Init success or failure is
 * judged by the logged init result and by the splash finishing. An unreachable server is judged by
 * its toast and by a later success once a server is back. The game's lifecycle is judged by the
 * order in which its calls reach the SDK.
 */
package com.lanrinex.stoneclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;
import valmelor.mobile.framework.ISdk;

public class StartUpTest extends AppHarness {

    @Test
    public void initSucceedsThroughSplashAndChannel() {
        startGame();
        assertTrue(logged("NaNoSDK", "sdk init reuslt:init success"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverErrorCodeGivesInitFailed() {
        // A non-zero code in the update answer must end init as failed, while the splash still
        // finishes.
        server.setCode(1);
        startGame();
        assertTrue(logged("NaNoSDK", "sdk init reuslt:init failed"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServerToastsAndRetries() throws Exception {
        // With no server listening, the first request fails, and the app is expected to toast and
        // keep retrying.
        server.stop();
        launch();
        idleUntil(() -> "服务器连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh server on the same folder and port lets a later retry succeed, which the next
        // wait detects.
        server = new UpdateServer(folder.getRoot(), valmelor.mobile.framework.configuration.Configuration.Companion.impl().getUpdateUrl());
        idleUntil(() -> logged("NaNoSDK", "sdk init reuslt:init success"));
    }

    @Test
    public void lifecycleReachesChannelSdk() throws Exception {
        startGame();
        List<String> events = new ArrayList<>();
        ISdk stub = channel();
        // The proxy records each method name and then forwards the call to the channel SDK, so the
        // list keeps call order.
        Object recorder = Proxy.newProxyInstance(ISdk.class.getClassLoader(), new Class<?>[]{ISdk.class}, (proxy, method, args) -> {
            events.add(method.getName());
            return method.invoke(stub, args);
        });
        // The recorder goes in only after startGame, so only calls made from here on are recorded.
        setField(valmelor.mobile.framework.configuration.Configuration.class,
                valmelor.mobile.framework.configuration.Configuration.Companion.impl(), "sdk", recorder);
        // Answering the splash request that was started for result should produce onActivityResult
        // first.
        Intent splashRequest = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(splashRequest, Activity.RESULT_OK, null);
        game.onNewIntent(new Intent());
        game.onConfigurationChanged(new Configuration());
        game.onRestart();
        game.onStart();
        game.onResume();
        game.onPause();
        game.onStop();
        game.onDestroy();
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
        RuntimeEnvironment.getApplication().onTerminate();
        // Each call must arrive exactly once, so a duplicate or missing forward fails this
        // equality.
        assertEquals(Arrays.asList("onActivityResult", "onNewIntent", "onConfigurationChanged", "onRestart", "onStart",
                "onResume", "onPause", "onStop", "onDestroy", "onAppConfigurationChanged", "onAppTerminate"), events);
    }
}
