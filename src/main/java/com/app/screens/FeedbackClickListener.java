/*
 * Builds a complaint text from the transaction edit sheet's fields and sends it to the
 * send-feedback endpoint. A non-cancelable loading dialog stays up until FeedbackSendListener
 * receives the reply. The sheet dialog is kept so that the reply handler can close it on success.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;

import java.util.Map;

class FeedbackClickListener implements View.OnClickListener {

    final TransactionEditSheetListener owner;
    final DialogInterface dialog;

    FeedbackClickListener(TransactionEditSheetListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Joins the order id, the sheet type and the bank, name, account number, amount and date
        // inputs as labelled lines.
        String message = "Komplain Transaksi ID: " + owner.transactionActivity.order.getId() + " > " + owner.type +
                "\nBANK: " + owner.bankInput.getText().toString() +
                "\nNAMA: " + owner.nameInput.getText().toString() +
                "\nNO. REK: " + owner.accountNumberInput.getText().toString() +
                "\nJUMLAH: " + owner.amountInput.getText().toString() +
                "\nTANGGAL: " + owner.dateInput.getText().toString();

        LoadingDialog.LoadingDialogBuilder loadingDialog = new LoadingDialog.LoadingDialogBuilder(owner.transactionActivity.context);
        loadingDialog.setMessage(owner.transactionActivity.getString(R.string.processing));
        loadingDialog.setCancelable(false);

        // This local loading dialog shadows the field; FeedbackSendListener reaches the sheet
        // through owner.dialog and gets this one separately.
        LoadingDialog dialog = loadingDialog.build();
        dialog.show();

        // Starts from the session's auth parameters, then adds the message with invoice_id fixed
        // at "0".
        Map<String, String> parameters = owner.transactionActivity.session.getAuthParams();
        parameters.put("message", message);
        parameters.put("invoice_id", "0");

        owner.transactionActivity.api.request(owner.transactionActivity.session.buildApiUrl("send-feedback"), parameters,
                new FeedbackSendListener(this, dialog));
    }
}
