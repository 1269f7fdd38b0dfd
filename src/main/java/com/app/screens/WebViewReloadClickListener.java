/*
 * Click handler that reloads the web view's current page, the same action as its pull-to-refresh.
 */
package com.app.screens;

import android.view.View;

class WebViewReloadClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewReloadClickListener(WebViewActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}
