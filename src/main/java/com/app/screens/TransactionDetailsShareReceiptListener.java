/*
 * Menu click listener that forwards to its TransactionDetailsActivity. It reads the content
 * through getContent on every click, not when the listener is built.
 */
package com.app.screens;

import android.view.MenuItem;

/**
 * Same as the save listener, but passes false to processContent.
 */
class TransactionDetailsShareReceiptListener implements MenuItem.OnMenuItemClickListener {
    final TransactionDetailsActivity activity;

    TransactionDetailsShareReceiptListener(TransactionDetailsActivity activity) {
       this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
       // As in the save listener, the same activity both supplies the content and receives it.
       TransactionDetailsActivity detailsActivity = this.activity;
       detailsActivity.processContent(detailsActivity.getContent(), false);
       // Returning true marks the click as consumed.
       return true;
    }
 }
