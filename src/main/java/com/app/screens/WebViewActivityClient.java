/*
 * WebViewClient for WebViewActivity that keeps the progress bar, the pull-to-refresh spinner, the
 * scroll view and the error layout in step with page loads. The failed flag is shared across the
 * callbacks: onPageStarted clears it, onReceivedError sets it for main-frame errors, and
 * onPageFinished reads it. The expected order for one load is onPageStarted, then any
 * onReceivedError calls, then onPageFinished. That order is why an error for the main page stays
 * on screen while a successful reload brings the page back.
 */
package com.app.screens;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelnetix.app.R;

class WebViewActivityClient extends WebViewClient {
	final WebViewActivity activity;
	/**
	 * True only while the current load has a main-frame error. Errors for images or scripts leave
	 * it false.
	 */
	boolean failed;

	WebViewActivityClient(WebViewActivity activity) { this.activity = activity; }

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// The progress bar is shown for every navigation. Returning true stops the WebView from
		// loading the URL itself.
		activity.progressBar.setIndeterminate(true);
		activity.progressBar.setVisibility(View.VISIBLE);
		// The choice is left to the activity. The progress bar is shown even when this returns
		// false and the WebView loads the URL itself.
		return WebViewActivity.accessShouldHandleUrl(activity, request);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Clearing the flag at each start stops an earlier failure from keeping the error view
		// after a reload that succeeds.
		failed = false;
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		// The error view replaces the page, and stays after onPageFinished when the main page
		// failed. The platform description is used from API 23, where WebResourceError first
		// exists.
		if (request.isForMainFrame()) failed = true;
		// A subresource error also hides the page here. Because failed stays false in that case,
		// onPageFinished later restores the page and hides the error view.
		activity.scrollView.setVisibility(View.GONE);
		((TextView) activity.findViewById(R.id.message)).setText(
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getDescription().toString() :
				activity.getString(R.string.webview_error_message));
		activity.errorLayout.setVisibility(View.VISIBLE);
		activity.progressBar.setIndeterminate(false);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Clears progress, the refresh spinner and, unless the main page failed, the error view, so
		// a later load that succeeds shows the page again.
		super.onPageFinished(view, url);
		activity.progressBar.setIndeterminate(false);
		activity.progressBar.setVisibility(View.GONE);
		if (activity.refreshLayout.isRefreshing()) activity.refreshLayout.setRefreshing(false);
		// Returning early leaves the error layout visible and the scroll view gone, as
		// onReceivedError set them.
		if (failed) return;
		// These checks only change a view that is in the other state. After a normal load, neither
		// branch does anything.
		if (activity.errorLayout.getVisibility() == View.VISIBLE) {
			activity.errorLayout.setVisibility(View.GONE);
		}
		if (activity.scrollView.getVisibility() == View.GONE) {
			activity.scrollView.setVisibility(View.VISIBLE);
		}
	}
}
