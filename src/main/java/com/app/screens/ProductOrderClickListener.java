package com.app.screens;

import android.content.Intent;
import android.view.View;

/** opens the order form when button is clicked */
class ProductOrderClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;
    ProductOrderClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Only the voucher's product id is passed, as the String "id" OrderActivity reads; no
        // provider_id extra is sent, unlike ProductOrderWithProviderListener.
        Intent orderIntent = new Intent(activity.context, OrderActivity.class);
        orderIntent.putExtra("id",activity.product.getProductId());
        activity.startActivity(orderIntent);
    }
}
