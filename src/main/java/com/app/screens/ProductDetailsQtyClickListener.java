package com.app.screens;

import android.view.View;

class ProductDetailsQtyClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    ProductDetailsQtyClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // A totalTransactions of zero makes the click do nothing; any other value opens the dialog.
        if (activity.totalTransactions != 0) {

            activity.showTransactionsDialog();
        }
    }
}
