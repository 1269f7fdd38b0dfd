/*
 * Handles the help option in the transaction options dialog. It closes the dialog, then sends the
 * standard transaction_help3 text through the transaction details activity's sendHelpMessage.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;

class TransactionHelpClickListener implements View.OnClickListener {
    final TransactionOptionsHolder optionsHolder;

    TransactionHelpClickListener(TransactionOptionsHolder transactionOptionsHolder) {
        this.optionsHolder = transactionOptionsHolder;
    }

    @Override
    public void onClick(View v) {
        // The options dialog is dismissed before the message goes out, so it is no longer on
        // screen when sendHelpMessage runs.
        this.optionsHolder.dialog.dismiss();
        TransactionDetailsActivity transactionDetailsActivity = this.optionsHolder.activity;
        transactionDetailsActivity.sendHelpMessage(transactionDetailsActivity.getResources().getString(R.string.transaction_help3));
    }
}
