package com.pelnetix.app.widget;

import android.view.View;

/**
 * Moves the dialog on to its next step.
 */
class OrderDialogActionListener implements View.OnClickListener {
    final OrderDialog dialog;

    OrderDialogActionListener(OrderDialog orderDialog) {
        this.dialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.reopen();
    }
}
