/*
 * Sends recharges through ServiceProvider after a role has entered the game. It reads back what
 * the channel stub received or the result code logged: 11 when the stub does not pay, 10 when it
 * does, 2 before init and 0 with no network.
 */
package com.lanrinex.stoneclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.lanrinex.stoneclient.sp.core.ServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import valmelor.mobile.framework.object.Pay;

public class RechargeTest extends AppHarness {

    /**
     * Server 3 named "S3", role "Hero" with id "r1" at level 12.
     */
    private static void enterGame(ServiceProvider provider) {
        provider.userEnterGame(3, "S3", "Hero", "r1", 12, 0, 0L);
    }

    @Test
    public void bothRechargesReachChannelAndFailUnpaid() {
        ServiceProvider provider = startGame();
        enterGame(provider);
        provider.recharge(3, 6, "S 3", "room1");
        Pay pay = channel().getLastPay();
        // The recharge of 6 reaches the channel priced "60" as product "stone6".
        assertEquals("60", pay.getPrice());
        assertEquals("stone6", pay.getProductId());
        assertTrue(pay.getPayNotifyUrl().startsWith("http://"));
        assertTrue(logged("NaNoSDK", "onResult code:11"));
        provider.recharge(3, "gift1", "礼包", "一个礼包", "S 3", "room1");
        assertEquals("10", channel().getLastPay().getPrice());
        assertEquals("gift1", channel().getLastPay().getProductId());
    }

    @Test
    public void payingChannelGivesResult10() {
        ServiceProvider provider = startGame();
        channel().setPays(true);
        enterGame(provider);
        provider.recharge(3, 6, "S3", "room1");
        assertTrue(logged("NaNoSDK", "onResult code:10"));
    }

    @Test
    public void beforeInitGivesResult2() {
        // MainActivity alone, with no splash built, so init never runs.
        ServiceProvider provider = Robolectric.buildActivity(MainActivity.class).setup().get().getServiceProvider();
        enterGame(provider);
        provider.recharge(3, 6, "S3", "room1");
        assertTrue(logged("NaNoSDK", "onResult code:2"));
    }

    @Test
    public void networkOffGivesResult0() {
        ServiceProvider provider = startGame();
        enterGame(provider);
        // The network is cut after init, so only the recharge sees no connection.
        networkOff();
        provider.recharge(3, 6, "S3", "room1");
        assertTrue(logged("NaNoSDK", "onResult code:0"));
    }
}
