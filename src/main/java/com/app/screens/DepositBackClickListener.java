/*
 * A click on the attached view acts like the system back key on the deposit details screen.
 */
package com.app.screens;

import android.view.View;

class DepositBackClickListener implements View.OnClickListener {
    final DepositDetailsActivity activity;

    DepositBackClickListener(DepositDetailsActivity depositDetailsActivity) { activity = depositDetailsActivity; }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
