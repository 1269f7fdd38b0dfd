/*
 * Catches every link the order web view tries to follow. It closes the order dialog and passes the
 * URL to api.openLink.
 */
package com.pelnetix.app.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderWebViewClient extends WebViewClient {
    final OrderDialog orderDialog;

    OrderWebViewClient(OrderDialog orderDialog) {
        this.orderDialog = orderDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.orderDialog.dismiss();
        this.orderDialog.api.openLink(url);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
