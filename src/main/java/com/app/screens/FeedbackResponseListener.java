/*
 * Handles the send-feedback response for a deposit complaint. On every path the loading dialog
 * closes first. A failure, a false success flag or unparsable JSON each show an error dialog. On
 * success it closes the complaint dialog, records the send time in the session and shows the
 * server's message as a success toast.
 */
package com.app.screens;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

class FeedbackResponseListener implements ApiClient.ApiCallback {
   final ComplaintSubmitClickListener owner;
   final LoadingDialog dialog;

   FeedbackResponseListener(ComplaintSubmitClickListener owner, LoadingDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onFailure(String response) {
      this.dialog.dismiss();
      AlertHelper.showErrorDialog(this.owner.owner.activity.context, response, false);
   }

   @Override
   public void onSuccess(String response) {
      this.dialog.dismiss();

      try {
         JSONObject json = new JSONObject(response);
         if (json.getBoolean("success")) {
            // The complaint dialog is closed only here, so after a rejection the form stays open
            // and can be sent again.
            this.owner.dialog.dismiss();
            // The time is stored in whole seconds; for example, 12345 ms is stored as 12.
            this.owner.owner.activity.session.setLastSendFeedback(System.currentTimeMillis() / 1000L);
            Toaster.makeText(this.owner.owner.activity.context, json.getString("message"), Toast.LENGTH_LONG, Toaster.SUCCESS).show();
         } else {
            AlertHelper.showErrorDialog(this.owner.owner.activity.context, json.getString("message"), false);
         }
      } catch (JSONException e) {
         AlertHelper.showErrorDialog(this.owner.owner.activity.context, e.getMessage(), false);
      }
   }
}
