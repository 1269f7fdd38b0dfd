/*
 * Submits the login on its own once five OTP digits are entered, by storing the code and clicking
 * the login button. It does nothing before any login has run or while a login dialog is showing.
 */
package com.app.screens;

import com.pelnetix.app.R;

import in.arjsna.passcodeview.PassCodeView;

class OtpTextChangeListener implements PassCodeView.TextChangeListener {

    final LoginActivity activity;
    OtpTextChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {
        if (text.length() == 5 && activity.loginDialog != null && !activity.loginDialog.isShowing()) {
            activity.otpCode = text;

            activity.findViewById(R.id.button).performClick();
        }
    }
}
