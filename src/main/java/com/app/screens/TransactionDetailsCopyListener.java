/*
 * Menu click listener bound to one TransactionDetailsActivity. It keeps no state of its own and
 * hands each click to the activity.
 */
package com.app.screens;

import android.view.MenuItem;

/**
 * Calls {@link TransactionDetailsActivity#handleDetails(String, boolean)}
 * with the flag set to true.
 */
class TransactionDetailsCopyListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Set once in the constructor. Every click reads the details from this activity and sends them
     * back to it.
     */
    final TransactionDetailsActivity activity;

    TransactionDetailsCopyListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        activity.handleDetails(activity.getDetails(), true);

        // The details are read on each click, and returning true consumes the menu click.
        return true;
    }
}
