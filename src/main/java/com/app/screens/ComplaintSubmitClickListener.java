/*
 * Builds a deposit complaint message from the owner's form fields and shows a loading dialog. It
 * then posts the message, with the deposit's invoice id, to the send-feedback endpoint. The owner
 * supplies the input views and the deposit details activity, which holds the session, the API
 * client and the deposit record. The response goes to a FeedbackResponseListener, which gets this
 * listener and the loading dialog so it can close both.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;

import java.util.Map;

class ComplaintSubmitClickListener implements View.OnClickListener {
   final DepositComplaintShowListener owner;
   final DialogInterface dialog;

   ComplaintSubmitClickListener(DepositComplaintShowListener owner, DialogInterface dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Each value sits after its own label on a separate line. The first line holds the deposit
      // id, then " > ", then the owner's value.
      StringBuilder builder = new StringBuilder();
      builder.append("Komplain Deposit ID: ");
      builder.append(this.owner.activity.depositDetails.getId());
      builder.append(" > ");
      builder.append(this.owner.value);
      builder.append("\nBANK: ");
      builder.append(this.owner.spinner.getText().toString());
      builder.append("\nNAMA: ");
      builder.append(this.owner.nameInput.getText().toString());
      builder.append("\nNO. REK: ");
      builder.append(this.owner.accountNumberInput.getText().toString());
      builder.append("\nJUMLAH: ");
      builder.append(this.owner.amountInput.getText().toString());
      builder.append("\nTANGGAL: ");
      builder.append(this.owner.dateInput.getText().toString());
      String message = builder.toString();
      LoadingDialog.LoadingDialogBuilder dialogBuilder = new LoadingDialog.LoadingDialogBuilder(this.owner.activity.context);
      dialogBuilder.setMessage(this.owner.activity.getString(R.string.processing));
      // The dialog is not cancelable, so the user stays in the loading state until the response
      // callback dismisses it.
      dialogBuilder.setCancelable(false);
      LoadingDialog loadingDialog = dialogBuilder.build();
      loadingDialog.show();
      // The session's auth params form the base of the request map, and message and invoice_id are
      // added to it.
      Map<String, String> params = this.owner.activity.session.getAuthParams();
      params.put("message", message);
      params.put("invoice_id", this.owner.activity.depositDetails.getInvoiceId());
      DepositDetailsActivity activity = this.owner.activity;
      activity.apiClient.request(activity.session.buildApiUrl("send-feedback"), params, new FeedbackResponseListener(this, loadingDialog));
   }
 }
