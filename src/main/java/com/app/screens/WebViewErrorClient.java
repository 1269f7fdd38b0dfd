/*
 * WebViewClient for the terms view owned by a TosLoadListener. It blocks every navigation and
 * hides the register screen's terms web view on any load error.
 */
package com.app.screens;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewErrorClient extends WebViewClient {

    final TosLoadListener owner;

    WebViewErrorClient(TosLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // Returning true for every URL keeps the view on the page it was given, so tapped links
        // never load.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        // Any load error hides the terms web view of the register screen's sheet.
        owner.registerActivity.termsWebView.setVisibility(View.GONE);
    }
}
