/*
 * Opens the contact screen about the current order. It first dismisses the options dialog, then
 * copies the order's id, image URL, product name, provider, voucher and status into a new Order.
 * That copy is passed as the "transaction" extra, and these are exactly the fields
 * ContactUsActivity shows on its transaction card.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

import com.pelnetix.app.model.Order;

class ContactUsTransactionClickListener implements View.OnClickListener {
    final TransactionOptionsHolder optionsHolder;

    ContactUsTransactionClickListener(TransactionOptionsHolder transactionOptionsHolder) {
        this.optionsHolder = transactionOptionsHolder;
    }

    @Override
    public void onClick(View v) {
        this.optionsHolder.dialog.dismiss();
        Order transaction = new Order();
        transaction.setId(this.optionsHolder.activity.order.getId());
        transaction.setImageUrl(this.optionsHolder.activity.order.getImageUrl());
        transaction.setProductName(this.optionsHolder.activity.order.getProductName());
        transaction.setProvider(this.optionsHolder.activity.order.getProvider());
        transaction.setVoucher(this.optionsHolder.activity.order.getVoucher());
        transaction.setStatus(this.optionsHolder.activity.order.getStatus());
        Intent intent = new Intent(this.optionsHolder.activity.context, ContactUsActivity.class);
        intent.putExtra("transaction", transaction);
        this.optionsHolder.activity.startActivity(intent);
    }
}
