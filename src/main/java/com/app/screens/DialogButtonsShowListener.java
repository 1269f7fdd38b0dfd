/*
 * Wires the two buttons of a dialog once it is shown. Each click listener receives this object and
 * the live dialog, so either can close the dialog or reach the StartupApiCallback.
 */
package com.app.screens;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

class DialogButtonsShowListener implements DialogInterface.OnShowListener {

    final StartupApiCallback callback;
    final MaterialButton firstButton;
    final MaterialButton secondButton;

    DialogButtonsShowListener(
            StartupApiCallback apiCallback,
            MaterialButton button,
            MaterialButton materialButton
    ){
        this.callback = apiCallback;
        this.firstButton = button;
        this.secondButton = materialButton;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {

        // Listeners are attached here rather than at construction because the DialogInterface they
        // need arrives with this call.
        firstButton.setOnClickListener(new ExitDialogOkListener(this, dialogInterface));

        secondButton.setOnClickListener(new ExitDialogCancelListener(this, dialogInterface));

    }

}
