/*
 * Watches the blog screen's nested scroll view and asks the activity for the next page when the
 * user reaches the exact bottom. It writes the list's item count and last visible position into
 * the activity. It then loads only if pages remain, nothing is loading, and the last visible item
 * is within visibleThreshold of the end.
 */
package com.app.screens;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

class BlogScrollListener implements NestedScrollView.OnScrollChangeListener {

    final BlogActivity activity;
    final LinearLayoutManager layoutManager;

    BlogScrollListener(BlogActivity paramActivity, LinearLayoutManager paramLinearLayoutManager) {
        activity = paramActivity;
        layoutManager = paramLinearLayoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Load the next page once the bottom of the scroll view is reached
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            // Example: with 20 items, last visible position 17 and a threshold of 5, the test 20
            // <= 22 passes, so loadMore runs.
            activity.totalItemCount = layoutManager.getItemCount();
            activity.lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            if (activity.currentPage < activity.lastPage) {
                if (!activity.isLoading) {
                    if (activity.totalItemCount <= (activity.lastVisibleItem + activity.visibleThreshold)) {
                        activity.loadMore();
                    }
                }
            }
        }
    }
}
