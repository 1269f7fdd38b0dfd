/*
 * Click action that restores a removed address. Resetting pendingDeleteId to zero tells
 * ShippingAddressSnackbarCallback to skip the delete, and the adapter gets the address back at its
 * original position.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.model.Address;

class ShippingAddressSelectListener implements View.OnClickListener {
	final SwipeDeleteCallback controller;
	final int position;
	final Address address;

	ShippingAddressSelectListener(SwipeDeleteCallback controller, int position, Address address) {
		this.controller = controller;
		this.position = position;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		controller.activity.pendingDeleteId = 0;
		controller.activity.adapter.insertItem(position, address);
	}
}
