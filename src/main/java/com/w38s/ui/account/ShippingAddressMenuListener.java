/*
 * Handles the shipping address menu item by starting ShippingAddressActivity from the owning
 * fragment and returning true, so the click counts as handled.
 */
package com.w38s.ui.account;

import android.content.Intent;
import android.view.MenuItem;

import com.app.screens.ShippingAddressActivity;

class ShippingAddressMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;

    ShippingAddressMenuListener(AccountMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.startActivity(new Intent(owner.getContext(), ShippingAddressActivity.class));
        return true;
    }
}
