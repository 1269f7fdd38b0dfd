/*
 * Opens the email verification screen, passing the loaded user data as JSON text in
 * verification_data. userData must be set before a click.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class EmailVerificationOpenListener implements View.OnClickListener {
	final VerificationsActivity activity;

	EmailVerificationOpenListener(VerificationsActivity act) { activity = act; }

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, EmailVerificationActivity.class)
				.putExtra("verification_data", activity.userData.toString()));
	}
}
