/*
 * Click handler that shows a confirmation dialog whose positive button, through
 * StartupReloginListener, leaves the startup screen for login.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnetix.app.R;

class StartupForgotPinListener implements View.OnClickListener {
    final StartupActivity activity;

    StartupForgotPinListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both button listeners get this handler as owner, which is how StartupReloginListener
        // reaches the activity.
        new MaterialAlertDialogBuilder(activity.context)
                .setTitle(R.string.forgot_pin)
                .setMessage(activity.getString(R.string.reset_pin_message))
                .setPositiveButton(R.string.relogin, new StartupReloginListener(this))
                .setNegativeButton(R.string.cancel, new ForgotPinCancelListener(this))
                .show();
    }
}
