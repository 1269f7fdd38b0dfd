/*
 * Receives ApiClient replies for a settings screen, and both outcomes first dismiss the loading
 * dialog that SettingsScreen.send opened. A reply must be JSON with a boolean "success" and a
 * "message" string. A missing key or a non-JSON body raises JSONException, which is shown as an
 * error alert.
 */
package com.w38s.settings;

import android.app.Activity;
import android.widget.Toast;

import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.widget.AlertHelper;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a settings change: success shows the server's message and leaves the screen, a
 * rejection or an error shows it in an alert and keeps the screen open.
 */
class SettingsResponseCallback implements ApiClient.ApiCallback {
    final Activity activity;
    final LoadingDialog loadingDialog;
    final Runnable onSaved;

    SettingsResponseCallback(Activity activity, LoadingDialog loadingDialog, Runnable onSaved) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.onSaved = onSaved;
    }

    @Override
    public void onSuccess(String response) {
        loadingDialog.dismiss();
        try {
            JSONObject result = new JSONObject(response);
            if (result.getBoolean("success")) {
                Toaster.makeText(activity, result.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
                // onSaved runs before onBackPressed, so a screen can set its activity result
                // before it finishes.
                if (onSaved != null) {
                    onSaved.run();
                }
                activity.onBackPressed();
            } else {
                AlertHelper.showErrorDialog(activity, result.getString("message"), false);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity, e.getMessage(), false);
        }
    }

    @Override
    public void onFailure(String message) {
        loadingDialog.dismiss();
        // A null message shows no alert, but the dialog has already been dismissed.
        if (message != null) {
            AlertHelper.showErrorDialog(activity, message, false);
        }
    }
}
