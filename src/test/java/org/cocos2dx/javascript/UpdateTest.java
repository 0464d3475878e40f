/*
 * Runs the update download against a local HTTP server, then pumps the main looper until the
 * download ends. On success it checks the dialog, the progress, the installer Intent and the saved
 * bytes. On a failed path it checks the toast.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;
import com.zendebex.kk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class UpdateTest extends AppTestBase {
    /**
     * 20000 bytes is more than two 8192-byte buffers, so the copy loop runs several times.
     */
    private static final byte[] PACKAGE = new byte[20000];

    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Filled with 7s so the saved file can't match just by being all zeros.
        Arrays.fill(PACKAGE, (byte) 7);
        // Port 0 lets the system pick a free port, which updateFrom reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/kk.apk", exchange -> {
            // Sending the exact length lets the download compute progress up to 100.
            exchange.sendResponseHeaders(200, PACKAGE.length);
            exchange.getResponseBody().write(PACKAGE);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void updateFrom(String path) {
        AppJni.updatePackage("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    /** Runs the main looper until the download ends in the installer or a toast. */
    private Intent awaitEnd() throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, because the download runs on its own
        // thread.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null || ShadowToast.getLatestToast() != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the download did not end");
    }

    @Test
    public void updatePackageDownloadsAndStartsTheInstaller() throws Exception {
        updateFrom("/kk.apk");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar progress = dialog.findViewById(R.id.progress);
        Intent installer = awaitEnd();
        // 20000 of 20000 bytes gives 100.
        assertEquals(100, progress.getProgress());
        assertFalse(dialog.isShowing());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(PACKAGE, Files.readAllBytes(Paths.get(installer.getData().getPath())));
    }

    @Test
    public void updatePackageThatFailsEndsInAToast() throws Exception {
        // No context matches this path, so the server answers 404 and the download fails.
        updateFrom("/missing.apk");
        assertNull(awaitEnd());
        assertEquals("更新包下载失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
