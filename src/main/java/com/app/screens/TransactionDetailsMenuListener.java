/*
 * Forwards a menu item click to TransactionDetailsActivity.handleMenuClick and returns true, so
 * the click counts as consumed and no further handling runs.
 */
package com.app.screens;

import android.view.MenuItem;

/**
 * click handler for a menu item
 */
class TransactionDetailsMenuListener implements MenuItem.OnMenuItemClickListener {
    final TransactionDetailsActivity activity;
    TransactionDetailsMenuListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        activity.handleMenuClick();
        return true;
    }
}
