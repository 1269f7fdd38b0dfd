/*
 * Opens an order dialog for the current product, prefilled with the customer id and phone drafts
 * stored on the activity. The dialog's results go to a TransactionDialogCallback that keeps this
 * listener, and so the activity.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.widget.OrderDialog;

class ProductDetailsEditClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    ProductDetailsEditClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        OrderDialog orderDialog = new OrderDialog(activity);

        orderDialog.setVoucher(activity.product);

        orderDialog.setCustomerIdDraft(activity.customerId);

        orderDialog.setPhoneDraft(activity.phoneNumber);

        orderDialog.setListener(new TransactionDialogCallback(this));

        orderDialog.show();
    }
}
