/*
 * Pull-to-refresh handler for the blog screen. It relaunches the activity with its own intent and
 * finishes the current instance, so the whole screen is rebuilt.
 */
package com.app.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class BlogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BlogActivity activity;

    BlogRefreshListener(BlogActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onRefresh() {
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
