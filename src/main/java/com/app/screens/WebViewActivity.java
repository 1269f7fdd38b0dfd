/*
 * Shows links for the app's configured host in a WebView. onCreate checks the "url" extra. A
 * missing url closes the screen. A link without a host, or for another host, goes to an external
 * viewer. A same-host link loads, wrapped by the data store's autologin builder unless it is
 * already an autologin path. Later links are checked by shouldHandleUrl: known site paths open
 * native screens, other hosts leave the app, and the rest load in place.
 */
package com.app.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.widget.LogoutHelper;
import com.w38s.util.JavaScriptBridge;

/**
 * In-app WebView for the site's own pages. Site paths that have a native
 * screen open that screen instead, and links to other hosts are handed to an
 * external app.
 */
public class WebViewActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Set only once the link passes both host checks, so it stays null on the early exits in
     * onCreate. shouldHandleUrl builds its intents with it.
     */
    Context context;

    WebView webView;

    LinearLayout errorLayout;

    SwipeRefreshLayout refreshLayout;

    ProgressBar progressBar;

    NestedScrollView scrollView;

    String host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view2);

        Toolbar appToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(appToolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = findViewById(R.id.progressBar);

        webView = findViewById(R.id.webView);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        scrollView = findViewById(R.id.nestedScrollView);

        errorLayout = findViewById(R.id.errorLayout);

        String url = getIntent().getStringExtra("url");

        if (url == null) {

            // Nothing has loaded yet, so canGoBack is false and the default back handling closes
            // the screen.
            onBackPressed();

            return;
        }

        Uri uri = Uri.parse(url);

        if (uri.getHost() == null) {

            // A link with no host, such as a bare path, goes to an external viewer instead of
            // loading.
            openExternally(uri);

            return;
        }

        context = WebViewActivity.this;

        AppDataStore appDataStore = AppDataStore.getInstance(context);

        host = appDataStore.getHost();

        String uriHost = uri.getHost().toLowerCase().replaceFirst("^www\\.", "");

        if (!uriHost.equals(host)) {

            openExternally(uri);

            return;
        }

        // autologin URLs are loaded as they are, all others go through the data store first
        if (uri.getPath() != null && uri.getPath().toLowerCase().contains("/api/v2/autologin")) {

            setupWebView(url);

        } else {

            setupWebView(appDataStore.buildAutoLoginUrl(url));
        }
    }

    /**
     * Also called by openExternally and by the no-path case in shouldHandleUrl. There it steps the
     * page back one entry when history exists, and otherwise closes the screen.
     */
    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {

            webView.goBack();

        } else {

            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String url) {

        // The client and the JavaScript bridge are both set before loadUrl, so the first page load
        // already goes through the client and sees the "w38s" object.
        webView.setWebViewClient(new WebViewActivityClient(this));

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setUserAgentString("WebView");

        webView.addJavascriptInterface(new JavaScriptBridge(this), "w38s");

        webView.loadUrl(url);

        refreshLayout.setOnRefreshListener(new WebViewRefreshListener(this));

        findViewById(R.id.buttonRefresh).setOnClickListener(new WebViewReloadClickListener(this));
    }

    /**
     * Returns true when the link was dealt with here (external app, native screen or logout
     * prompt), and false when no rule matched.
     */
    private boolean shouldHandleUrl(WebResourceRequest request) {

        Uri uri = request.getUrl();

        String uriHost = uri.getHost();

        if (uriHost == null) {

            openExternally(uri);

            return true;
        }

        uriHost = uriHost.toLowerCase().replaceFirst("^www\\.", "");

        if (!uriHost.equals(host)) {

            openExternally(uri);

            return true;
        }

        if (uri.getPath() == null) {

            // A same-host link with no path steps back and then opens the home screen. Unlike the
            // native-screen cases below, it does not call finish.
            onBackPressed();

            startActivity(new Intent(context, HomeActivity.class));

            return true;
        }

        // Checks run in order and the first match wins. Prefix checks use startsWith, so
        // "/faq/payment" opens the FAQ screen. Deposit and transaction history need an exact path,
        // so "/akun/deposit/new" matches nothing and returns false.
        String uriPath = uri.getPath().toLowerCase();

        if (uriPath.startsWith("/user/login")) {

            startActivity(new Intent(context, LoginActivity.class));

            finish();

            return true;
        }

        if (uriPath.startsWith("/user/forgot-password")) {

            startActivity(new Intent(context, PasswordActivity.class));

            finish();

            return true;
        }

        if (uriPath.startsWith("/faq")) {

            startActivity(new Intent(context, FaqActivity.class));

            finish();

            return true;
        }

        if (uriPath.startsWith("/akun/verifikasi")) {

            startActivity(new Intent(context, VerificationsActivity.class));

            finish();

            return true;
        }

        // The site's logout link logs out of the app, after the confirmation.
        if (uriPath.startsWith("/user/logout")) {

            LogoutHelper.showLogoutConfirm(context);

            return true;
        }

        if (uriPath.startsWith("/akun/profil")) {

            startActivity(new Intent(context, AccountActivity.class));

            finish();

            return true;

        } else if (uriPath.startsWith("/akun/riwayat-saldo")) {

            startActivity(new Intent(context, BalanceActivity.class));

            finish();

            return true;

        } else if (uriPath.startsWith("/akun/notifikasi")) {

            startActivity(new Intent(context, NotificationsActivity.class));

            finish();

            return true;

        } else if (uriPath.startsWith("/akun/transfer-saldo")) {

            // Balance transfer opens the same screen as balance history, told apart only by the
            // "transfer" extra.
            startActivity(new Intent(context, BalanceActivity.class).putExtra("transfer", true));

            finish();

            return true;

        } else if (uriPath.equals("/akun/deposit")) {

            startActivity(new Intent(context, DepositActivity.class).putExtra("transfer", true));

            finish();

            return true;

        } else if (uriPath.equals("/akun/riwayat-transaksi")) {

            startActivity(new Intent(context, TransactionsActivity.class).putExtra("transfer", true));

            finish();

            return true;

        } else if (uriPath.startsWith("/akun/pengaturan")) {

            // The settings screen needs the account, which the account screen loads and passes on.
            startActivity(new Intent(context, AccountActivity.class).putExtra("open", "settings"));

            finish();

            return true;

        } else if (uriPath.startsWith("/testimonial")) {

            startActivity(new Intent(context, TestimonialActivity.class));

            finish();

            return true;

        } else if (uriPath.startsWith("/blog")) {

            startActivity(new Intent(context, BlogActivity.class));

            finish();

            return true;

        } else if (uriPath.equals("/")) {

            startActivity(new Intent(context, HomeActivity.class));

            finish();

            return true;
        }

        // Any other same-host path, such as "/produk", is left for the WebView to load.
        return false;
    }

    /**
     * Static package-level accessor that lets other classes in the package run the private URL
     * check.
     */
    static boolean accessShouldHandleUrl(WebViewActivity activity, WebResourceRequest request) {

        return activity.shouldHandleUrl(request);
    }

    private void openExternally(Uri uri) {

        // Steps back or closes this screen first, then asks the system for an app that views the
        // URI. With no such app, startActivity throws ActivityNotFoundException.
        onBackPressed();

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
