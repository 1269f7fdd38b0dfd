/*
 * Holds two dialog buttons and attaches their handlers once the dialog is shown. The positive
 * button gets a PaymentDialogCloseListener and the negative button gets a
 * DialogCancelClickListener.
 */
package com.app.screens;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

/**
 * Sets the click listeners of the two dialog buttons once the dialog is shown.
 */
class TransactionDetailsShowListener implements DialogInterface.OnShowListener {

    final TransactionDetailsActivity activity;

    final MaterialButton positiveButton;

    final MaterialButton negativeButton;

    TransactionDetailsShowListener(TransactionDetailsActivity activity, MaterialButton positiveButton, MaterialButton negativeButton) {
        this.activity = activity;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // Each handler receives the dialog passed to onShow, so it can dismiss that same dialog.
        // It reaches the activity through this object's activity field.
        positiveButton.setOnClickListener(new PaymentDialogCloseListener(this, dialogInterface));

        negativeButton.setOnClickListener(new DialogCancelClickListener(this, dialogInterface));
    }
}
