/*
 * Dialog button listener for the shipping address screen. Its click handler has an empty body, so
 * pressing the button runs no action of its own.
 */
package com.app.screens;

import android.content.DialogInterface;

class ShippingCancelListener implements DialogInterface.OnClickListener {

    final ShippingAddressActivity activity;

    ShippingCancelListener(ShippingAddressActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int i) {

    }
}
