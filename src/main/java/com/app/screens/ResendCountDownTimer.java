/*
 * Counts down the resend wait on the verification screen. Each tick writes the remaining seconds
 * into the resend button label; on finish it restores the plain label and enables the button.
 */
package com.app.screens;

import android.os.CountDownTimer;

import com.pelnetix.app.R;

class ResendCountDownTimer extends CountDownTimer {
    final EmailVerificationActivity activity;
    ResendCountDownTimer(EmailVerificationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated: 119500 ms remaining shows 119.
        long seconds = millisUntilFinished / 1000;
        String message = activity.getResources().getString(R.string.resend_timer).replace("{TIMER}", String.valueOf(seconds));
        activity.resendButton.setText(message);
    }
    @Override
    public void onFinish() {
        activity.resendButton.setText(R.string.resend);
        activity.resendButton.setEnabled(true);
    }
}
