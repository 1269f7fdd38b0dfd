/*
 * Handles the API reply to a deposit submission. The loading dialog is dismissed first on every
 * outcome. A reply with both success and status true opens DepositDetailsActivity with the id from
 * results. A network failure, a rejected reply or an unparsable reply is shown in an error dialog
 * instead.
 */
package com.app.screens;

import android.content.Intent;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DepositSubmitListener implements ApiClient.ApiCallback {

    final DepositActivity activity;
    final LoadingDialog dialog;
    DepositSubmitListener(DepositActivity main, LoadingDialog loadingDialog) {
        activity = main;
        dialog = loadingDialog;
    }

    @Override
    public void onFailure(String message) {
        dialog.dismiss();

        AlertHelper.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                // success and status are separate flags. Only a reply with success false passes
                // true to the error dialog; a reply with status false passes false, as failures
                // and parse errors do.
                if (jsonObject.getBoolean("status")) {
                    Intent intent = new Intent(activity.context, DepositDetailsActivity.class);
                    intent.putExtra("id", jsonObject.getJSONObject("results").getInt("id"));

                    activity.startActivity(intent);
                } else {
                    AlertHelper.showErrorDialog(activity.context, jsonObject.getString("message"), false);
                }
            } else {
                AlertHelper.showErrorDialog(activity.context, jsonObject.getString("message"), true);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
