/*
 * View click listener that dismisses the dialog it was given at construction, whichever view was
 * clicked.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final TransactionDetailsDialogShowListener owner;
    final DialogInterface dialog;

    DialogDismissListener(TransactionDetailsDialogShowListener showListener, DialogInterface dialogInterface) {
        owner = showListener;
        dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
