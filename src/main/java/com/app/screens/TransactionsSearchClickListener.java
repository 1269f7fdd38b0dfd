/*
 * Click listener that forwards every click to the activity's showSearchDialog and ignores which
 * view was clicked.
 */
package com.app.screens;

import android.view.View;

/**
 * A click opens the search dialog; nothing is reloaded here.
 */
class TransactionsSearchClickListener implements View.OnClickListener {

    final TransactionsActivity activity;

    TransactionsSearchClickListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showSearchDialog();
    }
}
