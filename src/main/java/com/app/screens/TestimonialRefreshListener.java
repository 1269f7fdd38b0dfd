/*
 * Handles the swipe-to-refresh gesture of TestimonialActivity by replacing the whole screen
 * instead of reloading its data in place. finish follows startActivity, so the old instance leaves
 * the back stack.
 */
package com.app.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TestimonialRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TestimonialActivity activity;

    TestimonialRefreshListener(TestimonialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Restarts the screen with its own intent, so the list loads again from page 1.
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
