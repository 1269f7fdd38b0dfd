/*
 * Checks the reason typed into the dialog before submitting it. Text shorter than two characters
 * shows an error and leaves the dialog open. Anything longer closes the dialog and passes the text
 * to the activity's submitReason.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;

class TransactionReasonSubmitListener implements View.OnClickListener {

  final TransactionDetailsDialogShowListener holder;
  final DialogInterface dialog;

  TransactionReasonSubmitListener(TransactionDetailsDialogShowListener holder, DialogInterface dialog) {
    this.holder = holder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // A null text counts the same as text that is too short. For example, "a" (length 1) is
    // rejected and "ok" (length 2) is accepted.
    if (holder.input.getText() == null || holder.input.getText().length() < 2) {
      // The TextInputLayout sits two parents above the edit text, so the error is shown on that
      // outer layout.
      TextInputLayout textInputLayout = (TextInputLayout) holder.input.getParent().getParent();
      textInputLayout.setError(holder.activity.getString(R.string.error_testimonial_message));
      textInputLayout.setErrorEnabled(true);
      return;
    }
    // The dialog is dismissed before submitReason runs, so the request starts with the dialog
    // already closed.
    dialog.dismiss();
    holder.activity.submitReason(holder.input.getText().toString());
  }

}
