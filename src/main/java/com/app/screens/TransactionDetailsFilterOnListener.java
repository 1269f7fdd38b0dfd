package com.app.screens;

import android.view.MenuItem;

/**
 * Menu action that reprocesses the current content with the flag true. The matching Off listener
 * passes false.
 */
class TransactionDetailsFilterOnListener implements MenuItem.OnMenuItemClickListener {
   final TransactionDetailsActivity activity;

   TransactionDetailsFilterOnListener(TransactionDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      TransactionDetailsActivity detailsActivity = this.activity;
      detailsActivity.processContent(detailsActivity.getContent(), true);
      // Returning true marks the click as consumed.
      return true;
   }
 }
