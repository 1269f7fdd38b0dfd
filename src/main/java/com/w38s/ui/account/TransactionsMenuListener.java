/*
 * Handles the transaction menu item by starting TransactionsActivity from the owning fragment and
 * returning true, so the click counts as handled.
 */
package com.w38s.ui.account;

import android.content.Intent;
import android.view.MenuItem;

import com.app.screens.TransactionsActivity;

class TransactionsMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    TransactionsMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.startActivity(new Intent(owner.getContext(), TransactionsActivity.class));
        return true;
    }
}
