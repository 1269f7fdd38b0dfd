/*
 * Runnable that scrolls the product screen's scroll view to its bottom so the newly shown progress
 * bar comes into view.
 */
package com.app.screens;

import android.view.View;

class ProductLoadRunnable implements Runnable {
    final ProductScrollListener owner;

    ProductLoadRunnable(ProductScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
