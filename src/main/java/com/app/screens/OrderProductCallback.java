/*
 * Connects the order dialog of the product order screen to the activity behind wrapper. Errors
 * appear as dialogs, a created order replaces this screen with its transaction details, and the
 * customer-id and phone icons each point the contact picker at their own field.
 */
package com.app.screens;

import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.widget.AlertHelper;
import com.pelnetix.app.widget.OrderDialog;

class OrderProductCallback implements OrderDialog.OrderCallback {
    /**
     * Supplies the activity for every callback; its context builds the intents and dialogs.
     */
    final OrderProductClickListener wrapper;

    OrderProductCallback(OrderProductClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onMessage(String message) {
        AlertHelper.showErrorDialog(wrapper.activity.context, message, false);
    }

    @Override
    public void onOrderCreated(int id) {
        // SubmitOrderCallback passes the new transaction's id, sent as the "id" extra of a fresh
        // TransactionDetailsActivity. Finishing this one leaves only the new instance.
        Intent pageIntent = new Intent(wrapper.activity.context, TransactionDetailsActivity.class);
        pageIntent.putExtra("id",id);
        wrapper.activity.startActivity(pageIntent);
        wrapper.activity.finish();
    }

    @Override
    public void onCustomerIdIconClick(TextInputEditText customerIdInput) {
        // The target input is set before pickContact, so the picked contact fills the field whose
        // icon was tapped.
        wrapper.activity.setTargetInput(customerIdInput);
        wrapper.activity.pickContact();
    }

    @Override
    public void onPhoneIconClick(TextInputEditText phoneNumberInput) {
        // The phone icon follows the same order as the customer-id icon: the phone field is made
        // the target before the picker opens.
        wrapper.activity.setTargetInput(phoneNumberInput);
        wrapper.activity.pickContact();
    }
}
