/*
 * When the date picker dialog closes, clears focus from the owner's date field, so the field does
 * not stay focused afterward.
 */
package com.app.screens;

import android.content.DialogInterface;

class PickerDismissListener implements DialogInterface.OnDismissListener {
    final TransferDateFocusListener owner;

    PickerDismissListener(TransferDateFocusListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dateField.clearFocus();
    }
}
