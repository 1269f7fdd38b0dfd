/*
 * Back handler for the settings screen; a click runs the activity's own back-press handling.
 */
package com.app.screens;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsBackListener(SettingsActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
