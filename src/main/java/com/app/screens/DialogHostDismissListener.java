package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

class DialogHostDismissListener implements View.OnClickListener {
    final DialogInterface dialog;
    final BalanceDialogShowListener2 showListener;

    DialogHostDismissListener(BalanceDialogShowListener2 balanceDialogShowListener2, DialogInterface dialogInterface) {
        showListener = balanceDialogShowListener2;
        dialog = dialogInterface;
    }

    /**
     * Closes the dialog handed over by BalanceDialogShowListener2 when its button is tapped.
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
