package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

/**
 * OK button of the exit dialog.
 */
class ExitDialogOkListener implements View.OnClickListener {
    final DialogButtonsShowListener owner;
    final DialogInterface dialog;

    ExitDialogOkListener(DialogButtonsShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before ExitActivity.exitApplication, so its window does not outlive the
        // activity.
        dialog.dismiss();
        ExitActivity.exitApplication(owner.callback.activity.context);
    }
}
