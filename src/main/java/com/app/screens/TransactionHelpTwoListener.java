/*
 * Click handler for the second help button of the transaction options dialog. It uses the holder's
 * dialog and activity, just as the first help listener does.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;

class TransactionHelpTwoListener implements View.OnClickListener {
    final TransactionOptionsHolder holder;

    TransactionHelpTwoListener(TransactionOptionsHolder b) {
        holder = b;
    }

    /**
     * Closes the options dialog before the second help text is shown in its place.
     */
    @Override public void onClick(View view) {
        // The dialog is dismissed first, so showHelp runs with the options dialog already closing.
        holder.dialog.dismiss();
        holder.activity.showHelp(holder.activity.getString(R.string.transaction_help2));
    }
}
