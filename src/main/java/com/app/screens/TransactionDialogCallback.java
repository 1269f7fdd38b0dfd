package com.app.screens;

import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.widget.AlertHelper;
import com.pelnetix.app.widget.OrderDialog;

/**
 * Callbacks from the order dialog used on the product details screen.
 */
class TransactionDialogCallback implements OrderDialog.OrderCallback {

    final ProductDetailsEditClickListener owner;

    TransactionDialogCallback(ProductDetailsEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String message) {
        AlertHelper.showErrorDialog(owner.activity.context, message, false);
    }

    @Override
    public void onOrderCreated(int id) {
        // The id travels as the "id" extra, and this screen finishes so Back does not return
        // to it.
        owner.activity.startActivity(new Intent(owner.activity.context, TransactionDetailsActivity.class).putExtra("id", id));
        owner.activity.finish();
    }

    @Override
    public void onCustomerIdIconClick(TextInputEditText customerIdInput) {
        // The target input is set before pickContact is called; the phone icon below keeps the same
        // order.
        owner.activity.setTargetInput(customerIdInput);
        owner.activity.pickContact();
    }

    @Override
    public void onPhoneIconClick(TextInputEditText phoneInput) {
        owner.activity.setTargetInput(phoneInput);
        owner.activity.pickContact();
    }
}
