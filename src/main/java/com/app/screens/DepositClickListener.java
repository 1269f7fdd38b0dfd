/*
 * Forwards a click on its view to the deposit screen's submitDeposit, so the button itself holds
 * no deposit logic.
 */
package com.app.screens;

import android.view.View;

class DepositClickListener implements View.OnClickListener {

    final DepositActivity activity;
    DepositClickListener(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitDeposit();
    }
}
