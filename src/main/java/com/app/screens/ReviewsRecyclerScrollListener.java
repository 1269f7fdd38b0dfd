/*
 * Drives paging of the reviews list from scrolling, reading page, totalPages, loading and
 * scrollView from the activity behind ProductDetailsShowListener.
 */
package com.app.screens;

import androidx.recyclerview.widget.RecyclerView;

class ReviewsRecyclerScrollListener extends RecyclerView.OnScrollListener {
    final ProductDetailsShowListener owner;

    ReviewsRecyclerScrollListener(ProductDetailsShowListener listener) {
        owner = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Loads the next page only while pages remain and no load is running. It also requires the
        // list to be no taller than the scroll view.
        if (owner.activity.page < owner.activity.totalPages && !owner.activity.loading && recyclerView.getHeight() <= owner.activity.scrollView.getHeight()) {
            // Everything after this check is left to showReviewsProgress on the activity.
            owner.activity.showReviewsProgress();
        }
    }
}
