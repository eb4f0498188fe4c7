/*
 * Each test gets a fresh MockWebServer whose dispatcher records every request and answers from
 * replies, keyed by the last path segment, after replyDelayMillis. The server's URL is published
 * through the selroto.server property, and user_id 7 with AuthKey key-7 is saved before any
 * subclass @Before builds an activity. Exceptions thrown on other threads are gathered through the
 * default uncaught exception handler and fail the test in @After. Subclasses fill replies, poll
 * with waitFor, then inspect received(...) and alerts().
 */
package com.selroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Dialog;

import com.selroto.utils.SharedPreferenceUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Puts a MockWebServer behind the selroto.server setting, with a signed-in user saved. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's threads while the test reads, hence the copy-on-write list.
     */
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();
    /** Reply bodies by the last segment of the request's path; any other request gets "{}". */
    protected final Map<String, String> replies = new ConcurrentHashMap<>();
    /** How long each reply is held back, so that a test can act before it arrives. */
    protected volatile long replyDelayMillis;
    /** What a reply's handler threw on its own thread: on a device, that ends the app. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                received.add(request);
                // The delay is read when each request arrives, so changing it affects only later
                // requests.
                return new MockResponse().setBody(replies.getOrDefault(endpoint(request), "{}"))
                        .setHeadersDelay(replyDelayMillis, TimeUnit.MILLISECONDS);
            }
        });
        // Installed before the server starts so that no early failure is missed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        server.start();
        System.setProperty("selroto.server", server.url("/").toString());
        SharedPreferenceUtility.getInstance().save("user_id", "7");
        SharedPreferenceUtility.getInstance().save("AuthKey", "key-7");
    }

    @After
    public void stopServer() throws IOException {
        System.clearProperty("selroto.server");
        server.shutdown();
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Asserted last so that the property, server and handler are reset before a reported crash
        // fails the test.
        assertEquals("[]", crashes.toString());
    }

    private static String endpoint(RecordedRequest request) {
        List<String> path = request.getRequestUrl().pathSegments();
        // A path such as /api/spring-time gives "spring-time".
        return path.get(path.size() - 1);
    }

    protected List<RecordedRequest> received(String endpoint) {
        return received.stream().filter(request -> endpoint(request).equals(endpoint)).collect(Collectors.toList());
    }

    /** Runs the main thread's posted work until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long deadline = System.currentTimeMillis() + 5000; System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            // Replies handled on network threads post their results here; they run only when this
            // loop idles the main looper.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** "title|message" of each alert shown so far. */
    protected static List<String> alerts() {
        List<String> alerts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs of other kinds are skipped; dismissed alerts still count, since the list
            // holds every dialog shown.
            if (dialog instanceof AlertDialog) {
                alerts.add(shadowOf((AlertDialog) dialog).getTitle() + "|" + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        return alerts;
    }
}
