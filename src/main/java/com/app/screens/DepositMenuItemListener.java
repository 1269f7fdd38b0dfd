/*
 * Menu item listener that runs the deposit activity's handleMenuAction and returns true to mark
 * the click as consumed.
 */
package com.app.screens;

import android.view.MenuItem;

class DepositMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final DepositDetailsActivity activity;

    DepositMenuItemListener(DepositDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        activity.handleMenuAction();
        return true;
    }
}
