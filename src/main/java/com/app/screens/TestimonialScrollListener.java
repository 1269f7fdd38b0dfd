/*
 * At the bottom of the testimonials scroll view, records the item count and last visible position
 * from the activity's layout manager. If pages remain and none is loading, it sets loading and
 * calls showLoading.
 */
package com.app.screens;

import androidx.core.widget.NestedScrollView;

class TestimonialScrollListener implements NestedScrollView.OnScrollChangeListener {
    final TestimonialActivity activity;

    TestimonialScrollListener(TestimonialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // True only when scrolled fully down, since content height minus viewport height is the
        // largest scrollY.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            activity.totalItemCount = activity.layoutManager.getItemCount();
            activity.lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
            if (activity.currentPage < activity.totalPages && !activity.loading) {
                if ((activity.totalItemCount <= (activity.lastVisibleItem + activity.visibleThreshold))) {
                    // loading is set before showLoading so later scroll events skip this branch
                    // until it is cleared.
                    activity.loading = true;
                    activity.showLoading();
                }
            }
        }
    }
}
