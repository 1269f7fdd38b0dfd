/*
 * Counts down the feedback cooldown on ContactUsActivity's send button. Each tick relabels the
 * button with the seconds left. onFinish restores the plain label, re-enables the button and
 * clears the activity's resendTimer.
 */
package com.app.screens;

import android.os.CountDownTimer;

import com.pelnetix.app.R;

class SendCountdownTimer extends CountDownTimer {
    final ContactUsActivity activity;

    SendCountdownTimer(ContactUsActivity contactUsActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = contactUsActivity;
    }

    @Override
    public void onFinish() {
        this.activity.sendButton.setText(R.string.send);
        this.activity.sendButton.setEnabled(true);
        // A null resendTimer marks that no cooldown is running.
        this.activity.resendTimer = null;
    }

    @Override
    public void onTick(long ms) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.activity.getString(R.string.send));
        sb.append(" (");
        // Integer division truncates; for example, 69900 ms left shows "(69)".
        sb.append(ms / 1000);
        sb.append(")");
        this.activity.sendButton.setText(sb.toString());
    }
}
