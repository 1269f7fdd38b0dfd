/*
 * Each instance keeps the OrderDialog it was built with and acts only on that dialog.
 */
package com.pelnetix.app.widget;

import android.view.View;

/**
 * Closes the dialog.
 */
class OrderDialogSecondaryClickListener implements View.OnClickListener {
    final OrderDialog dialog;

    OrderDialogSecondaryClickListener(OrderDialog orderDialog) {
        this.dialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
