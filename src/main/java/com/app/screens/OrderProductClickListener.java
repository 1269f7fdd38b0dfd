/*
 * Bridges the product adapter's row callbacks to the order activity. Both callbacks read the
 * tapped item from the activity's adapter by position and carry the phone number and customer id
 * typed so far. Details travel as intent extras. Options go into an OrderDialog whose results come
 * back through OrderProductCallback.
 */
package com.app.screens;

import android.content.Intent;

import com.w38s.adapter.ProductAdapter;
import com.pelnetix.app.widget.OrderDialog;

/**
 * Row callbacks for the order product list. One opens the product details
 * screen, the other opens the order dialog prefilled with the entered phone
 * number and customer id.
 */
class OrderProductClickListener implements ProductAdapter.ProductAdapterListener {

    final OrderActivity activity;

    OrderProductClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openProductDetails(int position) {
        Intent intent = new Intent(activity.context, ProductDetailsActivity.class);
        // A null text skips the extra, so the details screen then gets no phoneNumber or
        // customerId key at all.
        if (activity.phoneNumberInput.getText() != null) {
            intent.putExtra("phoneNumber", activity.phoneNumberInput.getText().toString());
        }
        if (activity.customerIdInput.getText() != null) {
            intent.putExtra("customerId", activity.customerIdInput.getText().toString());
        }
        // The adapter's item at the tapped position is sent whole under "productModel".
        intent.putExtra("productModel", activity.adapter.getItem(position));
        activity.startActivity(intent);
    }

    @Override
    public void showProductOptions(int position) {
        OrderDialog dialog = new OrderDialog(activity);
        dialog.setVoucher(activity.adapter.getItem(position));
        dialog.setPhoneNumber(activity.phoneNumberInput.getText().toString());
        dialog.setCustomerId(activity.customerIdInput.getText().toString());
        // The callback is given this listener, and through it the activity.
        dialog.setListener(new OrderProductCallback(this));
        dialog.show();
    }
}
