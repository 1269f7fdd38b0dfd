/*
 * On pull-to-refresh, relaunches the deposit screen with its own intent and finishes the current
 * instance, so the screen reloads from scratch.
 */
package com.app.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DepositRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DepositActivity activity;
    DepositRefreshListener(DepositActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
