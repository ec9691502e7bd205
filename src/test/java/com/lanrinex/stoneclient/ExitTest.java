/*
 * Checks three ways out of the game, each through a dialog where cancel keeps the activity and
 * confirm ends it. The first is back press on MainActivity, the second is back press with the
 * SDK's user adapter swapped for a recorder, and the third is back press on the splash.
 */
package com.lanrinex.stoneclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.NaNoUserAdapter;
import com.lanrinex.nanobox.param.UserExtraData;

import org.junit.Test;

public class ExitTest extends AppHarness {

    @Test
    public void backPressAsksChannelCancelGoesOnConfirmEnds() {
        startGame();
        game.onBackPressed();
        assertEquals("确定退出游戏？", shadowOf(dialog()).getMessage().toString());
        // Cancel leaves the game running, and a second back press shows the dialog again.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        // Confirming calls System.exit, which exits catches.
        assertTrue(exits(() -> click(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(game.isFinishing());
    }

    @Test
    public void withoutChannelExitGameDialogSubmitsType5AndFinishes() throws Exception {
        startGame();
        int[] submitted = {0};
        // Replaces the SDK's private user field with an adapter that records the data type of
        // whatever is submitted.
        setField(NaNoSDK.class, NaNoSDK.getInstance(), "user", new NaNoUserAdapter() {
            @Override
            public void submitExtraData(UserExtraData extraData) {
                submitted[0] = extraData.getDataType();
            }
        });
        game.onBackPressed();
        assertEquals("退出", shadowOf(dialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // Confirming submits data type 5 before the game finishes.
        assertEquals(5, submitted[0]);
        assertTrue(game.isFinishing());
    }

    @Test
    public void splashBackPressCancelClosesExitEnds() {
        launch();
        splash.onBackPressed();
        assertEquals("是否退出游戏？", shadowOf(dialog()).getMessage().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(exits(() -> click(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(game.isFinishing());
    }
}
