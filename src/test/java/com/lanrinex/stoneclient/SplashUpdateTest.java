/*
 * Tests the splash's update step against files placed in the server folder. Plugins from the app's
 * local store and from the server load before the SDK inits, and loading still completes if the
 * splash is destroyed meanwhile. A plugin answering 404 ends the game after a toast. A newer app
 * is downloaded and handed to the installer, and a failed download ends the game.
 */
package com.lanrinex.stoneclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.virtualapk.PluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class SplashUpdateTest extends AppHarness {

    /**
     * A zip holding one empty classes.dex entry, which is enough here for a plugin to load.
     */
    private static void archive(File file) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
        }
    }

    /** Listed by the server, answered with 404. */
    private void gone(String name) throws IOException {
        // The link points at a file that is never created, so the name is present but reading it
        // fails.
        Files.createSymbolicLink(new File(folder.getRoot(), name).toPath(), new File(folder.getRoot(), "missing").toPath());
    }

    @Test
    public void localAndServerPluginsLoadThenSdkInits() throws IOException {
        // Placed in the app's private xkfx.temp directory as a local plugin.
        archive(new File(RuntimeEnvironment.getApplication().getDir("xkfx.temp", Context.MODE_PRIVATE), "local.apk"));
        // The server's copy is broken: loading it would fail, so the local copy must be the one used.
        Files.write(folder.newFile("local-1.apk").toPath(), "broken".getBytes());
        // Served as remote-1.apk and expected among the loaded plugins as remote.apk.
        archive(folder.newFile("remote-1.apk"));
        startGame();
        assertTrue(logged("NaNoSDK", "sdk init reuslt:init success"));
        assertTrue(PluginManager.getInstance(game).getLoadedPlugins().contains("local.apk"));
        assertTrue(PluginManager.getInstance(game).getLoadedPlugins().contains("remote.apk"));
    }

    @Test
    public void splashDestroyedWhilePluginsLoadStillInitsSdk() throws IOException {
        archive(folder.newFile("remote-1.apk"));
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are queued in the list instead of run, so the test chooses when the loading
        // task runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        launch();
        idleUntil(() -> !tasks.isEmpty());
        // The splash is gone before the queued task runs, and init must still follow.
        splashController.destroy();
        tasks.get(0).run();
        idleUntil(() -> logged("NaNoSDK", "sdk init reuslt:init success"));
        assertTrue(PluginManager.getInstance(game).getLoadedPlugins().contains("remote.apk"));
    }

    @Test
    public void pluginAnswering404EndsTheGame() throws IOException {
        gone("lost-1.apk");
        launch();
        idleUntil(() -> "模块加载失败,游戏即将退出".equals(ShadowToast.getTextOfLatestToast()));
        // The exit comes within 3 seconds of fake time after the toast.
        assertTrue(exits(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))));
        assertTrue(game.isFinishing());
    }

    @Test
    public void newerAppIsDownloadedAndInstalled() throws IOException {
        // 5000 zero bytes, so the size of the downloaded file can be checked.
        Files.write(folder.newFile("app-2-0.apk").toPath(), new byte[5000]);
        launch();
        idleUntil(() -> dialog() != null);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_update_progress).getVisibility());
        // The splash finishes after starting the installer, and waiting for that also reaches
        // System.exit, which exits catches.
        assertTrue(exits(() -> idleUntil(splash::isFinishing)));
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(5000, new File(install.getData().getPath()).length());
        // 5000 / 1024 = 4.88 to two places, shown for both the bytes done and the total.
        assertEquals("4.88KB/4.88KB", ((TextView) splash.findViewById(R.id.tv_update_info)).getText().toString());
    }

    @Test
    public void failedAppDownloadEndsTheGame() throws IOException {
        gone("app-2-0.apk");
        launch();
        idleUntil(() -> dialog() != null);
        click(DialogInterface.BUTTON_POSITIVE);
        // The download fails the same way a lost plugin does, with the failure toast before the
        // exit.
        idleUntil(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(exits(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))));
    }
}
