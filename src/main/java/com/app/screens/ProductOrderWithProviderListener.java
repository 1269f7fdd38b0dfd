/*
 * Opens OrderActivity for the product shown in ProductDetailsActivity, passing its product id
 * under "id" and its provider id under "provider_id" so both reach the order screen.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

/** opens the order form for the product with its provider */
class ProductOrderWithProviderListener implements View.OnClickListener {
    final ProductDetailsActivity activity;
    ProductOrderWithProviderListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent orderIntent = new Intent(activity.context, OrderActivity.class);
        orderIntent.putExtra("id",activity.product.getProductId());
        orderIntent.putExtra("provider_id",activity.product.getProviderId());
        activity.startActivity(orderIntent);
    }
}
