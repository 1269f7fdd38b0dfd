package com.w38s.ui.account;

import android.view.MenuItem;

import com.pelnetix.app.widget.LogoutHelper;

/**
 * Logs out after the confirmation dialog of LogoutHelper; the click is always handled.
 */
class LogoutMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    LogoutMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        LogoutHelper.showLogoutConfirm(owner.getContext());
        return true;
    }
}
