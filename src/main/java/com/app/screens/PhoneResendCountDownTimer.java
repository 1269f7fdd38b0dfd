/*
 * Drives the resend button's countdown. Each tick writes the remaining whole seconds into the
 * resend_timer text; on finish the plain label returns and the button is enabled.
 */
package com.app.screens;

import android.os.CountDownTimer;

import com.pelnetix.app.R;

class PhoneResendCountDownTimer extends CountDownTimer {
	final PhoneVerificationActivity activity;

	PhoneResendCountDownTimer(PhoneVerificationActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.resendButton.setText(R.string.resend);
		activity.resendButton.setEnabled(true);
	}

	@Override
	public void onTick(long remains) {
		// Integer division truncates, so 4999 ms remaining shows as 4.
		long seconds = remains / 1000;
		activity.resendButton.setText(activity.getResources().getString(R.string.resend_timer)
				.replace("{TIMER}", String.valueOf(seconds)));
	}
}
