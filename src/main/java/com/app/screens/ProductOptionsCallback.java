/*
 * Order dialog callback for the home screen: a created order opens its details and closes home,
 * server messages become error dialogs, and both the phone and customer id icons start the
 * activity's contact picker.
 */
package com.app.screens;

import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.widget.AlertHelper;
import com.pelnetix.app.widget.OrderDialog.OrderCallback;

class ProductOptionsCallback implements OrderCallback {
    final HomeProductItemListener owner;

    ProductOptionsCallback(HomeProductItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onOrderCreated(int id) {
        Intent intent = new Intent(owner.activity.context, TransactionDetailsActivity.class);
        intent.putExtra("id", id);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    @Override
    public void onMessage(String message) {
        AlertHelper.showErrorDialog(owner.activity.context, message, false);

    }

    @Override
    public void onPhoneIconClick(TextInputEditText input) {
        // The target field is set before pickContact is called, so both icons share one picker and
        // differ only in which input is recorded.
        owner.activity.setTargetInput(input);
        owner.activity.pickContact();
    }

    @Override
    public void onCustomerIdIconClick(TextInputEditText input) {
        owner.activity.setTargetInput(input);
        owner.activity.pickContact();
    }
}
