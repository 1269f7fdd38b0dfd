/*
 * Reacts to taps in the favorites product list. A detail tap opens ProductDetailsActivity with the
 * adapter item at that position. An options tap opens an OrderDialog for that item with no phone
 * number or customer id preset.
 */
package com.app.screens;

import android.content.Intent;

import com.w38s.adapter.ProductAdapter;
import com.pelnetix.app.widget.OrderDialog;

class FavoritesClickListener implements ProductAdapter.ProductAdapterListener {
    final FavoritesActivity activity;

    FavoritesClickListener(FavoritesActivity favoritesActivity) {
        activity = favoritesActivity;
    }

    @Override
    public void openProductDetails(int i) {
        Intent intent = new Intent(activity.context, ProductDetailsActivity.class);
        intent.putExtra("productModel", activity.adapter.getItem(i));
        activity.startActivity(intent);
    }

    @Override
    public void showProductOptions(int i) {
        OrderDialog orderDialog = new OrderDialog(activity);
        orderDialog.setVoucher(activity.adapter.getItem(i));
        orderDialog.setPhoneNumber(null);
        orderDialog.setCustomerId((String) null);
        orderDialog.setListener(new FavoritesOrderCallback(this));
        orderDialog.show();
    }
}
