/*
 * Confirm handler for the delete-notifications dialog: reads the checked radio button when tapped
 * and deletes "all" for the all option, otherwise "already_read", including when nothing is
 * checked (id -1).
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.pelnetix.app.R;

class NotificationsDeleteClickListener implements DialogInterface.OnClickListener {

    final NotificationsActivity activity;
    final RadioGroup group;

    NotificationsDeleteClickListener(NotificationsActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String type = group.getCheckedRadioButtonId() == R.id.all ? "all" : "already_read";

        activity.deleteNotifications(type);
    }
}
