/*
 * Switches from registration to the login screen with a right animation extra and finishes the
 * registration screen.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class RegisterLoginClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterLoginClickListener(RegisterActivity registerActivity) { activity = registerActivity; }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, LoginActivity.class).putExtra("animation", "right"));
        activity.finish();
    }
}
