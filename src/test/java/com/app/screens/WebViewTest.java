/*
 * Checks the in-app browser screen: how it opens a page through the server's autologin endpoint,
 * and how its WebViewClient sorts links into staying in the view, opening an app screen or leaving
 * for another app. ShadowWebView records history, back and reload calls instead of rendering, and
 * the client's callbacks are called directly with requests built by the helper.
 */
package com.app.screens;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends AppTest {

    /**
     * Builds a minimal main-frame GET request with a user gesture and no headers, to pass to the
     * client's callbacks.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void pagesLoadSignedInRouteToScreensAndGoBackThroughHistory() throws Exception {
        signIn("budi", "rahasia123");
        String page = server.baseUrl() + "/halaman/cara-order";
        WebViewActivity web = launch(WebViewActivity.class, new Intent().putExtra("url", page));
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webView));
        // The first load is not the page itself but the autologin URL, which carries the session
        // token and the page Base64-encoded in redirect.
        Uri loaded = Uri.parse(view.getLastLoadedUrl());
        assertEquals("/api/v2/autologin", loaded.getPath());
        assertEquals(store.getToken(), loaded.getQueryParameter("auth_token"));
        assertEquals(page, new String(Base64.decode(loaded.getQueryParameter("redirect"), Base64.DEFAULT)));

        WebViewClient client = view.getWebViewClient();
        // A page on the server's own host returns false, so the WebView keeps loading it.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, request(server.baseUrl() + "/halaman/kontak")));
        // Two history entries make going back possible, so back pressed goes back one page instead
        // of finishing the screen.
        view.pushEntryToHistory(view.getLastLoadedUrl());
        view.pushEntryToHistory(server.baseUrl() + "/halaman/kontak");
        web.onBackPressed();
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(web.isFinishing());

        web.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(1, view.getReloadInvocations());

        // A /blog path on the same host is taken over: it starts BlogActivity and the browser
        // screen finishes.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, request(server.baseUrl() + "/blog/promo")));
        assertEquals(BlogActivity.class.getName(), waitForStarted(web).getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void otherHostsOpenOutsideAndErrorsShowTheErrorView() {
        // There is no sign-in here; this test looks only at link routing and error display.
        WebViewActivity web = launch(WebViewActivity.class, new Intent().putExtra("url", server.baseUrl() + "/halaman/y"));
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // A link to another host returns true and is handed to the system as an ACTION_VIEW
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, request("https://wa.me/6281234567890")));
        Intent outside = waitForStarted(web);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://wa.me/6281234567890", outside.getDataString());

        WebViewActivity again = launch(WebViewActivity.class, new Intent().putExtra("url", server.baseUrl() + "/halaman/x"));
        shadowOf(again.webView).getWebViewClient().onReceivedError(again.webView, request(server.baseUrl() + "/halaman/x"),
                new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                    public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
                });
        // The error is reported first and onPageFinished second; the error layout is then expected
        // to be visible, with the error's description as its message.
        shadowOf(again.webView).getWebViewClient().onPageFinished(again.webView, server.baseUrl() + "/halaman/x");
        assertEquals(View.VISIBLE, again.findViewById(R.id.errorLayout).getVisibility());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) again.findViewById(R.id.message)).getText().toString());
    }
}
