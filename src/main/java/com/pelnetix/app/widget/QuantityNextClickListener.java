package com.pelnetix.app.widget;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

class QuantityNextClickListener implements View.OnClickListener {
    final OrderDialog dialog;
    final TextInputEditText quantityField;
    final TextInputLayout quantityLayout;
    final String errorMessage;

    QuantityNextClickListener(OrderDialog dialog, TextInputEditText quantityField, TextInputLayout quantityLayout, String errorMessage) {
        this.dialog = dialog;
        this.quantityField = quantityField;
        this.quantityLayout = quantityLayout;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onClick(View view) {
        String quantity = quantityField.getText().toString();
        // Empty input, a number too long for an int, or a value outside the voucher's min..max shows
        // the helper text as the error and keeps the sheet. With range 1..10, "0" and "11" are rejected.
        if (!quantity.matches("\\d{1,9}") || Integer.parseInt(quantity) < dialog.voucher.getMinQty() || Integer.parseInt(quantity) > dialog.voucher.getMaxQty()) {
            quantityLayout.setError(errorMessage);
            quantityLayout.setErrorEnabled(true);
            return;
        }
        // Quantity is stored only after it passes the check. reopen then lets show() move past the
        // quantity step.
        dialog.quantity = Integer.parseInt(quantity);
        dialog.reopen();
    }
}
