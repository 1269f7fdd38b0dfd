/*
 * Dismiss listener tied to one LoadingDialog. It reaches into that dialog's timer field directly,
 * so both classes share the timer.
 */
package com.pelnetix.app.dialog;

import android.content.DialogInterface;

/**
 * Stops the spinner's timer once the loading dialog goes away.
 */
class LoadingDialogDismissListener implements DialogInterface.OnDismissListener {

    final LoadingDialog dialog;

    LoadingDialogDismissListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // After cancelling, the field is set to null. A second dismiss then finds null and skips
        // cancel.
        if (this.dialog.timer != null) {
            this.dialog.timer.cancel();
            this.dialog.timer = null;
        }
    }
}
