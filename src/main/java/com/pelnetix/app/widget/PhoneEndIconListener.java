/*
 * Forwards a tap on the phone field's end icon to the sheet's callback, together with the field,
 * so the host can fill the number. It is attached only when a callback is set.
 */
package com.pelnetix.app.widget;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

class PhoneEndIconListener implements View.OnClickListener {
    final OrderDialog dialog;
    final TextInputEditText phoneField;

    PhoneEndIconListener(OrderDialog dialog, TextInputEditText phoneField) {
        this.dialog = dialog;
        this.phoneField = phoneField;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onPhoneIconClick(phoneField);
    }
}
