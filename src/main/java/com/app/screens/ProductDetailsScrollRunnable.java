/*
 * Scrolls the product screen's scroll view to the bottom, then advances the review page counter
 * and loads that next page of reviews.
 */
package com.app.screens;

import android.view.View;

class ProductDetailsScrollRunnable implements Runnable {

    final ProductDetailsActivity activity;
    ProductDetailsScrollRunnable(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);

        activity.page++;
        activity.loadReviews();
    }
}
