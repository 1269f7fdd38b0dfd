/*
 * Resend button handler that asks the phone verification activity to request a new code.
 */
package com.app.screens;

import android.view.View;

class PhoneVerificationResendListener implements View.OnClickListener {
	final PhoneVerificationActivity activity;

	PhoneVerificationResendListener(PhoneVerificationActivity activity) { this.activity = activity; }

	@Override
	public void onClick(View view) {
		activity.requestCode();
	}
}
