/*
 * Interprets the login reply for LoginActivity, closing the loading dialog first in both
 * callbacks. A successful reply with an empty otp field stores the token, closes any OTP sheet and
 * restarts the app at StartupActivity. When an OTP is required, the reply either opens the OTP
 * sheet or, if the sheet is already open, marks the entered code wrong.
 */
package com.app.screens;

import android.content.Intent;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements ApiClient.ApiCallback {

    final LoginActivity activity;
    final String username;
    LoginResponseListener(LoginActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onFailure(String message) {
        activity.loginDialog.dismiss();
        activity.showError(message);
    }

    @Override
    public void onSuccess(String response) {
        activity.loginDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                // The username is saved on any successful reply, including one that still needs an
                // OTP.
                activity.session.setUsername(username);
                jsonObject = jsonObject.getJSONObject("results");

                String otpSource = jsonObject.getString("otp");
                // otp names the source of the code, and an empty string means no OTP is needed.
                // otp_value is optional and becomes null when absent.
                String otpValue = jsonObject.has("otp_value") ? jsonObject.getString("otp_value") : null;

                if (otpSource.isEmpty()) {
                    activity.session.setToken(jsonObject.getString("token"));

                    // The app PIN is reset to empty on each completed login.
                    activity.session.setPinApp("");

                    if (activity.otpDialog != null && activity.otpDialog.isShowing()) {
                        activity.otpDialog.dismiss();
                    }

                    activity.startActivity(new Intent(activity.context, StartupActivity.class));
                    activity.finish();
                } else if (activity.otpView == null) {
                    activity.showOtpDialog(otpSource, otpValue);
                } else {
                    Toaster.makeText(activity.context, activity.getString(R.string.wrong_otp_code), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                    activity.otpView.setError(true);
                }
            } else {
                String message = jsonObject.getString("message");

                // A rejection whose message contains "OTP" opens the sheet with no source. While
                // the sheet is open, any rejection is shown as a wrong code rather than as an
                // error dialog.
                if (message.contains("OTP")) {
                    if (activity.otpView == null) {
                        activity.showOtpDialog(null, null);
                    } else {
                        Toaster.makeText(activity.context, activity.getString(R.string.wrong_otp_code), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                        activity.otpView.setError(true);
                    }
                } else if (activity.otpView == null) {
                    activity.showError(message);
                } else {
                    Toaster.makeText(activity.context, activity.getString(R.string.wrong_otp_code), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                    activity.otpView.setError(true);
                }
            }
        } catch (JSONException e) {
            activity.showError(e.getMessage());
        }
    }
}
