package com.w38s.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Action button of the notification dialog. It dismisses the dialog first, then opens the
 * notification's link, if it has one, through the session.
 */
class DialogActionListener implements View.OnClickListener {
    final DialogShowListener owner;
    final DialogInterface dialog;

    DialogActionListener(DialogShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A notification without a link only closes (an empty link has no URL to build)
        if (!owner.notification.getLink().isEmpty())
            owner.owner.fragment.session.openLink(owner.notification.getLink());
    }
}
