/*
 * Handles the cancel_deposit reply. Every path first dismisses the processing dialog. If success
 * is true, the server message is toasted and the details screen is replaced by the deposit list. A
 * false flag, malformed JSON or a request failure each show an error dialog and leave the details
 * screen open.
 */
package com.app.screens;

import android.content.Intent;
import android.widget.Toast;

import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DepositCancelResponseHandler implements ApiClient.ApiCallback {
	final DepositCancelConfirmListener parent;
	final LoadingDialog progressDialog;

	DepositCancelResponseHandler(DepositCancelConfirmListener parent, LoadingDialog progressDialog) {
		this.parent = parent;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onSuccess(final String response) {
		progressDialog.dismiss();
		try {
			JSONObject json = new JSONObject(response);
			// getBoolean throws JSONException when the key is missing, which lands in the catch
			// branch below.
			if (json.getBoolean("success")) {
				Toaster.makeText(parent.activity.context, json.getString("message"),
					Toast.LENGTH_LONG, Toaster.SUCCESS).show();
				parent.activity.startActivity(new Intent(parent.activity.context, DepositActivity.class));
				parent.activity.finish();
			} else {
				AlertHelper.showErrorDialog(parent.activity.context, json.getString("message"), false);
			}
		} catch (JSONException e) {
			AlertHelper.showErrorDialog(parent.activity.context, e.getMessage(), false);
		}
	}

	@Override
	public void onFailure(String errorMessage) {
		progressDialog.dismiss();
		AlertHelper.showErrorDialog(parent.activity.context, errorMessage, false);
	}
}
