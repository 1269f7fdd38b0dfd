/*
 * Opens the password screen from the login screen and finishes the login activity, removing it
 * from the back stack.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class LoginForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, PasswordActivity.class));
        activity.finish();
    }
}
