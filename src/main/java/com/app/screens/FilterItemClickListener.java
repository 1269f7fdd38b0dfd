package com.app.screens;

import android.view.View;
import android.widget.AdapterView;

/**
 * Writes the tapped option into the transactions search filter.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
   final TransactionFilterShowListener filterDialog;

   FilterItemClickListener(TransactionFilterShowListener owner) {
      this.filterDialog = owner;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // the first entry clears the selection; the others map to the list shifted by one
      if (position == 0) {
         this.filterDialog.activity.searchFilter.setKey("");
      } else {
         TransactionsActivity activity = this.filterDialog.activity;
         // Position 1 reads element 0, so the option list holds one more entry than transactions.
         activity.searchFilter.setKey(activity.transactions.get(position - 1).getId());
      }

   }
 }
