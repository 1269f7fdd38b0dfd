/*
 * Click handler that tells the balance screen it was built with to open its filter dialog on every
 * tap.
 */
package com.app.screens;

import android.view.View;

class BalanceActionClickListener implements View.OnClickListener {
    final BalanceActivity activity;

    BalanceActionClickListener(BalanceActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View view) {
       this.activity.showFilterDialog();
    }
 }
