/*
 * Loads the terms of service into the registration screen's web view once a request returns. Both
 * callbacks hide the progress layout first. On success it stores recaptcha_key in pendingToken and
 * renders the tos content inside a wrapping HTML page. On failure, invalid JSON or empty content,
 * it loads the terms web page from the session-built URL instead.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;
import com.w38s.util.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

class TosLoadListener implements ApiClient.ApiCallback {
   final RegisterActivity registerActivity;
   final View sheetView;

   TosLoadListener(RegisterActivity activity, View view) {
      this.registerActivity = activity;
      this.sheetView = view;
   }

   @Override
   public void onFailure(String message) {
      this.sheetView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
      this.registerActivity.termsWebView.loadUrl(this.registerActivity.session.buildWebUrl("tos"));
   }

   @Override
   public void onSuccess(String response) {
      this.sheetView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
      // The web view client and the user agent are set only on the success path, before any
      // content loads.
      this.registerActivity.termsWebView.setWebViewClient(new WebViewErrorClient(this));
      this.registerActivity.termsWebView.getSettings().setUserAgentString("WebView");

      try {
         JSONObject json = new JSONObject(response);
         this.registerActivity.pendingToken = json.getString("recaptcha_key");
         String content = json.getJSONObject("tos").getString("content");
         // The text "null" counts as empty, because a JSON null read with getString on Android
         // comes back as that text.
         if (content != null && !content.isEmpty() && !content.equals("null")) {
            // The wrapper fixes the viewport to the device width, disables zooming and links a
            // stylesheet; the server's content becomes the body.
            content = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><link rel=\"stylesheet\" href=\"https://stackpath.bootstrapcdn.com/bootstrap/3.4.1/css/bootstrap.min.css\" integrity=\"sha384-HSMxcRTRxnN+Bdg0JdbxYKrThecOKuH5zCYotlSAcp1+c8xmyTe9GYg1l9a69psu\" crossorigin=\"anonymous\"></head><body>" + content + "</body></html>";
            // With a null base URL, the page is loaded from the given data rather than from a
            // site.
            this.registerActivity.termsWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
         } else {
            this.registerActivity.termsWebView.loadUrl(this.registerActivity.session.buildWebUrl("tos"));
         }
      } catch (JSONException e) {
         // If recaptcha_key is missing, the exception fires before pendingToken is written, so its
         // previous value stays.
         this.registerActivity.termsWebView.loadUrl(this.registerActivity.session.buildWebUrl("tos"));
      }

   }
 }
