/*
 * Menu click listener that hands each click to its TransactionDetailsActivity. It takes the
 * content through getContent at click time, so a listener built early still passes the activity's
 * current content.
 */
package com.app.screens;

import android.view.MenuItem;

/**
 * Menu action that reprocesses the current content with the flag true. The matching share listener
 * passes false.
 */
class TransactionDetailsSaveReceiptListener implements MenuItem.OnMenuItemClickListener {
   final TransactionDetailsActivity activity;

   TransactionDetailsSaveReceiptListener(TransactionDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      // The field is copied to a local so the same activity both supplies the content and receives
      // it.
      TransactionDetailsActivity detailsActivity = this.activity;
      detailsActivity.processContent(detailsActivity.getContent(), true);
      // Returning true marks the click as consumed.
      return true;
   }
 }
