/*
 * Bridges a plain View click to a DialogInterface, so a button inside the payment dialog's layout
 * can close that dialog; the TransactionDetailsShowListener is kept as wrapper.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

/**
 * dismisses the dialog when clicked
 */
class PaymentDialogCloseListener implements View.OnClickListener {
    final TransactionDetailsShowListener wrapper;
    final DialogInterface dialog;

    PaymentDialogCloseListener(TransactionDetailsShowListener wrapper, DialogInterface dialog) {
        this.wrapper = wrapper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog is the only effect of the click.
        dialog.dismiss();
    }
}
