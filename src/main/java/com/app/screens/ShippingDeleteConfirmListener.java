/*
 * Confirms deletion of shipping addresses. It deletes from the shipping_address table with no
 * selection or arguments and shows a success toast. It then restarts the activity so the list is
 * rebuilt from the table.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class ShippingDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ShippingAddressActivity activity;

    ShippingDeleteConfirmListener(ShippingAddressActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int i) {
        activity.database.delete("shipping_address", null, null);

        Toaster.makeText(activity.context, activity.getString(R.string.shipping_address_deleted),
                Toast.LENGTH_SHORT, Toaster.SUCCESS).show();

        // Relaunching with the same intent and finishing the old instance makes the screen show
        // the table after the delete.
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
