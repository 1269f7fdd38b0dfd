/*
 * Dialog click listener with an empty handler, so the button press has no effect beyond what the
 * dialog itself does.
 */
package com.app.screens;

import android.content.DialogInterface;

class TransactionDetailsNoopListener implements DialogInterface.OnClickListener {
    final TransactionDetailsActivity activity;

    TransactionDetailsNoopListener(TransactionDetailsActivity transactionDetailsActivity) { this.activity = transactionDetailsActivity; }

    public void onClick(DialogInterface dialog, int which) {
    }
}
