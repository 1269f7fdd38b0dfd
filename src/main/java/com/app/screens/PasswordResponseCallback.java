/*
 * Handles the reply to a password request. The loading dialog is dismissed first. Errors and
 * unparsable replies go to the screen's error display. A successful reply shows the message as a
 * toast and then navigates according to the screen's referrer.
 */
package com.app.screens;

import android.content.Intent;
import android.widget.Toast;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient.ApiCallback;
import com.w38s.util.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordResponseCallback implements ApiCallback {
    final PasswordActivity activity;
    final LoadingDialog dialog;

    PasswordResponseCallback(PasswordActivity passwordActivity, LoadingDialog loadingDialog) {
        this.activity = passwordActivity;
        this.dialog = loadingDialog;
    }

    public void onFailure(String error) {
        this.dialog.dismiss();
        PasswordActivity.accessShowError(this.activity, error);
    }

    public void onSuccess(String result) {
        this.dialog.dismiss();
        try {
            JSONObject data = new JSONObject(result);
            if (data.getBoolean("success")) {
                Toaster.makeText(this.activity.context, data.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
                // With no referrer, opens the login screen with a right animation; with referrer
                // forgot_password, goes back instead; any other referrer only shows the toast and
                // stays on this screen.
                if (this.activity.referrer == null) {
                    this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class).putExtra("animation", "right"));
                    this.activity.finish();
                } else if (this.activity.referrer.equals("forgot_password")) {
                    this.activity.onBackPressed();
                    this.activity.finish();
                }
            } else {
                PasswordActivity.accessShowError(this.activity, data.getString("message"));
            }
        } catch (JSONException e) {
            // A reply that lacks success or message also lands here.
            PasswordActivity.accessShowError(this.activity, e.getMessage());
        }
    }
}
