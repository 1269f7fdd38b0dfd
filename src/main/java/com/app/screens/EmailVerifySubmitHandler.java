/*
 * The response must be JSON with a boolean success and a string message; malformed text or a
 * missing key throws JSONException, which ends in an error dialog instead. Success leaves the
 * screen through onBackPressed, while a refusal keeps it open with the code field flagged.
 */
package com.app.screens;

import android.widget.Toast;

import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response to the code submission. The progress dialog is dismissed on every outcome.
 * On success it shows the message and goes back; otherwise it marks the code input with an error.
 */
class EmailVerifySubmitHandler implements ApiClient.ApiCallback {
    final EmailVerificationActivity activity;

    EmailVerifySubmitHandler(EmailVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        activity.progressDialog.dismiss();
        // Transport failures show msg in an error dialog and leave the screen open.
        AlertHelper.showErrorDialog(activity.context, msg, false);
    }

    @Override
    public void onSuccess(String jsonString) {
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonResponse = new JSONObject(jsonString);

            if (jsonResponse.getBoolean("success")) {
                Toaster.makeText(activity.context, jsonResponse.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
                // The toast is shown before leaving, so its message stays visible after the screen
                // closes.
                activity.onBackPressed();
            }
            else {
                Toaster.makeText(activity.context, jsonResponse.getString("message"), Toast.LENGTH_LONG, Toaster.ERROR).show();
                activity.passCodeView.setError(true);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
