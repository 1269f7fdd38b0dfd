package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

class DialogHostDismissListener implements View.OnClickListener {
    final DialogInterface dialog;
    final BalanceFilterShowListener showListener;

    DialogHostDismissListener(BalanceFilterShowListener balanceFilterShowListener, DialogInterface dialogInterface) {
        showListener = balanceFilterShowListener;
        dialog = dialogInterface;
    }

    /**
     * Closes the dialog handed over by BalanceFilterShowListener when its button is tapped.
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
