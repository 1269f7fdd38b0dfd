/*
 * Validates the contact step of the order sheet. The customer ID must be filled only when the
 * product defines a label for it, and the phone is always required. On success it copies both
 * values into the sheet and reopens it, so the next missing step is shown.
 */
package com.pelnetix.app.widget;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;

class ContactNextClickListener implements View.OnClickListener {
    final OrderDialog dialog;
    final TextInputEditText customerIdField;
    final TextInputEditText phoneField;
    final TextInputLayout customerIdLayout;
    final TextInputLayout phoneLayout;

    ContactNextClickListener(OrderDialog dialog, TextInputEditText customerIdField, TextInputEditText phoneField, TextInputLayout customerIdLayout, TextInputLayout phoneLayout) {
        this.dialog = dialog;
        this.customerIdField = customerIdField;
        this.phoneField = phoneField;
        this.customerIdLayout = customerIdLayout;
        this.phoneLayout = phoneLayout;
    }

    @Override
    public void onClick(View view) {
        String customerId = customerIdField.getText().toString();
        String phone = phoneField.getText().toString();
        // Errors are checked one at a time, so an empty customer ID hides a second error for an
        // empty phone until the next tap.
        if (dialog.product.getCustomerId() != null && customerId.isEmpty()) {
            customerIdLayout.setError(dialog.getContext().getString(R.string.error_field_empty).replace("{FIELD}", dialog.product.getCustomerId()));
        } else if (phone.isEmpty()) {
            phoneLayout.setError(dialog.getContext().getString(R.string.error_field_empty).replace("{FIELD}", dialog.getContext().getString(R.string.phone_number)));
            phoneLayout.setErrorEnabled(true);
        } else {
            // The raw phone is stored here. reopen passes it through setPhoneNumber, so "+62
            // 812-3" becomes "08123".
            dialog.phoneNumber = phone;
            dialog.customerId = customerId;
            dialog.reopen();
        }
    }
}
