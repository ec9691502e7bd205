/*
 * Drives login through the sign-in dialog and checks the log lines the app writes. Signing in
 * sends message 1001 with the account and logout sends 1002. Cancel gives result 5, no network
 * gives result 0, and a login made before init is carried out afterwards.
 */
package com.lanrinex.stoneclient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanrinex.nanobox.platform.NaNoPlatform;
import com.lanrinex.stoneclient.sp.core.ServiceProvider;

import org.junit.Test;

public class LoginTest extends AppHarness {

    /**
     * The dialog's view is an EditText; the typed text becomes the account, then the positive
     * button signs in.
     */
    private static void signIn(String account) {
        ((EditText) shadowOf(dialog()).getView()).setText(account);
        click(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void twoAccountsWithLogoutBetweenEachSendTheirId() {
        ServiceProvider provider = startGame();
        provider.login();
        signIn("alice");
        assertTrue(logged("ServiceProvider", "sendGameMessage 1001:alice"));
        provider.logout(0, "", "", "");
        assertTrue(logged("ServiceProvider", "sendGameMessage 1002:"));
        provider.login();
        signIn("bob");
        assertTrue(logged("ServiceProvider", "sendGameMessage 1001:bob"));
    }

    @Test
    public void cancelGivesResult5AndNoMessage() {
        startGame().login();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(logged("NaNoSDK", "onResult code:5"));
        // No 1001 at all shows that the cancel sent nothing to the game.
        assertFalse(logged("ServiceProvider", "1001"));
    }

    @Test
    public void networkOffGivesResult0() {
        ServiceProvider provider = startGame();
        networkOff();
        provider.login();
        assertTrue(logged("NaNoSDK", "onResult code:0"));
    }

    @Test
    public void loginBeforeInitIsCarriedOutOnInit() {
        launch();
        // Called straight after launch, before init has finished; the sign-in dialog is only
        // answered once init has succeeded.
        NaNoPlatform.getInstance().login(game);
        idleUntil(() -> logged("NaNoSDK", "sdk init reuslt:init success"));
        signIn("carol");
        assertTrue(logged("ServiceProvider", "sendGameMessage 1001:carol"));
    }
}
