/*
 * Handles the response to a feedback request from the transaction details screen. The progress
 * dialog is dismissed first in every outcome. On success, it records the current time in seconds
 * through session.setLastSendFeedback and shows the server message as a success toast; otherwise
 * it shows an error dialog.
 */
package com.app.screens;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

class TransactionTimestampCallback implements ApiClient.ApiCallback {

    final TransactionDetailsActivity activity;
    final LoadingDialog progressDialog;

    TransactionTimestampCallback(TransactionDetailsActivity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(String message) {
        progressDialog.dismiss();

        AlertHelper.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed before parsing, so the dialog closes even when the JSON is malformed.
        progressDialog.dismiss();

        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");

            if (!success) {
                AlertHelper.showErrorDialog(activity.context, obj.getString("message"), false);
            } else {
                // Milliseconds are divided by 1000 with integer division, for example 12345678 ms
                // gives 12345 s; the timestamp is saved only when the server reports success.
                activity.session.setLastSendFeedback(System.currentTimeMillis() / 1000);

                Toaster.makeText(activity.context, obj.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
            }
        } catch (JSONException ignored) {
            AlertHelper.showErrorDialog(activity.context, ignored.getMessage(), false);
        }
    }
}
