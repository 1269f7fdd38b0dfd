/*
 * Resend button handler that asks the email verification screen to request a new code from the
 * server.
 */
package com.app.screens;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final EmailVerificationActivity activity;
    ResendClickListener(EmailVerificationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.requestEmailVerification();
    }
}
