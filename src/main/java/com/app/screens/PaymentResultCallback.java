/*
 * API callback for the request started by CancelTransactionListener: it closes the loading dialog,
 * then on a confirmed result toasts the server message and moves to the transaction list; any
 * other outcome ends in an error dialog.
 */
package com.app.screens;

import android.content.Intent;
import android.widget.Toast;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient.ApiCallback;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentResultCallback implements ApiCallback {
    final CancelTransactionListener owner;
    final LoadingDialog dialog;

    PaymentResultCallback(CancelTransactionListener owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {

        dialog.dismiss();

        try {
            JSONObject json = new JSONObject(response);
            // A false success shows the server's "message" in a dialog; a missing key or
            // unparsable body shows the JSONException text instead.
            if (json.getBoolean("success")) {
                Toaster.makeText(owner.activity.context, json.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();

                Intent lt = new Intent(owner.activity.context, TransactionsActivity.class);
                owner.activity.startActivity(lt);
                // Finishing the current screen after opening the transaction list keeps back from
                // returning to it.
                owner.activity.finish();
            } else {
                AlertHelper.showErrorDialog(owner.activity.context, json.getString("message"), false);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(owner.activity.context, e.getMessage(), false);
        }
    }

    @Override
    public void onFailure(String message) {
        dialog.dismiss();
        AlertHelper.showErrorDialog(owner.activity.context, message, false);
    }
}
