/*
 * Close button of the notification dialog, wired by DialogShowListener when the dialog is shown;
 * it only dismisses the dialog.
 */
package com.w38s.ui;

import android.content.DialogInterface;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final DialogShowListener owner;
    final DialogInterface dialog;

    DialogCloseListener(DialogShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
