/*
 * Handles the server reply to a profile edit. The progress dialog is dismissed first on every
 * path. On success the app shows a toast, brings AccountActivity to the front and finishes the
 * edit screen; otherwise the server's message, a JSON parse error or a transport error is shown in
 * an error dialog.
 */
package com.app.screens;

import android.content.Intent;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class EditProfileApiCallback implements ApiClient.ApiCallback {
    final EditProfileActivity activity;
    final LoadingDialog progressDialog;

    EditProfileApiCallback(EditProfileActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onSuccess(String response) {
        this.progressDialog.dismiss();
        try {
            JSONObject result = new JSONObject(response);
            if (result.getBoolean("success")) {
                Toaster.makeText(this.activity.context, this.activity.getString(R.string.edit_profile_success), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
                Intent intent = new Intent(this.activity.context, AccountActivity.class);
                // CLEAR_TOP reuses an existing AccountActivity in the task and drops the screens
                // above it, so the edit screen does not stay on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
            // A failed reply must carry "message"; if it is missing, getString throws and the
            // parse-error dialog is shown instead.
            AlertHelper.showErrorDialog(this.activity.context, result.getString("message"), false);
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(this.activity.context, e.getMessage(), false);
        }
    }

    @Override
    public void onFailure(String error) {
        this.progressDialog.dismiss();
        // A null error closes the dialog without telling the user anything.
        if (error != null) {
            AlertHelper.showErrorDialog(this.activity.context, error, false);
        }
    }
}
