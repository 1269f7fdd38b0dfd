/*
 * Sends the user to the login screen from a shown dialog. It dismisses the dialog first, then
 * starts LoginActivity with the context held by the ButtonBindingOnShowListener that created it.
 */
package com.pelnetix.app.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.screens.LoginActivity;

class LoginRedirectClickListener implements View.OnClickListener {
    final ButtonBindingOnShowListener owner;
    final DialogInterface dialog;

    LoginRedirectClickListener(ButtonBindingOnShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.context.startActivity(new Intent(owner.context, LoginActivity.class));
    }
}
