package com.app.screens;

import android.view.View;

class LoginFieldFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginFieldFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.usernameLayout.setErrorEnabled(false);
    }
}
