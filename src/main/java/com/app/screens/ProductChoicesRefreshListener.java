/*
 * Pull-to-refresh handler for the product choices screen. It relaunches the activity with its own
 * intent and finishes the current instance, so the screen is rebuilt from scratch.
 */
package com.app.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ProductChoicesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ProductChoicesActivity activity;

    ProductChoicesRefreshListener(ProductChoicesActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onRefresh() {
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
