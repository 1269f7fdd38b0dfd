/*
 * Leaves the password screen for the login screen with a right animation extra, and finishes the
 * password screen so it is removed from the back stack.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class PasswordLoginClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordLoginClickListener(PasswordActivity passwordActivity) { activity = passwordActivity; }

    public void onClick(View v) {
        Intent intent = new Intent(activity.context, LoginActivity.class);
        intent.putExtra("animation", "right");
        activity.startActivity(intent);
        activity.finish();
    }
}
