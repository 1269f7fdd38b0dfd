package com.app.screens;

import android.view.View;

class LoginSecondFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginSecondFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.passwordLayout.setErrorEnabled(false);
    }
}
