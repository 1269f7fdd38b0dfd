/*
 * Handles the reply to an email-verification data request. The progress dialog is dismissed first
 * on every outcome. A JSON reply whose success flag is true stores its "results" object on the
 * activity and then calls showVerificationState. A transport failure, a false flag or unparsable
 * JSON shows an error dialog instead.
 */
package com.app.screens;

import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EmailVerifyDataHandler implements ApiClient.ApiCallback {
    final EmailVerificationActivity activity;

    EmailVerifyDataHandler(EmailVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
        AlertHelper.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject result = new JSONObject(response);

            if (result.getBoolean("success")) {
                // Stored before showVerificationState is called, so the activity field already
                // holds the new object when that method runs.
                activity.verificationData = result.getJSONObject("results");
                activity.showVerificationState();
            }
            else {
                // Unlike the other alert calls in these handlers, a false "success" passes true to
                // AlertHelper.showErrorDialog.
                AlertHelper.showErrorDialog(activity.context, result.getString("message"), true);
            }
        }
        catch (JSONException e) {
            // Reached on malformed JSON or a missing success, results or message key.
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
