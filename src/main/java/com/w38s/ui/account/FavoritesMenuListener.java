/*
 * Handles the favorites menu item by starting FavoritesActivity from the owning fragment and
 * returning true, so the click counts as handled.
 */
package com.w38s.ui.account;

import android.content.Intent;
import android.view.MenuItem;

import com.app.screens.FavoritesActivity;

class FavoritesMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    FavoritesMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.startActivity(new Intent(owner.getContext(), FavoritesActivity.class));
        return true;
    }
}
