/*
 * WebView client for the product details screen that stops the WebView loading any clicked URL
 * itself and passes it to the activity's dataManager.openLink.
 */
package com.app.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductWebViewClient extends WebViewClient {

    final ProductDetailsActivity activity;

    ProductWebViewClient(ProductDetailsActivity productDetailsActivity) {
        activity = productDetailsActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        activity.dataManager.openLink(url);
        return true;
    }
}
