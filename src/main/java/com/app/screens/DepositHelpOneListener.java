/*
 * Closes the dialog held by the DepositDetailsShowListener it was built with, then passes the
 * transaction_help1 string to the deposit activity's showHelp.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;

class DepositHelpOneListener implements View.OnClickListener {
    final DepositDetailsShowListener wrapper;

    DepositHelpOneListener(DepositDetailsShowListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.dialog.dismiss();
        DepositDetailsActivity activity = wrapper.activity;
        activity.showHelp(activity.getString(R.string.transaction_help1));
    }
}
