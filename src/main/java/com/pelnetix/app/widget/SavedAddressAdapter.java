package com.pelnetix.app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Address;

import java.util.ArrayList;

/**
 * Shows the saved addresses in the chooser opened by SavedAddressClickListener. Each row shows the
 * name, phone and a one-line address, and a tap on a row fills the order form through
 * AddressSelectListener. View holders are made as inner objects of that listener's OrderDialog.
 */
class SavedAddressAdapter extends RecyclerView.Adapter<OrderDialog.ShippingViewHolder> {
    final SavedAddressClickListener listener;
    final ArrayList addresses;

    SavedAddressAdapter(SavedAddressClickListener listener, ArrayList addresses) {
        this.listener = listener;
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        return this.addresses.size();
    }

    @Override
    public void onBindViewHolder(OrderDialog.ShippingViewHolder holder, int position) {
        Address address = (Address) this.addresses.get(position);
        holder.receiverText.setText(address.getName());
        holder.phoneText.setText(address.getPhone());
        String addr = address.getAddress();
        // The line is built as address, city, province and postal code. Example: "Main St 1",
        // "CityA", "ProvB", "12345" gives "Main St 1, CityA, ProvB 12345".
        addr = addr + ", " + address.getCity();
        addr = addr + ", " + address.getProvince();
        addr = addr + " " + address.getPostalCode();
        holder.addressText.setText(addr);
        // The listener is given the Address object itself, not the position.
        holder.itemView.setOnClickListener(new AddressSelectListener(this, address));
    }

    @Override
    public OrderDialog.ShippingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_address_list, parent, false);
        return this.listener.orderDialog.new ShippingViewHolder(v);
    }
}
