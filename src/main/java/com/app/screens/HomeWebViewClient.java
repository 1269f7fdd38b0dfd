/*
 * WebView client for the home screen's page that lets only the home address load inside the
 * WebView, hands every other link to the API client, and hides the loading view on load errors.
 */
package com.app.screens;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HomeWebViewClient extends WebViewClient {
    final HomeActivity activity;
    final String url;
    final View loadingView;

    HomeWebViewClient(HomeActivity activity, String url, View loadingView) {
        this.activity = activity;
        this.url = url;
        this.loadingView = loadingView;
    }



    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Neither error callback checks request.isForMainFrame(), so a failing image or script
        // also hides the loading view.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both sides gain a trailing slash and are lowercased before comparing, e.g. ".../shop"
        // and ".../SHOP" both become ".../shop/" and match.
        String homeUrl = activity.apiClient.resolveUrl(this.url).toLowerCase();
        if (!homeUrl.endsWith("/"))
            homeUrl += "/";

        String compareUrl = url;
        if (!compareUrl.endsWith("/"))
            compareUrl += "/";

        if (compareUrl.toLowerCase().equals(homeUrl)) {
            return false;
        }

        // The link opens as it came, without the slash added for the comparison.
        activity.apiClient.openLink(url);
        return true;
    }
}
