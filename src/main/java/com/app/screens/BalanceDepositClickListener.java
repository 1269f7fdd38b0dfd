/*
 * Click handler that starts the deposit screen from the balance screen. The intent is built from
 * the activity's stored context.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class BalanceDepositClickListener implements View.OnClickListener {
    final BalanceActivity activity;

    BalanceDepositClickListener(BalanceActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View view) {
       BalanceActivity balanceActivity = this.activity;
       balanceActivity.startActivity(new Intent(balanceActivity.context, DepositActivity.class));
    }
 }
