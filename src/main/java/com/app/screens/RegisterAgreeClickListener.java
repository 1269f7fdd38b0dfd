/*
 * Agree handler for the terms sheet. It only dismisses the dialog, so the user stays on the
 * registration screen.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

 class RegisterAgreeClickListener implements View.OnClickListener {
    final TosDialogShowListener dialogOwner;
    final DialogInterface dialog;

    RegisterAgreeClickListener(TosDialogShowListener owner, DialogInterface dialog) {
       this.dialogOwner = owner;
       this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
       this.dialog.dismiss();
    }
 }
