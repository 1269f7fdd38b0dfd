package com.app.screens;

import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneVerifyResultCallback implements ApiClient.ApiCallback {

    final PhoneVerificationActivity activity;

    PhoneVerifyResultCallback(PhoneVerificationActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
        AlertHelper.show(activity.context, message, false);
    }

    @Override
    public void onSuccess(String responseString) {
        activity.progressDialog.dismiss();

        try {
            // A successful response must carry a "results" object; without it, the parse error is
            // shown instead.
            JSONObject responseObject = new JSONObject(responseString);

            if (responseObject.getBoolean("success")) {
                // Stored before showVerificationStatus is called.
                activity.verificationData = responseObject.getJSONObject("results");
                activity.showVerificationStatus();
            } else {
                AlertHelper.show(activity.context, responseObject.getString("message"), true);
            }
        } catch (JSONException e) {
            // A malformed response shows the parser's message.
            AlertHelper.show(activity.context, e.getMessage(), false);
        }
    }
}
