/*
 * Dialog button handler that closes the dialog and then calls retry on the activity reached
 * through the owner's callback.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

class ExitDialogCancelListener implements View.OnClickListener {
    final DialogButtonsShowListener owner;
    final DialogInterface dialog;

    ExitDialogCancelListener(DialogButtonsShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        owner.callback.activity.retry();
    }
}
