package com.app.screens;

import android.view.MenuItem;

/**
 * Same as the On listener, but passes false to processContent.
 */
class TransactionDetailsFilterOffListener implements MenuItem.OnMenuItemClickListener {
    final TransactionDetailsActivity activity;

    TransactionDetailsFilterOffListener(TransactionDetailsActivity activity) {
       this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
       TransactionDetailsActivity detailsActivity = this.activity;
       detailsActivity.processContent(detailsActivity.getContent(), false);
       // Returning true marks the click as consumed.
       return true;
    }
 }
