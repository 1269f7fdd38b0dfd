/*
 * Opens phone verification with the user data passed as a string extra named verification_data.
 * The verifications screen stays open underneath.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class VerificationsPhoneClickListener implements View.OnClickListener {
    final VerificationsActivity activity;

    VerificationsPhoneClickListener(VerificationsActivity verificationsActivity) { activity = verificationsActivity; }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, PhoneVerificationActivity.class).putExtra("verification_data", activity.userData.toString()));
    }
}
