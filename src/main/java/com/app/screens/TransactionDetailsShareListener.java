/*
 * Menu click listener for one TransactionDetailsActivity. Its only state is the activity
 * reference, and all work happens in handleDetails.
 */
package com.app.screens;

import android.view.MenuItem;

/**
 * Calls {@link TransactionDetailsActivity#handleDetails(String, boolean)}
 * with the flag set to false.
 */
class TransactionDetailsShareListener implements MenuItem.OnMenuItemClickListener {

    final TransactionDetailsActivity activity;

    TransactionDetailsShareListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // This matches the copy listener except that the flag is false. The details are read at
        // click time.
        activity.handleDetails(activity.getDetails(), false);

        // Consuming the click means the menu does not also pass this item to other handlers, such
        // as the activity's item-selected callback.
        return true;
    }
}
