/*
 * Handles a price dialog button. It takes the typed price if there is one, shows the resulting
 * price in the view and passes the view on to applyPrice.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;

class TransactionPriceDialogListener implements DialogInterface.OnClickListener {
    final TransactionDetailsActivity activity;
    final TextInputEditText input;
    final View view;
    final boolean save;

    TransactionPriceDialogListener(TransactionDetailsActivity transactionDetailsActivity, TextInputEditText textInputEditText, View view, boolean save) {
        this.activity = transactionDetailsActivity;
        this.input = textInputEditText;
        this.view = view;
        this.save = save;
    }

    /**
     * save is passed straight through to applyPrice.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Null or empty input keeps the previous activity.price. For example, with price 5000 and
        // an empty field, 5000 is shown and applied again.
        if (!(input.getText() == null || input.getText().toString().isEmpty())) {
            activity.price = input.getText().toString();
        }
        ((TextView) view.findViewById(R.id.price)).setText(activity.price);
        activity.applyPrice(view, save);
    }
}
