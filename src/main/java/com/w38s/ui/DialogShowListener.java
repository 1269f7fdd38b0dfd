/*
 * Wires the close and action buttons of a notification dialog when it is shown. It attaches them
 * in onShow, where the DialogInterface each listener needs for dismissing is passed in. The action
 * listener also reads this object's notification and, through owner, the fragment's session.
 */
package com.w38s.ui;

import android.content.DialogInterface;
import android.view.View;

import com.pelnetix.app.R;
import com.w38s.model.NotificationItem;

class DialogShowListener implements DialogInterface.OnShowListener {
    final NotificationItemClickListener owner;
    final View dialogView;
    final NotificationItem notification;

    DialogShowListener(NotificationItemClickListener owner, View dialogView, NotificationItem notification) {
        this.owner = owner;
        this.dialogView = dialogView;
        this.notification = notification;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialogView.findViewById(R.id.close).setOnClickListener(
                new DialogCloseListener(this, dialogInterface));
        dialogView.findViewById(R.id.button).setOnClickListener(
                new DialogActionListener(this, dialogInterface));
    }
}
