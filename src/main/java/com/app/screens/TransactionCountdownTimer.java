/*
 * Countdown that shows the seconds left on the payment confirm button and restores the button when
 * time runs out.
 */
package com.app.screens;

import android.os.CountDownTimer;

import com.pelnetix.app.R;

class TransactionCountdownTimer extends CountDownTimer {
    final TransactionDetailsActivity activity;

    TransactionCountdownTimer(TransactionDetailsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.confirmButton.setText(R.string.payment_confirm);
        activity.confirmButton.setEnabled(true);
        // Clearing the activity's countDownTimer reference drops this finished timer.
        activity.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, e.g. 29,500 ms left shows "(29)".
        long current = millisUntilFinished / 1000;
        String m = activity.getString(R.string.payment_confirm) + " (" + current + ")";
        activity.confirmButton.setText(m);
    }
}
