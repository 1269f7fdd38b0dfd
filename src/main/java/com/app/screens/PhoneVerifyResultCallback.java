/*
 * Loads the phone verification state. After the loading dialog is dismissed, a successful
 * response's "results" object is stored on the activity and showVerificationState runs. A false
 * flag shows the server message in an error dialog whose third argument is true. Network and parse
 * errors pass false instead.
 */
package com.app.screens;

import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneVerifyResultCallback implements ApiClient.ApiCallback {

    final PhoneVerificationActivity activity;

    PhoneVerifyResultCallback(PhoneVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        AlertHelper.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String responseString) {
        activity.loadingDialog.dismiss();

        try {
            JSONObject responseObject = new JSONObject(responseString);

            if (responseObject.getBoolean("success")) {
                // Stored before showVerificationState is called.
                activity.verificationData = responseObject.getJSONObject("results");
                activity.showVerificationState();
            } else {
                // The only error dialog in this callback that passes true.
                AlertHelper.showErrorDialog(activity.context, responseObject.getString("message"), true);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
