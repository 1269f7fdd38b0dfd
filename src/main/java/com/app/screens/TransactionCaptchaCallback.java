/*
 * API callback for a payment security-code request: on success it decodes the returned token and
 * opens the security-code dialog, otherwise it shows the server or parse error in a dialog.
 */
package com.app.screens;

import android.util.Base64;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient.ApiCallback;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class TransactionCaptchaCallback implements ApiCallback {
    final TransactionDetailsActivity activity;
    final LoadingDialog dialog;

    TransactionCaptchaCallback(TransactionDetailsActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();

        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                // The outer flag covers the request and the one under "payment_captcha" covers the
                // captcha; each failure shows its own message.
                JSONObject captcha = json.getJSONObject("payment_captcha");
                if (captcha.getBoolean("success")) {
                    // The token is Base64 whose decoded text holds colon-separated parts, e.g.
                    // "a:b" gives "a" and "b"; only the first two parts are passed on, read with
                    // the platform charset.
                    byte[] bytes = Base64.decode(captcha.getJSONObject("results").getString("token"), Base64.DEFAULT);
                    String token = new String(bytes);
                    String[] split = token.split(":");

                    activity.showSecurityCodeDialog(captcha.getJSONObject("results").getString("captcha"), split[0], split[1]);
                } else {
                    AlertHelper.showErrorDialog(activity.context, captcha.getString("message"), false);
                }
            } else {
                AlertHelper.showErrorDialog(activity.context, json.getString("message"), false);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }

    @Override
    public void onFailure(String response) {
        dialog.dismiss();
        AlertHelper.showErrorDialog(activity.context, response, false);
    }
}
