/*
 * When the dialog closes, by any route, it removes focus from the date field held by the owning
 * focus listener.
 */
package com.app.screens;

import android.content.DialogInterface;

class InputDismissListener implements DialogInterface.OnDismissListener {

    final DateFieldFocusListener owner;

    InputDismissListener(DateFieldFocusListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        owner.dateField.clearFocus();
    }
}
