/*
 * Waits for the deposit details dialog to be shown, then wires the help1 and help2 views inside
 * its layout to their own listeners. Each listener is given this object so it can reach the
 * activity, view and dialog held here.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

import com.pelnetix.app.R;

/**
 * Sets the click listeners of the two help buttons once the dialog is shown.
 */
class DepositDetailsShowListener implements DialogInterface.OnShowListener {

    final DepositDetailsActivity activity;

    final View view;

    final androidx.appcompat.app.AlertDialog dialog;

    DepositDetailsShowListener(DepositDetailsActivity activity, View view, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // The buttons are looked up in the stored view; the onShow parameter shadows the dialog
        // field and is not used.
        view.findViewById(R.id.help1).setOnClickListener(new DepositHelpOneListener(this));

        view.findViewById(R.id.help2).setOnClickListener(new DepositHelpTwoListener(this));
    }
}
