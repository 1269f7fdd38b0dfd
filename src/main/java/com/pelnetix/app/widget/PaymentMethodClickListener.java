package com.pelnetix.app.widget;

import android.view.View;

import com.pelnetix.app.model.PaymentMethod;

/**
 * Closes the payment chooser and submits with the chosen method's code.
 */
class PaymentMethodClickListener implements View.OnClickListener {
    final PaymentMethodAdapter adapter;
    /**
     * Position fixed at bind time, indexing the adapter's methods list.
     */
    final int position;

    PaymentMethodClickListener(PaymentMethodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.orderDialog.activeDialog.dismiss();
        this.adapter.orderDialog.submitOrder(((PaymentMethod) this.adapter.methods.get(this.position)).getId());
    }
}
