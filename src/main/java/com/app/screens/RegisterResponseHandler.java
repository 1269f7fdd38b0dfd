/*
 * Handles the registration reply. On success it toasts, opens the login screen with the
 * server-returned username and the password still in the form, and finishes the registration
 * screen. A false flag, bad JSON or a request failure re-enables the submit button and shows an
 * error dialog.
 */
package com.app.screens;

import android.content.Intent;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler implements ApiClient.ApiCallback {
	final RegisterActivity activity;

	RegisterResponseHandler(RegisterActivity act) { activity = act; }

	@Override
	public void onSuccess(final String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean("success")) {
				Toaster.makeText(activity.context, activity.getString(R.string.registration_successfull),
					Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
				Intent intent = new Intent(activity.context, LoginActivity.class);
				intent.putExtra("username", json.getJSONObject("results").getString("username"));
				intent.putExtra("password", activity.passwordInput.getText().toString());
				activity.startActivity(intent);
				activity.finish();
			} else {
				// The button is re-enabled on every failure path so the user can submit again; the
				// success path skips this because the screen closes.
				activity.submitButton.setEnabled(true);
				AlertHelper.showErrorDialog(activity.context, json.getString("message"), false);
			}
		} catch (JSONException e) {
			activity.submitButton.setEnabled(true);
			AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
		}
	}

	@Override
	public void onFailure(String errorMessage) {
		activity.submitButton.setEnabled(true);
		AlertHelper.showErrorDialog(activity.context, errorMessage, false);
	}
}
