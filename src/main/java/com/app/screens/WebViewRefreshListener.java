/*
 * Pull-to-refresh handler for the web view screen that reloads the current page in place instead
 * of recreating the activity.
 */
package com.app.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class WebViewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final WebViewActivity activity;

    WebViewRefreshListener(WebViewActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
