/*
 * On pull-to-refresh, relaunches the favorites activity with its own intent plus an empty
 * "animation" extra, then finishes the current instance.
 */
package com.app.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FavoritesActivity activity;

    FavoritesRefreshListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.startActivity(activity.getIntent().putExtra("animation", ""));
        activity.finish();
    }
}
