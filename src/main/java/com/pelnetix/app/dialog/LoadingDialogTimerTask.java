/*
 * Each timer tick bumps the dialog's shared count and passes the new value to its content as the
 * current step.
 */
package com.pelnetix.app.dialog;

import java.util.TimerTask;

/**
 * Advances the spinner of a showing loading dialog by one frame.
 */
class LoadingDialogTimerTask extends TimerTask {

    final LoadingDialog dialog;

    LoadingDialogTimerTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.count++;
        this.dialog.content.setStep(this.dialog.count);
    }
}
