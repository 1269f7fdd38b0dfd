/*
 * Attaches click handlers to a reason dialog's close and send buttons once the dialog is shown.
 * This is the point where its DialogInterface can be handed to them. The listener keeps the input
 * field and the activity, and passes itself to the send handler, which reads both through it.
 */
package com.app.screens;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

class TransactionDetailsDialogShowListener implements DialogInterface.OnShowListener {

  final TextInputEditText input;
  final MaterialButton closeButton, sendButton;

  final TransactionDetailsActivity activity;

  TransactionDetailsDialogShowListener(
      TransactionDetailsActivity activity, MaterialButton closeButton, MaterialButton sendButton, TextInputEditText input) {
    this.activity = activity;
    this.closeButton = closeButton;
    this.sendButton = sendButton;
    this.input = input;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    // Each handler gets the DialogInterface so it can dismiss the dialog itself.
    closeButton.setOnClickListener(new DialogDismissListener(this, dialogInterface));
    sendButton.setOnClickListener(new TransactionReasonSubmitListener(this, dialogInterface));
  }

}
