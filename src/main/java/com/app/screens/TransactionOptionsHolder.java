/*
 * Holds the activity, the dialog's content view and the dialog itself. It is registered as the
 * dialog's show listener, so the buttons are looked up and wired only after the dialog appears.
 * Each click listener gets this holder rather than separate references, so it can close the dialog
 * and call back into the activity.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelnetix.app.R;

/**
 * Wires the buttons of the transaction options dialog once it is shown: two help texts, a help
 * message to the admin and contact us about this transaction. Each listener dismisses the dialog.
 */
class TransactionOptionsHolder implements DialogInterface.OnShowListener {

    final TransactionDetailsActivity activity;

    final View view;

    final AlertDialog dialog;

    TransactionOptionsHolder(TransactionDetailsActivity activity, View view, AlertDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons are found in the stored content view, not through the dialog. That view must
        // contain all four ids: findViewById returns null for a missing id, and setOnClickListener
        // on null throws.
        view.findViewById(R.id.help1).setOnClickListener(new TransactionHelpOneListener(this));
        view.findViewById(R.id.help2).setOnClickListener(new TransactionHelpTwoListener(this));
        view.findViewById(R.id.help3).setOnClickListener(new TransactionHelpClickListener(this));
        view.findViewById(R.id.contactUs).setOnClickListener(new ContactUsTransactionClickListener(this));
    }
}
