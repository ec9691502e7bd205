/*
 * Runs startGame once with Robolectric's log copied to standard output.
 */
package com.lanrinex.stoneclient;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its Android host here: the manifest's application, MainActivity
 * and the splash that its init asks for, against the stub update server, and prints the app's log
 * up to the init result. Not a test: the README's start command runs it.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() {
        // Set first, because only lines logged after this reach the stream.
        ShadowLog.stream = System.out;
        startGame();
    }
}
