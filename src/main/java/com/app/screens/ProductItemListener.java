/*
 * Product list actions for the product choices screen: a tap opens the product details, and the
 * options action opens an order dialog handled by TransactionFormListener.
 */
package com.app.screens;

import android.content.Intent;

import com.w38s.adapter.ProductAdapter;
import com.pelnetix.app.widget.OrderDialog;

class ProductItemListener implements ProductAdapter.ProductAdapterListener {
    final ProductChoicesActivity activity;

    ProductItemListener(ProductChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openProductDetails(int position) {
        Intent intent = new Intent(activity.context, ProductDetailsActivity.class);
        // Items come from activity.adapter at click time, so the position must still be valid
        // there; the order dialog gets null for phone number and customer id.
        intent.putExtra("productModel", activity.adapter.getItem(position));
        activity.startActivity(intent);
    }

    @Override
    public void showProductOptions(int position) {
        OrderDialog dialog = new OrderDialog(activity);
        dialog.setVoucher(activity.adapter.getItem(position));
        dialog.setPhoneNumber(null);
        dialog.setCustomerId(null);
        dialog.setListener(new TransactionFormListener(this));
        dialog.show();
    }
}
