package com.pelnetix.app.widget;

import android.view.View;

/**
 * Forwards taps to the dialog's action handler.
 */
class OrderDialogActionListener implements View.OnClickListener {
    final OrderDialog dialog;

    OrderDialogActionListener(OrderDialog orderDialog) {
        this.dialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.handleActionClick();
    }
}
