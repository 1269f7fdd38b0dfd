/*
 * Handles the server reply to a deposit captcha request. It closes the loading dialog that the
 * caller opened, then either passes the captcha image and the two token parts to the deposit
 * screen or shows an error dialog. Each failure ends in an error dialog with its own message: a
 * transport failure, a false success flag at either level, or malformed JSON.
 */
package com.app.screens;

import android.util.Base64;

import com.w38s.util.ApiClient;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DepositCaptchaCallback implements ApiClient.ApiCallback {
    final DepositDetailsActivity activity;
    final LoadingDialog dialog;

    DepositCaptchaCallback(DepositDetailsActivity depositDetailsActivity, LoadingDialog loadingDialog) {
        activity = depositDetailsActivity;
        dialog = loadingDialog;
    }

    @Override
    public void onFailure(String s) {
        // The dialog is dismissed first so it does not stay open behind the error.
        dialog.dismiss();
        AlertHelper.showErrorDialog(activity.context, s, false);
    }

    @Override
    public void onSuccess(String s) {
        // Closing before parsing makes the dialog go away on every branch below, including the
        // JSON error path.
        dialog.dismiss();
        try {
            JSONObject response = new JSONObject(s);
            // Both the outer "success" and the nested "payment_captcha.success" must be true
            // before a captcha is shown, and each level reports its own "message" when false.
            if (response.getBoolean("success")) {
                JSONObject captcha = response.getJSONObject("payment_captcha");
                if (captcha.getBoolean("success")) {
                    // The decoded token is expected as "first:second",
                    // and both parts go to showCaptcha.
                    byte[] tokenBytes = Base64.decode(captcha.getJSONObject("results").getString("token"), Base64.DEFAULT);
                    String[] parts = new String(tokenBytes).split(":");
                    activity.showCaptcha(captcha.getJSONObject("results").getString("captcha"), parts[0], parts[1]);
                } else {
                    AlertHelper.showErrorDialog(activity.context, captcha.getString("message"), false);
                }
            } else {
                AlertHelper.showErrorDialog(activity.context, response.getString("message"), false);
            }
        } catch (JSONException e) {
            // A missing key or a non-JSON body lands here and shows the parser's message.
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
