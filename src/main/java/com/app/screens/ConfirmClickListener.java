/*
 * Dialog button listener that, whichever button is pressed, tells its TransactionDetailsCallback
 * owner's activity that the user confirmed.
 */
package com.app.screens;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final TransactionDetailsCallback owner;

    ConfirmClickListener(TransactionDetailsCallback confirmDialogListener) {
        owner = confirmDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.onConfirmed();
    }
}
