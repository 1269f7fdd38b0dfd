/*
 * Handles the server's reply to a mark-all-notifications-read request. The loading dialog is
 * dismissed on every path. A true "success" flag shows a toast, then restarts the activity with
 * its own intent and finishes the old one. A false flag shows the server's "message" in an error
 * dialog. A network failure or unparsable JSON also ends in an error dialog.
 */
package com.app.screens;

import android.widget.Toast;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationsMarkReadCallback implements ApiClient.ApiCallback {

  final NotificationsActivity activity;
  final LoadingDialog dialog;

  NotificationsMarkReadCallback(NotificationsActivity activity, LoadingDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onFailure(String message) {
    dialog.dismiss();
    AlertHelper.showErrorDialog(activity.context, message, false);
  }

  @Override
  public void onSuccess(String result) {
    dialog.dismiss();
    try {
      // getBoolean and getString throw JSONException for a missing key or an unconvertible value.
      // The catch turns that into an error dialog.
      JSONObject json = new JSONObject(result);
      if (json.getBoolean("success")) {
        Toaster.makeText(activity.context, activity.getString(R.string.all_notifications_mark_as_read), Toast.LENGTH_SHORT,
            Toaster.SUCCESS).show();
        // Relaunching with the current intent makes the new instance fetch the notifications
        // again, now showing them as read.
        activity.startActivity(activity.getIntent());
        activity.finish();
      }
      else {
        AlertHelper.showErrorDialog(activity.context, json.getString("message"), false);
      }
    }
    catch (JSONException e) {
      AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
    }
  }

}
