/*
 * Counts down on the deposit details screen, showing the remaining seconds in the confirm button's
 * label on each tick. When time runs out, it restores the plain label, enables the button and
 * clears the activity's confirmTimer reference.
 */
package com.app.screens;

import android.os.CountDownTimer;

import com.pelnetix.app.R;

class PaymentConfirmTimer extends CountDownTimer {

    final DepositDetailsActivity activity;

    PaymentConfirmTimer(DepositDetailsActivity activity, long until, long interval) {

        super(until, interval);

        this.activity = activity;

    }

    @Override
    public void onFinish() {

        activity.confirmButton.setText(R.string.payment_confirm);

        activity.confirmButton.setEnabled(true);

        activity.confirmTimer = null;

    }

    @Override
    public void onTick(long untilFinished) {

        // calculate seconds
        long counter = untilFinished / 1000;

        String buttonLabel = activity.getString(R.string.payment_confirm) + " (" + counter + ")";

        activity.confirmButton.setText(buttonLabel);

    }

}
