package com.pelnetix.app.widget;

import android.view.View;

/**
 * Forwards taps to the dialog's secondary handler.
 */
class OrderDialogSecondaryClickListener implements View.OnClickListener {
    final OrderDialog dialog;

    OrderDialogSecondaryClickListener(OrderDialog orderDialog) {
        this.dialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.handleSecondaryClick();
    }
}
