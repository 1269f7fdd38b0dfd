package com.app.screens;

import android.view.View;

/**
 * A click opens the search dialog; nothing is reloaded here.
 */
class TransactionsRefreshClickListener implements View.OnClickListener {

    final TransactionsActivity activity;

    TransactionsRefreshClickListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showSearchDialog();
    }
}
