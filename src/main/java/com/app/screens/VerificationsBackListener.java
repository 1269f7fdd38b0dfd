/*
 * Back handler for the verifications screen; a click runs the activity's own back-press handling.
 */
package com.app.screens;

import android.view.View;

class VerificationsBackListener implements View.OnClickListener {
	final VerificationsActivity activity;

	VerificationsBackListener(VerificationsActivity act) { activity = act; }

	@Override
	public void onClick(View v) { activity.onBackPressed(); }
}
