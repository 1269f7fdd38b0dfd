/*
 * Dialog button listener holding a DepositDetailsActivity; its onClick body is empty, so presses
 * run no code here.
 */
package com.app.screens;

import android.content.DialogInterface;

class DepositDetailsDialogListener implements DialogInterface.OnClickListener {
    final DepositDetailsActivity activity;
    DepositDetailsDialogListener(DepositDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
