package com.pelnetix.app.widget;

import android.view.View;

/**
 * Orders as the summary's buy button does: payment choice, then submit.
 */
class OrderDialogClickListener implements View.OnClickListener {
    final OrderDialog dialog;

    OrderDialogClickListener(OrderDialog orderDialog) {
        this.dialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        new PaymentButtonClickListener(this.dialog).onClick(v);
    }
}
