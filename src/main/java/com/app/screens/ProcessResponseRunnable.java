/*
 * Finishes a verification request by closing the progress dialog and parsing the response body as
 * JSON. On success it shows a toast and goes back; otherwise it shows the server's message in an
 * error dialog.
 */
package com.app.screens;

import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetix.app.widget.AlertHelper;
import com.w38s.util.Toaster;

import okhttp3.Response;
import okhttp3.ResponseBody;

class ProcessResponseRunnable implements Runnable {
    final KtpVerificationCallback callback;
    final Response response;

    ProcessResponseRunnable(KtpVerificationCallback c, Response r) {
        callback = c;
        response = r;
    }

    @Override public void run() {
        callback.progressDialog.dismiss();
        ResponseBody body = response.body();
        try {
            // The body is read once into a string; a read failure, invalid JSON, or a missing
            // success or message key all end in the error dialog with the exception's message.
            JSONObject json = new JSONObject(body.string());
            if (json.getBoolean("success")) {
                Toaster.makeText(callback.activity.context, json.getString("message"), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
                callback.activity.onBackPressed();
            } else {
                AlertHelper.showErrorDialog(callback.activity.context, json.getString("message"), false);
            }
        } catch (JSONException | IOException e) {
            AlertHelper.showErrorDialog(callback.activity.context, e.getMessage(), false);
        }
    }
}
