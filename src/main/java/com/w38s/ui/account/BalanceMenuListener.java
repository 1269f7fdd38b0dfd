/*
 * Handles the balance menu item by starting BalanceActivity from the owning fragment and returning
 * true, so the click counts as handled.
 */
package com.w38s.ui.account;

import android.content.Intent;
import android.view.MenuItem;

import com.app.screens.BalanceActivity;

class BalanceMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    BalanceMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.startActivity(new Intent(owner.getContext(), BalanceActivity.class));
        return true;
    }
}
