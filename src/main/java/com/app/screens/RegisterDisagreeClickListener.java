/*
 * Disagree handler for the terms sheet. It closes the dialog and starts the login screen with the
 * animation extra "right". It then finishes the registration screen, which removes it from the
 * back stack.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class RegisterDisagreeClickListener implements View.OnClickListener {
    final TosDialogShowListener dialogOwner;
    final DialogInterface dialog;

    RegisterDisagreeClickListener(TosDialogShowListener owner, DialogInterface dialog) {
       this.dialogOwner = owner;
       this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
       this.dialog.dismiss();
       RegisterActivity activity = this.dialogOwner.registerActivity;
       activity.startActivity((new Intent(activity.context, LoginActivity.class)).putExtra("animation", "right"));
       this.dialogOwner.registerActivity.finish();
    }
 }
