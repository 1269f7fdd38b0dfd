/*
 * Click handler on the transaction details screen that opens ProductDetailsActivity for the
 * current order. It passes the order's phone number, its voucher id as "id", and its customer id.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class TransactionContactClickListener implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionContactClickListener(TransactionDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(activity.context, ProductDetailsActivity.class);
        intent.putExtra("phoneNumber", activity.order.getPhone());

        // An empty customer id is left out instead of being sent as an empty extra.
        if (!activity.order.getCustomerId().isEmpty()) {
            intent.putExtra("customerId", activity.order.getCustomerId());
        }

        intent.putExtra("id", activity.order.getVoucherId());

        activity.startActivity(intent);
    }
}
