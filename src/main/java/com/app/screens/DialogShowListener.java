/*
 * Wires a dialog's two buttons once it is shown: confirm runs LogoutConfirmListener, and cancel
 * runs DismissAndReloadListener, which closes the dialog and calls the activity's proceed.
 */
package com.app.screens;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

/**
 * {@link DialogInterface.OnShowListener} yang memasang listener pada kedua
 * tombol dialog.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    final StartupApiCallback callback;
    final MaterialButton confirmButton;
    final MaterialButton cancelButton;

    DialogShowListener(StartupApiCallback c, MaterialButton b1, MaterialButton b2) {
        callback = c;
        confirmButton = b1;
        cancelButton = b2;
    }

    /**
     * Each button listener gets this object and the dialog that was just shown.
     */
    @Override public void onShow(DialogInterface dialog) {
        confirmButton.setOnClickListener(new LogoutConfirmListener(this, dialog));
        cancelButton.setOnClickListener(new DismissAndReloadListener(this, dialog));
    }
}
