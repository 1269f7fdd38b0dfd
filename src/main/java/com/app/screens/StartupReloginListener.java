/*
 * Dialog button handler that opens the login screen and finishes the startup activity, so back
 * from login does not return to the PIN prompt.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.content.Intent;

class StartupReloginListener implements DialogInterface.OnClickListener {
    final StartupForgotPinListener owner;

    StartupReloginListener(StartupForgotPinListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StartupActivity activity = owner.activity;
        activity.startActivity(new Intent(activity.context, LoginActivity.class));
        owner.activity.finish();
    }
}
