package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

/**
 * {@link View.OnClickListener} untuk tombol kedua dialog: menutup dialog
 * lalu melanjutkan proses.
 */
class DismissAndReloadListener implements View.OnClickListener {
    final DialogShowListener owner;
    final DialogInterface dialog;

    DismissAndReloadListener(DialogShowListener o, DialogInterface d) {
        owner = o;
        dialog = d;
    }

    /**
     * Dismisses first so the dialog is already closed when proceed() runs on the activity.
     */
    @Override public void onClick(View view) {
        dialog.dismiss();
        owner.callback.activity.proceed();
    }
}
