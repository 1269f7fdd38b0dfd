/*
 * Drives the terms web view and its loading overlay. Links the page navigates to are handed to the
 * preferences helper instead of loading in place. A finished page slides the overlay down by its
 * own height, and PageAnimatorListener then swaps the overlay for the web view. A resource or HTTP
 * error hides the overlay and shows a connection error dialog.
 */
package com.app.screens;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class WebPageClient extends WebViewClient {

    final TosCallback owner;
    WebPageClient(TosCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        owner.preferences.openLink(url);
        // Returning true stops the web view from loading the URL itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.containerLayout.animate().translationY(owner.containerLayout.getHeight())
                .alpha(1.0F).setDuration(600)
                .setListener(new PageAnimatorListener(this));
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                WebResourceError webResourceError) {
        owner.containerLayout.setVisibility(View.GONE);

        AlertHelper.showErrorDialog(owner.context, owner.tosActivity.getString(R.string.error_connecting), false);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        owner.containerLayout.setVisibility(View.GONE);

        AlertHelper.showErrorDialog(owner.context, owner.tosActivity.getString(R.string.error_connecting), false);
    }
}
