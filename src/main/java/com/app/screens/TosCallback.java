/*
 * Shows the terms of service in a WebView from an API response. Non-empty content is wrapped in an
 * HTML page with a fixed viewport meta tag and a Bootstrap stylesheet link, then loaded into the
 * WebView. A request failure or empty content instead opens the web "tos" link through
 * AppDataStore and finishes the activity. A success=false reply or malformed JSON hides the
 * container and shows an error dialog.
 */
package com.app.screens;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.pelnetix.app.model.AppDataStore;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class TosCallback implements ApiClient.ApiCallback {

    final TosActivity tosActivity;
    final AppDataStore preferences;
    final WebView webView;
    final RelativeLayout containerLayout;
    final Context context;

    TosCallback(TosActivity tosActivity, AppDataStore preferences, WebView webView, RelativeLayout containerLayout, Context context) {
        this.tosActivity = tosActivity;
        this.preferences = preferences;
        this.webView = webView;
        this.containerLayout = containerLayout;
        this.context = context;
    }

    @Override
    public void onFailure(String message) {
        // Request failure falls back to the web version of the page instead of showing an error.
        preferences.openLink(preferences.buildWebUrl("tos"));

        tosActivity.finish();
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");

            if (!success) {
                containerLayout.setVisibility(View.GONE);
                AlertHelper.showErrorDialog(context, obj.getString("message"), true);
            } else {
                // On Android, a JSON null here can come back as the text "null", which the check
                // below treats like empty content.
                String content = obj.getJSONObject("tos").getString("content");

                if (content == null || content.isEmpty() || content.equals("null")) {
                    preferences.openLink(preferences.buildWebUrl("tos"));

                    tosActivity.finish();
                } else {
                    // WebPageClient receives this callback, so it can use the fields held here.
                    webView.setWebViewClient(new WebPageClient(this));
                    // The user agent is replaced before loading, so page requests report
                    // "WebView".
                    webView.getSettings().setUserAgentString("WebView");

                    String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
                            "<link rel=\"stylesheet\" href=\"https://stackpath.bootstrapcdn.com/bootstrap/3.4.1/css/bootstrap.min.css\" integrity=\"sha384-HSMxcRTRxnN+Bdg0JdbxYKrThecOKuH5zCYotlSAcp1+c8xmyTe9GYg1l9a69psu\" crossorigin=\"anonymous\">" +
                            "</head><body>" + content + "</body></html>";

                    // The page is loaded from the built string rather than a URL, as UTF-8
                    // text/html with no base or history URL.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON hides the content container and shows the parser's message.
            containerLayout.setVisibility(View.GONE);
            AlertHelper.showErrorDialog(context, e.getMessage(), false);
        }
    }
}
