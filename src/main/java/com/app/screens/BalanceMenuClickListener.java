/*
 * Menu item handler that opens the balance screen's send dialog. It returns true to mark the click
 * as handled.
 */
package com.app.screens;

import android.view.MenuItem;

class BalanceMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final BalanceActivity activity;

    BalanceMenuClickListener(BalanceActivity activity) {
       this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
       this.activity.showSendDialog();
       return true;
    }
 }
