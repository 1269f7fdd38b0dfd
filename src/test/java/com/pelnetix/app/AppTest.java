/*
 * Shared setup for the app's Robolectric tests. Before each test it starts a StoreServer on a free
 * port, points the app at it through a system property, and replaces the AppDataStore singleton so
 * that no state carries over between tests; after each test the server is stopped. The helpers let
 * tests sign in over raw HTTP, call the API, launch activities, and wait on the main looper for
 * replies that come from network threads.
 */
package com.pelnetix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.server.StoreServer;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh store server replacement on a free loopback port for each test,
 * the app pointed at it, and a fresh AppDataStore.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StoreServer server;
    protected AppDataStore store;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl then reports the one chosen.
        server = StoreServer.start(0);
        System.setProperty("store.base_url", server.baseUrl());
        // Clears the private static instance by reflection, so getInstance builds a new store
        // instead of returning the previous test's.
        Field instance = AppDataStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        store = AppDataStore.getInstance(RuntimeEnvironment.getApplication());
        // Robolectric doesn't create the manifest's providers; Picasso takes its context from this one.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelnetix.app.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds. Each pass first drains the main looper, so callbacks posted
        // from network threads run before the condition is checked.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A 20 ms sleep between passes gives those threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity that the app starts and returns it as an Intent. */
    protected static Intent waitForStarted(Activity from) {
        // Only peeks here, because getNextStartedActivity removes the intent; the next line
        // returns it and consumes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Signs in as the app does (the server's login), storing the session in AppDataStore. */
    protected void signIn(String username, String password) throws Exception {
        // Logs in with a direct HTTP call rather than through the login screen, then stores the
        // username and the returned token.
        JSONObject reply = call("login", "username=" + enc(username) + "&password=" + enc(password));
        store.setUsername(username);
        store.setToken(reply.getJSONObject("results").getString("token"));
    }

    protected JSONObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/" + path).openConnection();
        // setDoOutput makes the connection send a POST with the form as its body; getInputStream
        // throws on an error status, which fails the test.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** "<status> <html>" of a page the in-app browser loads: the autologin URL, then its redirect with the session cookie. */
    protected static String webPage(String autologinUrl) throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(autologinUrl).openConnection();
        // Redirects are not followed, so the autologin reply's Location and Set-Cookie can be
        // read; only the name=value part before the first semicolon is sent on.
        login.setInstanceFollowRedirects(false);
        HttpURLConnection c = (HttpURLConnection) new URL(login.getHeaderField("Location")).openConnection();
        c.setRequestProperty("Cookie", login.getHeaderField("Set-Cookie").split(";")[0]);
        // Non-200 pages are read from the error stream, so a 404 still returns its status and
        // body.
        try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream()) {
            return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Pulls the list down as a user does: runs the layout's refresh listener. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Reads the private mListener field by reflection and calls onRefresh on it, the callback
        // that a pull triggers.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    protected static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
