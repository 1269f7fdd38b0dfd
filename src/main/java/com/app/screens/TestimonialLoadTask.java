/*
 * Fetches the next testimonials page: scrolls to the bottom, increments currentPage, then calls
 * loadPage, so the counter advances before loading.
 */
package com.app.screens;

import androidx.core.widget.NestedScrollView;

class TestimonialLoadTask implements Runnable {

    final TestimonialActivity activity;

    TestimonialLoadTask(TestimonialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        activity.currentPage++;
        activity.loadPage();
    }
}
