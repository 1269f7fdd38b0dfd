/*
 * A pull to refresh reloads the terms screen by starting a new instance from its own intent and
 * finishing the current one.
 */
package com.app.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TosActivity activity;
    TosRefreshListener(TosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
