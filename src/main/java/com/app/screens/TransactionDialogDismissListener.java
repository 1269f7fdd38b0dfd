/*
 * Dialog button handler whose onClick does nothing; the button only closes the dialog through the
 * dialog's default dismissal.
 */
package com.app.screens;

import android.content.DialogInterface;

class TransactionDialogDismissListener implements DialogInterface.OnClickListener {
    final TransactionDetailsActivity activity;

    TransactionDialogDismissListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
