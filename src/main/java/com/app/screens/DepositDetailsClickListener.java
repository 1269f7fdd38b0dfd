/*
 * Click listener that forwards any click on its view to the deposit details activity's
 * onDetailsClick.
 */
package com.app.screens;

import android.view.View;

class DepositDetailsClickListener implements View.OnClickListener {

    final DepositDetailsActivity activity;

    DepositDetailsClickListener(DepositDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.onDetailsClick();
    }
}
