/*
 * Closes the verification callback's progress dialog, then shows the IOException's message in an
 * error dialog on the activity's context.
 */
package com.app.screens;

import com.pelnetix.app.widget.AlertHelper;

import java.io.IOException;

class ErrorMessageRunnable implements Runnable {
    final KtpVerificationCallback callback;
    final IOException exception;

    ErrorMessageRunnable(KtpVerificationCallback c, IOException e) {
        callback = c;
        exception = e;
    }

    @Override public void run() {
        callback.progressDialog.dismiss();
        String text = exception.getMessage();
        AlertHelper.showErrorDialog(callback.activity.context, text, false);
    }
}
