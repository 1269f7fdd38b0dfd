/*
 * Click listener whose only action is to call openPayment on the transaction details activity. It
 * holds no other state.
 */
package com.app.screens;

import android.view.View;

/**
 * Forwards the click to {@link TransactionDetailsActivity#openPayment()}.
 */
class TransactionDetailsPayClickListener implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionDetailsPayClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.openPayment();
    }
}
