/*
 * Forwards a tap on the customer ID field's end icon to the sheet's callback, together with the
 * field, so the host can fill it. It is attached only when a callback is set.
 */
package com.pelnetix.app.widget;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

class CustomerIdEndIconListener implements View.OnClickListener {
    final OrderDialog dialog;
    final TextInputEditText customerIdField;

    CustomerIdEndIconListener(OrderDialog dialog, TextInputEditText customerIdField) {
        this.dialog = dialog;
        this.customerIdField = customerIdField;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onCustomerIdIconClick(customerIdField);
    }
}
