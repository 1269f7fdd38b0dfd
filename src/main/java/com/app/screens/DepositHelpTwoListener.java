/*
 * Same steps as DepositHelpOneListener but with transaction_help2: dismisses the
 * DepositDetailsShowListener's dialog, then shows that string through the deposit activity's
 * showHelp.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;

class DepositHelpTwoListener implements View.OnClickListener {
    final DepositDetailsShowListener wrapper;

    DepositHelpTwoListener(DepositDetailsShowListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        wrapper.dialog.dismiss();
        DepositDetailsActivity activity = wrapper.activity;
        activity.showHelp(activity.getString(R.string.transaction_help2));
    }
}
