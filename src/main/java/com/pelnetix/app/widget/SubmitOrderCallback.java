/*
 * Handles the reply to the order submit request. The loading dialog is dismissed first in every
 * case. A reply where both success and status are true gives the new transaction id. If the order
 * dialog has no listener, the app opens the transaction details screen and finishes the host
 * activity; otherwise the id goes to the listener's onOrderCreated. Any other reply shows its
 * message on the order dialog.
 */
package com.pelnetix.app.widget;

import android.content.Intent;

import com.app.screens.TransactionDetailsActivity;
import com.w38s.util.ApiClient;
import com.pelnetix.app.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderCallback implements ApiClient.ApiCallback {
    final OrderDialog orderDialog;
    final LoadingDialog loadingDialog;

    SubmitOrderCallback(OrderDialog dialog, LoadingDialog loadingDialog) {
        this.orderDialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(String message) {
        this.loadingDialog.dismiss();
        this.orderDialog.showMessage(message);
    }

    @Override
    public void onSuccess(String response) {
        this.loadingDialog.dismiss();

        try {
            JSONObject data = new JSONObject(response);
            if (data.getBoolean("success")) {
                if (data.getBoolean("status")) {
                    JSONObject results = data.getJSONObject("results");
                    int id = results.getInt("id");
                    // With no listener set, the new screen is started and the activity hosting the
                    // dialog is finished, so going back does not return to the order screen.
                    if (this.orderDialog.listener == null) {
                        Intent intent = new Intent(this.orderDialog.getContext(), TransactionDetailsActivity.class);
                        intent.putExtra("id", id);
                        this.orderDialog.getContext().startActivity(intent);
                        this.orderDialog.activity.finish();
                    } else {
                        this.orderDialog.listener.onOrderCreated(id);
                    }
                } else {
                    // When success is true but status is false, the request went through but the
                    // order was refused, and the server message explains why.
                    this.orderDialog.showMessage(data.getString("message"));
                }
            } else {
                this.orderDialog.showMessage(data.getString("message"));
            }
        } catch (JSONException e) {
            // A missing key or malformed body throws JSONException, and its message is shown to
            // the user.
            this.orderDialog.showMessage(e.getMessage());
        }
    }
}
