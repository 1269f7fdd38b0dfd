/*
 * Callback for an ApiClient request. It parses the response body as JSON and either updates the
 * KtpVerificationActivity or shows an error dialog in the activity's context.
 */
package com.app.screens;

import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.widget.AlertHelper;
import com.w38s.util.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the verification state for the KTP screen. On success it stores the "results" object and
 * calls showVerifiedState. The loading dialog is dismissed first on every outcome.
 */
class VerificationLoadListener implements ApiClient.ApiCallback {
    final KtpVerificationActivity activity;
    final LoadingDialog loadingDialog;

    VerificationLoadListener(KtpVerificationActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(String message) {
        loadingDialog.dismiss();
        AlertHelper.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        loadingDialog.dismiss();
        try {
            JSONObject result = new JSONObject(response);
            // getBoolean throws JSONException when "success" is missing or not a boolean. That
            // case goes to the catch below, as does a body that is not valid JSON.
            if (result.getBoolean("success")) {
                // The results are stored before showVerifiedState runs, so the activity already
                // holds them when that method is called.
                activity.verificationData = result.getJSONObject("results");
                activity.showVerifiedState();
            } else {
                // A server-reported failure passes true as the third argument. Transport and parse
                // errors pass false.
                AlertHelper.showErrorDialog(activity.context, result.getString("message"), true);
            }
        } catch (JSONException e) {
            // A missing "results" or "message" key also ends here, and the parser's own message is
            // what gets shown.
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
