/*
 * Checks what ServiceProvider passes on. Entering the game and a level change each reach the
 * channel stub as an Extra. Creating or renaming a role reaches it not at all. Local notifications
 * are posted with their titles and texts.
 */
package com.lanrinex.stoneclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lanrinex.stoneclient.sp.core.ServiceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import valmelor.mobile.framework.object.Extra;

public class RoleDataTest extends AppHarness {

    /**
     * The newest Extra the stub received; this throws if nothing was submitted.
     */
    private static Extra lastSubmitted() {
        List<Extra> submitted = channel().getSubmitted();
        return submitted.get(submitted.size() - 1);
    }

    @Test
    public void enterGameAndLevelChangeReachChannelAsEvents1And2() {
        ServiceProvider provider = startGame();
        provider.userEnterGame(3, "S3", "Hero", "r1", 12, 0, 0L);
        // Entering the game makes exactly one submission.
        assertEquals(1, channel().getSubmitted().size());
        assertEquals(1, lastSubmitted().getDataType());
        assertEquals("Hero", lastSubmitted().getRoleName());
        // Numbers arrive as Strings: level 12 as "12" and server 3 as "3".
        assertEquals("12", lastSubmitted().getRoleLevel());
        assertEquals("3", lastSubmitted().getServerID());
        // Server 3, new level 13: this adds a submission of type 2 carrying "13".
        provider.charLevelChange(3, 13);
        assertEquals(2, lastSubmitted().getDataType());
        assertEquals("13", lastSubmitted().getRoleLevel());
    }

    @Test
    public void renameAndCreateSubmitNothing() {
        ServiceProvider provider = startGame();
        provider.userCreateChar(3, "S3", "Hero", "r1", 1, 0L);
        provider.userRename("Neo");
        assertTrue(channel().getSubmitted().isEmpty());
    }

    @Test
    public void localNotificationsArePostedWithTheirTexts() throws InterruptedException {
        ServiceProvider provider = startGame();
        provider.jpushLocalNotify("体力已满", "快回来");
        // The id is the time in seconds: the next one comes a second later.
        Thread.sleep(1000);
        provider.jpushLocalNotify("活动开始", "快上线");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Maps title to text; with distinct titles, a size of 2 means neither notification
        // replaced the other.
        Map<String, String> texts = new HashMap<>();
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            texts.put(posted.extras.getString(Notification.EXTRA_TITLE), posted.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(2, texts.size());
        assertEquals("快回来", texts.get("体力已满"));
        assertEquals("快上线", texts.get("活动开始"));
    }
}
