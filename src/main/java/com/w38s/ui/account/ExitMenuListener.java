package com.w38s.ui.account;

import android.view.MenuItem;

import com.app.screens.ExitActivity;

class ExitMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    ExitMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Exits the app through ExitActivity; the click is always handled.
        ExitActivity.exitApplication(owner.getContext());
        return true;
    }
}
