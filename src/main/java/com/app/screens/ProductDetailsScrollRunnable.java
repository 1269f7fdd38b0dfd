package com.app.screens;

class ProductDetailsScrollRunnable implements Runnable {

    final ProductDetailsActivity activity;
    ProductDetailsScrollRunnable(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(130);

        // Each run moves page forward by one before loading reviews.
        activity.page++;
        activity.loadReviews();
    }
}
