package com.app.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client that returns true for every URL load request, so the web view does not navigate
 * to links tapped in the page.
 */
class TransactionDetailsWebViewClient extends WebViewClient {
   final TransactionDetailsActivity activity;

   TransactionDetailsWebViewClient(TransactionDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return true;
   }
 }
