/*
 * Receives order dialog events for the activity reached through the ProductItemListener host. A
 * created order opens its transaction details screen. The customer-id and phone icons each set the
 * tapped field as the target input and then open the contact picker, and any message is shown in
 * an error dialog.
 */
package com.app.screens;

import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.widget.AlertHelper;
import com.pelnetix.app.widget.OrderDialog;

class TransactionFormListener implements OrderDialog.OrderCallback {

    final ProductItemListener host;

    TransactionFormListener(ProductItemListener paramProductItemListener) {
        host = paramProductItemListener;
    }

    @Override
    public void onOrderCreated(int id) {
        // The id travels as the "id" extra. Finishing here keeps Back from returning to this
        // screen.
        Intent intent = new Intent(host.activity.context, TransactionDetailsActivity.class);
        intent.putExtra("id", id);
        host.activity.startActivity(intent);
        host.activity.finish();
    }

    @Override
    public void onCustomerIdIconClick(TextInputEditText customerIdText) {
        host.activity.setTargetInput(customerIdText);
        // The target field is set before the picker opens. Both icon handlers follow this order
        // and differ only in which field they pass.
        host.activity.pickContact();
    }

    @Override
    public void onMessage(String message) {
        AlertHelper.showErrorDialog(host.activity.context, message, false);
    }

    @Override
    public void onPhoneIconClick(TextInputEditText phoneNumberText) {
        host.activity.setTargetInput(phoneNumberText);
        host.activity.pickContact();
    }
}
