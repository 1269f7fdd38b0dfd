/*
 * Handles the reply to a request to resend the verification code. Both the failure and success
 * paths restart the resend timer before doing anything else, so the timer starts even when the
 * request failed. Success shows the server message as a toast. A false flag, a network failure or
 * bad JSON shows an error dialog instead, and none of these close the screen.
 */
package com.app.screens;

import android.widget.Toast;

import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneVerifyRetryCallback implements ApiClient.ApiCallback {

    final PhoneVerificationActivity activity;

    PhoneVerifyRetryCallback(PhoneVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        activity.startResendTimer();
        activity.loadingDialog.dismiss();
        AlertHelper.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String responseString) {
        activity.startResendTimer();
        activity.loadingDialog.dismiss();

        try {
            JSONObject responseObject = new JSONObject(responseString);

            if (responseObject.getBoolean("success")) {
                Toaster.makeText(activity.context, responseObject.getString("message"),
                        Toast.LENGTH_LONG, Toaster.SUCCESS).show();
            } else {
                AlertHelper.showErrorDialog(activity.context, responseObject.getString("message"), false);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
