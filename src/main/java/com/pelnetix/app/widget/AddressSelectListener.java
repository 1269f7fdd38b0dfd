/*
 * Fills the order dialog's shipping form from a saved address the user tapped in the chooser, and
 * locks every field. It reads the form views through the adapter's SavedAddressClickListener, so
 * that listener must have built the adapter. The save box is set and disabled because the address
 * is already stored.
 */
package com.pelnetix.app.widget;

import android.view.View;

import com.pelnetix.app.model.Address;

class AddressSelectListener implements View.OnClickListener {
    final SavedAddressAdapter adapter;
    final Address address;

    AddressSelectListener(SavedAddressAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.orderDialog.activeDialog.dismiss();
        this.adapter.listener.name.setText(this.address.getName());
        this.adapter.listener.name.setEnabled(false);
        this.adapter.listener.phone.setText(this.address.getPhone());
        this.adapter.listener.phone.setEnabled(false);
        this.adapter.listener.province.setText(this.address.getProvince());
        this.adapter.listener.province.setEnabled(false);
        this.adapter.listener.city.setText(this.address.getCity());
        this.adapter.listener.city.setEnabled(false);
        this.adapter.listener.postalCode.setText(this.address.getPostalCode());
        this.adapter.listener.postalCode.setEnabled(false);
        this.adapter.listener.address.setText(this.address.getAddress());
        this.adapter.listener.address.setEnabled(false);
        this.adapter.listener.saveCheckBox.setChecked(true);
        this.adapter.listener.saveCheckBox.setEnabled(false);
        // The picked address keeps the id read from the table. When that id is non-zero,
        // ShippingFormSubmitListener uses it as is and skips the lookup and the insert.
        this.adapter.listener.orderDialog.shippingAddress = this.address;
    }
}
