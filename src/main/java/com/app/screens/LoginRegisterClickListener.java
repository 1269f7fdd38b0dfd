/*
 * Opens the registration screen from the login screen and finishes the login activity, removing it
 * from the back stack.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, RegisterActivity.class));
        activity.finish();
    }
}
