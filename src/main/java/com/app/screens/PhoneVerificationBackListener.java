/*
 * Back button on the phone verification screen that runs the activity's own back-press handling.
 */
package com.app.screens;

import android.view.View;

class PhoneVerificationBackListener implements View.OnClickListener {
	final PhoneVerificationActivity activity;

	PhoneVerificationBackListener(PhoneVerificationActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
