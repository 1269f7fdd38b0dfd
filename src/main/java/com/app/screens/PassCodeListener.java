package com.app.screens;

import in.arjsna.passcodeview.PassCodeView;

class PassCodeListener implements PassCodeView.TextChangeListener {
    final EmailVerificationActivity activity;
    PassCodeListener(EmailVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String code) {
        // submit once all five digits are entered and no request is running
        if (code.length() == 5) {
            // Nothing is sent while progressDialog is still null, before any request has created
            // it.
            if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
                activity.sendVerificationCode(code);
            }
        }
    }
}
