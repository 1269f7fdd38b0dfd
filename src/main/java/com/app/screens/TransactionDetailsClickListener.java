/*
 * Forwards a click on the attached view to onConfirmClick on the transaction details activity,
 * passing no view data.
 */
package com.app.screens;

import android.view.View;

class TransactionDetailsClickListener implements View.OnClickListener {
    final TransactionDetailsActivity activity;

    TransactionDetailsClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmClick();
    }
}
