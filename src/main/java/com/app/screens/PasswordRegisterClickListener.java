/*
 * Opens the registration screen and finishes the password screen, so going back from registration
 * does not return here.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class PasswordRegisterClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordRegisterClickListener(PasswordActivity passwordActivity) { activity = passwordActivity; }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, RegisterActivity.class));
        activity.finish();
    }
}
