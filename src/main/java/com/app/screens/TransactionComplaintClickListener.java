/*
 * Connects the complaint button, set up in TransactionDetailsActivity.onCreate, to the activity's
 * handleButtonClick.
 */
package com.app.screens;

import android.view.View;

/**
 * Holds no state of its own; every click goes to handleButtonClick on the activity.
 */
class TransactionComplaintClickListener implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionComplaintClickListener(TransactionDetailsActivity ac) {

        this.activity = ac;

    }

    @Override
    public void onClick(View view) {

        activity.handleButtonClick();

    }

}
