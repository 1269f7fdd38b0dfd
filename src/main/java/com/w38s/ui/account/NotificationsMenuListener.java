/*
 * Handles the notifications menu item by starting NotificationsActivity from the owning fragment
 * and returning true, so the click counts as handled.
 */
package com.w38s.ui.account;

import android.content.Intent;
import android.view.MenuItem;

import com.app.screens.NotificationsActivity;

class NotificationsMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    NotificationsMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.startActivity(new Intent(owner.getContext(), NotificationsActivity.class));
        return true;
    }
}
