/*
 * Handles the server reply to a balance request. The loading dialog is dismissed first on every
 * path. Failures and unsuccessful or unparsable replies show an error dialog. A success shows the
 * message as a toast and relaunches the activity.
 */
package com.app.screens;

import android.widget.Toast;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient.ApiCallback;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceResponseCallback implements ApiCallback {
    final BalanceActivity activity;
    final LoadingDialog dialog;

    BalanceResponseCallback(BalanceActivity balanceActivity, LoadingDialog loadingDialog) {
        this.activity = balanceActivity;
        this.dialog = loadingDialog;
    }

    public void onFailure(String msg) {
        this.dialog.dismiss();
        AlertHelper.showErrorDialog(this.activity.context, msg, false);
    }

    public void onSuccess(String result) {
        this.dialog.dismiss();
        try {
            JSONObject balance = new JSONObject(result);
            if (balance.getBoolean("success")) {
                Toaster.makeText(this.activity.context, balance.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
                // Restarts the screen from its own launch intent with an empty animation extra,
                // then finishes the current instance so the screen is rebuilt from scratch.
                this.activity.startActivity(this.activity.getIntent().putExtra("animation", ""));
                this.activity.finish();
                return;
            }
            AlertHelper.showErrorDialog(this.activity.context, balance.getString("message"), false);
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(this.activity.context, e.getMessage(), false);
        }
    }
}
