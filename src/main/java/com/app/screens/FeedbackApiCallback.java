/*
 * Handles the reply to the feedback request of ContactUsActivity. The loading dialog closes on
 * every reply. A successful reply records the send time in the activity's session and starts the
 * screen's cooldown, while a refusal or an unreadable body is shown as an error dialog.
 */
package com.app.screens;

import android.widget.Toast;

import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.widget.AlertHelper;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the send-feedback reply of the contact screen.
 */
class FeedbackApiCallback implements ApiClient.ApiCallback {
    final ContactUsActivity activity;
    final LoadingDialog dialog;

    FeedbackApiCallback(ContactUsActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        this.dialog.dismiss();
        AlertHelper.showErrorDialog(this.activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed first, so the dialog never outlives the request, whatever the body holds.
        this.dialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                // Stored in seconds, as onCreate reads it for the cooldown.
                this.activity.apiSession.setLastSendFeedback(System.currentTimeMillis() / 1000);
                Toaster.makeText(this.activity.context, json.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
                // The cooldown length is read from the activity's cooldownSeconds field, not from
                // the reply.
                this.activity.startCooldown(this.activity.cooldownSeconds);
            } else {
                AlertHelper.showErrorDialog(this.activity.context, json.getString("message"), false);
            }
        } catch (JSONException e) {
            // A body without a success or message key lands here, and the parser's own text is
            // shown instead.
            AlertHelper.showErrorDialog(this.activity.context, e.getMessage(), false);
        }
    }
}
