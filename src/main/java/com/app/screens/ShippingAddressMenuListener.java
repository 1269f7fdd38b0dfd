/*
 * Menu item handler that asks the shipping address screen to confirm deleting all addresses,
 * returning true to consume the click.
 */
package com.app.screens;

import android.view.MenuItem;

class ShippingAddressMenuListener implements MenuItem.OnMenuItemClickListener {
	final ShippingAddressActivity activity;

	ShippingAddressMenuListener(ShippingAddressActivity activity) { this.activity = activity; }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.confirmDeleteAll();
		return true;
	}
}
