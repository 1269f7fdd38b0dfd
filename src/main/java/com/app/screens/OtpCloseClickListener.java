/*
 * Closes the OTP sheet and resets the code view. otpView becomes null, so the next OTP reply
 * reopens the sheet instead of flagging a wrong code.
 */
package com.app.screens;

import android.view.View;

class OtpCloseClickListener implements View.OnClickListener {

    final LoginActivity activity;
    OtpCloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.otpView.reset();
        activity.otpView = null;

        activity.otpDialog.dismiss();
    }
}
