/*
 * Wires a dismiss button and a login button when a dialog is shown, because the shown
 * DialogInterface only arrives in onShow. The login path later reads context from this object to
 * start the login screen.
 */
package com.pelnetix.app.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

final class ButtonBindingOnShowListener implements DialogInterface.OnShowListener {
    final Context context;
    final MaterialButton loginButton;
    final MaterialButton dismissButton;

    ButtonBindingOnShowListener(MaterialButton dismissButton, MaterialButton loginButton, Context context) {
        this.dismissButton = dismissButton;
        this.loginButton = loginButton;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Both listeners are created here with the shown dialog, so each tap dismisses exactly the
        // dialog that fired this callback.
        dismissButton.setOnClickListener(new DismissClickListener(this, dialogInterface));
        loginButton.setOnClickListener(new LoginRedirectClickListener(this, dialogInterface));
    }
}
