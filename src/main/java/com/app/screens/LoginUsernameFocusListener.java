/*
 * Hides the username layout's error on every focus change, gained or lost, so a stale validation
 * message disappears.
 */
package com.app.screens;

import android.view.View;

class LoginUsernameFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginUsernameFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.usernameLayout.setErrorEnabled(false);
    }
}
