/*
 * Handles the response to a transaction update request. The progress dialog is dismissed first in
 * every outcome. On success, it toasts the server message and restarts the activity with its own
 * intent; a request failure, success=false or malformed JSON shows an error dialog and leaves the
 * screen as it is.
 */
package com.app.screens;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

class TransactionUpdateCallback implements ApiClient.ApiCallback {

    final TransactionDetailsActivity activity;
    final LoadingDialog progressDialog;

    TransactionUpdateCallback(TransactionDetailsActivity activity, LoadingDialog progressDialog) {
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
        progressDialog.dismiss();

        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");

            if (!success) {
                AlertHelper.showErrorDialog(activity.context, obj.getString("message"), false);
            } else {
                // The toast is shown before finishing, using the activity's context.
                Toaster.makeText(activity.context, obj.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();

                // Finishing and then starting the same intent reopens the transaction details
                // screen with fresh data.
                activity.finish();

                activity.startActivity(activity.getIntent());
            }
        } catch (JSONException ignored) {
            AlertHelper.showErrorDialog(activity.context, ignored.getMessage(), false);
        }
    }
}
