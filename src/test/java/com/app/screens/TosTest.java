/*
 * Checks the terms screen. It loads HTML into its web view and reveals the view once the page
 * finishes. Relative links go to the in-app web screen, other links go to a view intent, and pull
 * to refresh restarts the screen. A second test covers a refused session, which shows a dialog
 * with its login button and hides the progress, and a stopped server, where the screen finishes
 * and opens the server's page instead.
 */
package com.app.screens;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TosTest extends AppTest {

    @Test
    public void termsShowLinksOpenThroughOpenLinkAndRefreshRestarts() throws Exception {
        TosActivity tos = launch(TosActivity.class, new Intent());
        WebView web = tos.findViewById(R.id.webView);
        // The content reaches the web view through loadDataWithBaseURL, which the shadow records.
        // Polling waits for the fetch that supplies it.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Syarat dan Ketentuan"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callback is called by hand because Robolectric's web view loads nothing.
        // The 700 ms idle then covers any delayed reveal of the page.
        client.onPageFinished(web, "about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, tos.findViewById(R.id.progressLayout).getVisibility());

        Application app = RuntimeEnvironment.getApplication();
        // A relative path is joined to the server base URL and opened in the app. Returning true
        // keeps the web view from loading the path itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "/faq"));
        Intent inApp = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/faq", inApp.getStringExtra("url"));
        // getNextStartedActivity removes the intent it returns, so this call sees the intent for
        // the outside link and not the earlier one.
        client.shouldOverrideUrlLoading(web, "https://elsewhere.example/a");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        SwipeRefreshLayout swipe = tos.findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        // A pull restarts the screen as a new instance of itself and finishes the old one.
        assertEquals(TosActivity.class.getName(), waitForStarted(tos).getComponent().getClassName());
        assertTrue(tos.isFinishing());
    }

    @Test
    public void refusedSessionOffersLoginAndWithoutTheServerTheWebPageOpens() {
        store.setUsername("budi");
        store.setToken("expired");
        TosActivity refused = launch(TosActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.progressLayout).getVisibility());

        server.stop();
        TosActivity tos = launch(TosActivity.class, new Intent());
        // With the server down the screen gives up on its own content, finishes, and hands the
        // terms page URL to another activity.
        waitFor(tos::isFinishing);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/tos", page.getStringExtra("url"));
    }
}
