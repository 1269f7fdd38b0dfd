package com.w38s.ui.account;

import android.content.Intent;
import android.view.MenuItem;

import com.app.screens.SettingsActivity;

class SettingsMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    SettingsMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With no account set there is nothing to pass, so the click stays unhandled (false) until
        // setAccount supplies one.
        if (owner.account == null) {
            return false;
        }
        Intent intent = new Intent(owner.getContext(), SettingsActivity.class);
        intent.putExtra("account", owner.account);
        owner.startActivity(intent);
        return true;
    }
}
