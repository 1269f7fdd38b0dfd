/*
 * Defers deleting a swiped shipping address until its snackbar goes away. When the snackbar shows,
 * it records the address id in the activity's pendingDeleteId. On dismissal a nonzero id is
 * deleted from shipping_address, and if the table is then empty the empty-state view is shown.
 */
package com.app.screens;

import android.database.DatabaseUtils;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Address;

class ShippingAddressSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
	final SwipeDeleteCallback controller;
	final Address address;

	ShippingAddressSnackbarCallback(SwipeDeleteCallback controller, Address address) {
		this.controller = controller;
		this.address = address;
	}

	@Override
	public void onShown(Snackbar transientBottomBar) {
		super.onShown(transientBottomBar);
		controller.activity.pendingDeleteId = address.getId();
	}

	// the row is only removed from the database if the undo action was not taken
	@Override
	public void onDismissed(Snackbar transientBottomBar, int event) {
		super.onDismissed(transientBottomBar, event);
		if (controller.activity.pendingDeleteId != 0) {
			controller.activity.database.delete("shipping_address", "id=" + controller.activity
					.pendingDeleteId, null);
			// The count is taken after the delete. For example, removing the only stored address
			// leaves 0, which reveals the empty view.
			if (DatabaseUtils.queryNumEntries(controller.activity.database, "shipping_address") == 0) {
				controller.activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
			}
		}
	}
}
