/*
 * Click handler for the first help button of the transaction options dialog. It reaches both the
 * dialog and the activity through the shared TransactionOptionsHolder.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;

class TransactionHelpOneListener implements View.OnClickListener {
    final TransactionOptionsHolder holder;

    TransactionHelpOneListener(TransactionOptionsHolder b) {
        holder = b;
    }

    /**
     * Closes the options dialog before the first help text is shown in its place.
     */
    @Override public void onClick(View view) {
        // The dialog is dismissed first, so showHelp runs with the options dialog already closing.
        holder.dialog.dismiss();
        holder.activity.showHelp(holder.activity.getString(R.string.transaction_help1));
    }
}
