/*
 * Relays the order dialog's events from the favorites screen to the activity held by parent. A
 * created order opens its details, each contact icon starts the contact picker for the field that
 * was tapped, and messages become error dialogs.
 */
package com.app.screens;

import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.widget.AlertHelper;
import com.pelnetix.app.widget.OrderDialog;

class FavoritesOrderCallback implements OrderDialog.OrderCallback {

    /**
     * Everything goes through parent.activity: its context, its navigation and its contact
     * picking.
     */
    final FavoritesClickListener parent;

    FavoritesOrderCallback(FavoritesClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOrderCreated(int id) {
        // Opens TransactionDetailsActivity for id and finishes the current screen.
        Intent intent = new Intent(parent.activity.context, TransactionDetailsActivity.class);
        intent.putExtra("id", id);

        parent.activity.startActivity(intent);
        // Finishing after startActivity drops this screen, so going back from the details skips
        // it.
        parent.activity.finish();
    }

    @Override
    public void onCustomerIdIconClick(TextInputEditText secondInput) {
        // The target field is set before pickContact, so the chosen input is known when the picker
        // starts.
        parent.activity.setTargetInput(secondInput);

        parent.activity.pickContact();
    }

    @Override
    public void onMessage(String message) {
        AlertHelper.showErrorDialog(parent.activity.context, message, false);
    }

    @Override
    public void onPhoneIconClick(TextInputEditText thirdInput) {
        // Same order as the customer-id icon: the field is recorded before the picker opens, so
        // the result lands in the phone input.
        parent.activity.setTargetInput(thirdInput);

        parent.activity.pickContact();
    }
}
