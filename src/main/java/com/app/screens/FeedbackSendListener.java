/*
 * Handles the send-feedback reply, dismissing the loading dialog first. On success it closes the
 * complaint sheet, stores the send time in the session and shows the server message as a success
 * toast. Failures and rejections appear in an error dialog, and the sheet stays open.
 */
package com.app.screens;

import android.widget.Toast;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSendListener implements ApiClient.ApiCallback {

    final FeedbackClickListener owner;
    final LoadingDialog dialog;
    FeedbackSendListener(FeedbackClickListener owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        dialog.dismiss();

        AlertHelper.showErrorDialog(owner.owner.transactionActivity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                // owner.dialog is the sheet the complaint was typed in, not this listener's
                // loading dialog.
                owner.dialog.dismiss();

                // Stored in whole seconds: for example, 12345678 ms becomes 12345.
                owner.owner.transactionActivity.session.setLastSendFeedback(System.currentTimeMillis() / 1000);
                Toaster.makeText(owner.owner.transactionActivity.context, jsonObject.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
            } else {
                AlertHelper.showErrorDialog(owner.owner.transactionActivity.context, jsonObject.getString("message"), false);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(owner.owner.transactionActivity.context, e.getMessage(), false);
        }
    }
}
