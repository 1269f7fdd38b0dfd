/*
 * Handles the server's reply to a passcode check on the phone verification screen, and dismisses
 * the loading dialog first in every path. On success it shows the server message as a success
 * toast and leaves through onBackPressed. A rejected code shows the message as an error toast and
 * puts the passcode view in its error state. Network and parse failures show an error dialog
 * instead.
 */
package com.app.screens;

import android.widget.Toast;

import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneVerifyExitCallback implements ApiClient.ApiCallback {

    final PhoneVerificationActivity activity;

    PhoneVerifyExitCallback(PhoneVerificationActivity activity) {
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
                Toaster.makeText(activity.context, responseObject.getString("message"),
                        Toast.LENGTH_LONG, Toaster.SUCCESS).show();
                activity.onBackPressed();
            } else {
                Toaster.makeText(activity.context, responseObject.getString("message"),
                        Toast.LENGTH_LONG, Toaster.ERROR).show();
                // The screen stays open with the passcode view marked as wrong, so the user can
                // enter the code again.
                activity.passCodeView.setError(true);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
