/*
 * Loads verification status. A successful reply stores its results object as userData and fills
 * the views; the email and Ktp openers later serialize it. Request failures and false flags show
 * an error dialog with a third argument of true, while a JSON parse error passes false.
 */
package com.app.screens;

import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONException;
import org.json.JSONObject;

class VerificationsResponseHandler implements ApiClient.ApiCallback {
	final VerificationsActivity activity;

	VerificationsResponseHandler(VerificationsActivity act) { activity = act; }

	@Override
	public void onFailure(String errorMessage) {
		AlertHelper.showErrorDialog(activity.context, errorMessage, true);
	}

	@Override
	public void onSuccess(String res) {
		try {
			JSONObject json = new JSONObject(res);
			if (json.getBoolean("success")) {
				activity.userData = json.getJSONObject("results");
				activity.populateViews();
			} else {
				AlertHelper.showErrorDialog(activity.context, json.getString("message"), true);
			}
		} catch (JSONException e) {
			AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
		}
	}
}
