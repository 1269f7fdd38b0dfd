/*
 * Product list actions for the home screen: a tap opens the product details screen, and the
 * options action opens an order dialog for that product whose outcome ProductOptionsCallback
 * handles.
 */
package com.app.screens;

import android.content.Intent;

import com.w38s.adapter.ProductAdapter;
import com.pelnetix.app.widget.OrderDialog;

class HomeProductItemListener implements ProductAdapter.ProductAdapterListener {
    final HomeActivity activity;
    final ProductAdapter adapter;

    HomeProductItemListener(HomeActivity activity, ProductAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void openProductDetails(int position) {
        Intent intent = new Intent(activity.context, ProductDetailsActivity.class);
        // The item is looked up by adapter position at click time, so the adapter must still hold
        // that position.
        intent.putExtra("productModel", adapter.getItem(position));
        activity.startActivity(intent);
    }

    @Override
    public void showProductOptions(int position) {
        OrderDialog dialog = new OrderDialog(activity);
        dialog.setVoucher(adapter.getItem(position));
        dialog.setPhoneNumber(null);
        dialog.setCustomerId(null);
        dialog.setListener(new ProductOptionsCallback(this));
        dialog.show();
    }
}
