/*
 * Handles the reply to an email-verification API call. Both failure and success restart the
 * activity's resend timer and dismiss the progress dialog before anything else, so the timer
 * restarts even when the reply cannot be parsed. A true success flag shows the server message as a
 * long success toast. Any other outcome shows it in an error dialog.
 */
package com.app.screens;

import android.widget.Toast;

import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EmailVerifyResultHandler implements ApiClient.ApiCallback {
    final EmailVerificationActivity activity;

    EmailVerifyResultHandler(EmailVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        activity.startResendTimer();
        activity.progressDialog.dismiss();
        AlertHelper.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        activity.startResendTimer();
        activity.progressDialog.dismiss();
        try {
            JSONObject result = new JSONObject(response);
            if (result.getBoolean("success")) {
                Toaster.makeText(activity.context, result.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
            }
            else {
                AlertHelper.showErrorDialog(activity.context, result.getString("message"), false);
            }
        }
        catch (JSONException e) {
            // Reached on unparsable JSON or a missing success or message key; the timer is already
            // running again by this point.
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
