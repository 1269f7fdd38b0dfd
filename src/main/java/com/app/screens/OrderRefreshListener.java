/*
 * Clears the session's stored vouchers, then restarts OrderActivity with its current intent so the
 * same extras reach the new instance, and finishes the old one so it leaves the back stack.
 */
package com.app.screens;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * reloads the order page on swipe refresh
 */
class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderActivity activity;
    OrderRefreshListener(OrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.session.clearVouchers();
        Intent pageIntent = activity.getIntent();
        activity.startActivity(pageIntent);
        activity.finish();
    }
}
