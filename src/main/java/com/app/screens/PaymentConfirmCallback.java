/*
 * Handles the reply to a payment confirmation request on the transaction details screen, and
 * dismisses the loading dialog first in both paths. Only a parsed response with success true
 * reloads the screen, by restarting the activity. A network failure, a false flag or unparsable
 * JSON all store the current time in seconds as the last confirmation, call startCountdown(30) and
 * show a warning toast.
 */
package com.app.screens;

import android.widget.Toast;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentConfirmCallback implements ApiClient.ApiCallback {

    final TransactionDetailsActivity activity;
    final LoadingDialog dialog;

    PaymentConfirmCallback(TransactionDetailsActivity paramActivity, LoadingDialog paramLoadingDialog) {
        activity = paramActivity;
        dialog = paramLoadingDialog;
    }

    @Override
    public void onFailure(String message) {
        dialog.dismiss();

        // Integer division turns milliseconds into whole seconds: for example, 12,345 ms becomes
        // 12.
        activity.session.setLastConfirmPayment(System.currentTimeMillis() / 1000);
        activity.startCountdown(30);

        Toaster.makeText(activity.context, activity.getString(R.string.confirm_payment_result),
                Toast.LENGTH_LONG, Toaster.WARNING).show();
    }

    @Override
    public void onSuccess(String responseString) {
        dialog.dismiss();

        try {
            JSONObject responseObject = new JSONObject(responseString);

            if (responseObject.getBoolean("success")) {
                activity.startActivity(activity.getIntent());
                activity.finish();
                // Returning here skips the handling below, which every non-success outcome falls
                // through to.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.session.setLastConfirmPayment(System.currentTimeMillis() / 1000);
        activity.startCountdown(30);

        Toaster.makeText(activity.context, activity.getString(R.string.confirm_payment_result),
                Toast.LENGTH_LONG, Toaster.WARNING).show();
    }
}
