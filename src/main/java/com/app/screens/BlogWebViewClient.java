/*
 * WebView client for blog posts that blocks every link navigation.
 */
package com.app.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BlogWebViewClient extends WebViewClient {
    final BlogSinglePostActivity activity;

    BlogWebViewClient(BlogSinglePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for every URL means the WebView never leaves the loaded post; tapped
        // links are consumed and nothing opens.
        return true;
    }
}
