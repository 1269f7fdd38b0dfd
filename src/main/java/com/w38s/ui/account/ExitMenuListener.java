package com.w38s.ui.account;

import android.view.MenuItem;

import com.w38s.widget.ExitHelper;

class ExitMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    ExitMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Exits through ExitHelper with owner.l() as the context; the click is always handled.
        ExitHelper.exitApp(owner.l());
        return true;
    }
}
