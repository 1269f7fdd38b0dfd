package com.app.screens;

import android.view.View;

/**
 * Hands off to submit; no field checks happen here.
 */
class PasswordSubmitListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordSubmitListener(PasswordActivity passwordActivity) { activity = passwordActivity; }

    public void onClick(View v) {
        activity.submit();
    }
}
