/*
 * API callback for a deposit payment confirmation: a confirmed payment reloads the details screen,
 * while a negative answer, an unparsable response or a request failure all start a 30-second
 * cooldown and show the same informational toast.
 */
package com.app.screens;

import android.widget.Toast;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient.ApiCallback;
import com.w38s.util.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

class DepositConfirmCallback implements ApiCallback {
    final DepositDetailsActivity activity;
    final LoadingDialog dialog;

    DepositConfirmCallback(DepositDetailsActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                // Restarting with the activity's own intent and finishing it reloads the screen
                // with the same extras; the early return skips the cooldown below.
                activity.startActivity(activity.getIntent());
                activity.finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The time is stored in whole seconds; integer division drops the remainder, e.g. 1234567
        // ms becomes 1234.
        activity.session.setLastConfirmPayment(System.currentTimeMillis() / 1000);
        activity.startCountdown(30);

        Toaster.makeText(activity.context, activity.getString(R.string.confirm_payment_result), Toast.LENGTH_LONG, Toaster.INFO).show();
    }

    @Override
    public void onFailure(String message) {
        dialog.dismiss();
        activity.session.setLastConfirmPayment(System.currentTimeMillis() / 1000);
        activity.startCountdown(30);
        Toaster.makeText(activity.context, activity.getString(R.string.confirm_payment_result), Toast.LENGTH_LONG, Toaster.INFO).show();
    }
}
