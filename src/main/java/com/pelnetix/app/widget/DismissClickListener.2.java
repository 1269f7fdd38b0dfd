package com.pelnetix.app.widget;

import android.content.DialogInterface;

/**
 * Negative-button handler that only closes the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
