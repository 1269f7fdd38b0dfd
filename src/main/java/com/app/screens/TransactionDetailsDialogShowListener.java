package com.app.screens;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

class TransactionDetailsDialogShowListener implements DialogInterface.OnShowListener {

  final TextInputEditText input;
  final MaterialButton positiveButton, negativeButton;

  final TransactionDetailsActivity activity;

  TransactionDetailsDialogShowListener(
      TransactionDetailsActivity activity, MaterialButton positiveButton, MaterialButton negativeButton, TextInputEditText input) {
    this.activity = activity;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.input = input;
  }

  /**
   * Listeners are attached once shown, so each holds the live dialog. The submit listener can keep
   * the dialog open on invalid input.
   */
  @Override
  public void onShow(DialogInterface dialogInterface) {
    positiveButton.setOnClickListener(new DialogDismissListener(this, dialogInterface));
    negativeButton.setOnClickListener(new TransactionReasonSubmitListener(this, dialogInterface));
  }

}
