package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the transaction details sheet whose dialog TransactionDetailsShowListener2 handed over.
 */
class DismissDialogListener implements View.OnClickListener {
    final TransactionDetailsShowListener2 showListener;
    final DialogInterface dialog;

    DismissDialogListener(TransactionDetailsShowListener2 transactionDetailsShowListener2, DialogInterface dialogInterface) {
        showListener = transactionDetailsShowListener2;
        dialog = dialogInterface;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
