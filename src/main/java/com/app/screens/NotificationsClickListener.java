/*
 * Dialog button listener tied to a NotificationsActivity; it ignores both the dialog and the
 * pressed button index.
 */
package com.app.screens;

import android.content.DialogInterface;

class NotificationsClickListener implements DialogInterface.OnClickListener {
    final NotificationsActivity activity;

    NotificationsClickListener(NotificationsActivity notificationsActivity) {
        activity = notificationsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do beyond closing the dialog
    }
}
