/*
 * Loads the next product details page: scrolls to the bottom, increments page, then calls
 * loadTransactions, so the call sees the new page number.
 */
package com.app.screens;

import androidx.core.widget.NestedScrollView;

class ProductDetailsRefreshTask implements Runnable {

    final ProductDetailsActivity activity;

    ProductDetailsRefreshTask(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        activity.page++;
        activity.loadTransactions();
    }
}
