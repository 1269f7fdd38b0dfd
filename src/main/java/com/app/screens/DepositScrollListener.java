/*
 * Starts loading the next deposit page when the scroll view reaches its bottom edge. It copies the
 * item count and last visible position from the layout manager into the activity. When pages
 * remain and no load is running, it marks loading, shows the progress bar and posts a
 * DepositLoadTask.
 */
package com.app.screens;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

class DepositScrollListener implements NestedScrollView.OnScrollChangeListener {

    final DepositActivity activity;
    final LinearLayoutManager manager;
    final NestedScrollView scrollView;

    DepositScrollListener(DepositActivity activity, LinearLayoutManager manager, NestedScrollView scrollView) {
        this.activity = activity;
        this.manager = manager;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrollY equals content height minus viewport height only when the view is scrolled fully
        // to the bottom.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            activity.itemCount = manager.getItemCount();
            activity.lastVisiblePosition = manager.findLastVisibleItemPosition();
            // totalPages is the page limit. isLoading blocks a second load
            // while one runs.
            if (activity.currentPage < activity.totalPages && !activity.isLoading) {
                // With 10 items, last visible position 9 and threshold 1, 10 <= 10 holds, so a
                // load starts.
                if ((activity.itemCount <= (activity.lastVisiblePosition + activity.visibleThreshold))) {
                    activity.isLoading = true;
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // Posting defers the load to a later pass of the UI message queue, after the
                    // progress bar has been made visible.
                    activity.progressBar.post(new DepositLoadTask(this));
                }
            }
        }
    }
}
