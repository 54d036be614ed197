/*
 * Serves animation files from a loopback HttpServer and feeds three URLs to an SvgaQueuePlayer:
 * two under /gift that load and one that gets a 404. The main looper is advanced by hand so each
 * animation plays to its end, and the size of the queue shows which entry is playing. The server
 * records every requested path, which shows the failed URL was fetched once and then skipped.
 */
package com.alsavik.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The gift-animation queue: one animation after another, a failed load skipped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SvgaQueuePlayerTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds paths while the test thread reads the
     * list.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void serveAnimations() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress when the URLs are
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] body = "svga".getBytes("UTF-8");
            // Only paths starting with /gift get a 200 with the body. Others get a 404 with length
            // -1, which tells HttpServer there is no body.
            boolean found = path.startsWith("/gift");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void playsEachQueuedAnimationToItsEndThenTheNextSkippingOneThatFailsToLoad() {
        SVGAImageView view = new SVGAImageView(RuntimeEnvironment.getApplication());
        SvgaQueuePlayer player = new SvgaQueuePlayer(RuntimeEnvironment.getApplication(), view);
        player.init(false);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        player.enqueue(base + "/gift1.svga");
        player.enqueue(base + "/missing.svga");
        player.enqueue(base + "/gift2.svga");
        waitUntil(view::isAnimating);
        // All three URLs are still queued while the first plays; an entry leaves the queue when it
        // ends or fails to load.
        assertEquals(3, player.urlQueue.size());
        assertTrue(view.getDrawable() instanceof SVGADrawable);

        // 1100 ms of looper time ends the first animation. The failed load is then dropped and
        // gift2 starts, leaving it as the only entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitUntil(() -> player.urlQueue.size() == 1 && view.isAnimating());
        assertEquals(base + "/gift2.svga", player.urlQueue.get(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(player.urlQueue.isEmpty());
        assertFalse(view.isAnimating());
        // One request per URL, in queue order, so missing.svga was not retried.
        assertEquals(List.of("/gift1.svga", "/missing.svga", "/gift2.svga"), requested);
    }

    /**
     * Polls for up to 10 seconds of wall time. Between checks it idles the main looper so
     * callbacks posted by loader threads run, and sleeps 10 ms so those threads get time.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
