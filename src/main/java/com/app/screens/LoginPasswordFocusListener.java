/*
 * Hides the password layout's error on every focus change, gained or lost, so stale validation
 * text goes away.
 */
package com.app.screens;

import android.view.View;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.passwordLayout.setErrorEnabled(false);
    }
}
