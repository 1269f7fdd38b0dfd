package com.app.screens;

import android.view.View;

/**
 * Holds no state of its own; every click goes to handleButtonClick on the activity.
 */
class TransactionDetailsClickListener2 implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionDetailsClickListener2(TransactionDetailsActivity ac) {

        this.activity = ac;

    }

    @Override
    public void onClick(View view) {

        activity.handleButtonClick();

    }

}
