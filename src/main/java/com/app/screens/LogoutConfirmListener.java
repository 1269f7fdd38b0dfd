/*
 * Confirms logout from a dialog: it closes the dialog, then exits the app using the context
 * reached through the parent listener's callback activity.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {

    final DialogShowListener parent;
    final DialogInterface dialog;

    LogoutConfirmListener(
            DialogShowListener listener,
            DialogInterface dlg
    ){
        parent = listener;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {

        // Dismissed first so the dialog is gone before the exit call runs.
        dialog.dismiss();
        ExitActivity.exitApplication(parent.callback.activity.context);

    }

}
