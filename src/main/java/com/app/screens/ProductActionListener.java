/*
 * Receives order dialog events for a product bought from the home screen. A created order opens
 * its transaction details by id and finishes the home screen. Both the phone icon and the customer
 * id icon set the tapped field as the target and then start a contact pick. Any message is shown
 * as an error dialog.
 */
package com.app.screens;

import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.widget.AlertHelper;
import com.pelnetix.app.widget.OrderDialog;

class ProductActionListener implements OrderDialog.OrderCallback {
   final ProductListItemListener owner;

   ProductActionListener(ProductListItemListener owner) {
      this.owner = owner;
   }

   @Override
   public void onOrderCreated(int id) {
      Intent intent = new Intent(this.owner.homeActivity.context, TransactionDetailsActivity.class);
      intent.putExtra("id", id);
      this.owner.homeActivity.startActivity(intent);
      this.owner.homeActivity.finish();
   }

   @Override
   public void onCustomerIdIconClick(TextInputEditText input) {
      // The target input is set before pickContact, the same order as in onPhoneIconClick.
      this.owner.homeActivity.setTargetInput(input);
      this.owner.homeActivity.pickContact();
   }

   @Override
   public void onMessage(String message) {
      AlertHelper.showErrorDialog(this.owner.homeActivity.context, message, false);
   }

   @Override
   public void onPhoneIconClick(TextInputEditText input) {
      this.owner.homeActivity.setTargetInput(input);
      this.owner.homeActivity.pickContact();
   }
}
