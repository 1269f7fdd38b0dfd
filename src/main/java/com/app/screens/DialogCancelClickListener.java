package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog and then lets the activity handle the action via
 * {@link TransactionDetailsActivity#handleDialogCancel()}.
 */
class DialogCancelClickListener implements View.OnClickListener {

    final TransactionDetailsShowListener parentListener;
    final DialogInterface dialog;

    DialogCancelClickListener(TransactionDetailsShowListener parentListener, DialogInterface dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so handleDialogCancel runs with the dialog already
        // closed.
        dialog.dismiss();
        parentListener.activity.handleDialogCancel();
    }
}
