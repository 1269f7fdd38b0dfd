package com.pelnetix.app.widget;

import android.view.View;

/**
 * Forwards taps to the dialog's order handler.
 */
class OrderDialogClickListener implements View.OnClickListener {
    final OrderDialog dialog;

    OrderDialogClickListener(OrderDialog orderDialog) {
        this.dialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.handleOrderClick();
    }
}
