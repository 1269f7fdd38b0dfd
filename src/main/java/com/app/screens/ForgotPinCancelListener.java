/*
 * Serves as the cancel handler under StartupForgotPinListener, which it keeps as owner; onClick
 * has an empty body, so which button fired is ignored.
 */
package com.app.screens;

import android.content.DialogInterface;

/**
 * Cancel button of the forgot-PIN dialog. The click does nothing beyond the dialog's own
 * dismissal.
 */
class ForgotPinCancelListener implements DialogInterface.OnClickListener {
    final StartupForgotPinListener owner;

    ForgotPinCancelListener(StartupForgotPinListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
