package com.app.screens;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests the next testimonials page from list scroll callbacks when the list is no taller than
 * the outer scroll view, a case where the bottom-edge check in the scroll view listener never
 * fires.
 */
class TestimonialScrollTracker extends RecyclerView.OnScrollListener {
    final TestimonialActivity activity;

    TestimonialScrollTracker(TestimonialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.currentPage < activity.totalPages && !activity.loading) {
            // A list 800 px high inside a 1200 px scroll view can never scroll to a bottom edge,
            // so the next page is requested here.
            if (recyclerView.getHeight() <= activity.scrollView.getHeight()) {
                activity.loading = true;
                activity.showLoading();
            }
        }
    }
}
