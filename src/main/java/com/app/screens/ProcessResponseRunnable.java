package com.app.screens;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetix.app.widget.AlertHelper;
import com.w38s.data.Toaster;

class ProcessResponseRunnable implements Runnable {
    final KtpVerificationCallback callback;
    final d.K response;

    ProcessResponseRunnable(KtpVerificationCallback c, d.K r) {
        callback = c;
        response = r;
    }

    /**
     * The progress dialog is closed first on every path.
     */
    @Override public void run() {
        callback.progressDialog.dismiss();
        d.M body = response.i();
        try {
            JSONObject json = new JSONObject(body.l());
            // On success, the server message is shown as a toast and the screen is left. Otherwise
            // the message appears in an alert and the screen stays open.
            if (json.getBoolean("success")) {
                Toaster.makeText(callback.activity.context, json.getString("message"), 0, Toaster.SUCCESS).show();
                callback.activity.onBackPressed();
            } else {
                AlertHelper.show(callback.activity.context, json.getString("message"), false);
            }
        } catch (JSONException | IOException e) {
            AlertHelper.show(callback.activity.context, e.getMessage(), false);
        }
    }
}
