/*
 * Handles a pick in the city dropdown. It records the row position on the order dialog and empties
 * the postal code field.
 */
package com.pelnetix.app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textfield.TextInputEditText;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final OrderDialog orderDialog;
    final TextInputEditText postalCode;

    CityItemClickListener(OrderDialog dialog, TextInputEditText postalCode) {
        this.orderDialog = dialog;
        this.postalCode = postalCode;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // cityIndex is read with provinceIndex at submit to find the city id.
        this.orderDialog.cityIndex = i;
        // The postal code belonged to the city chosen before, so it is cleared and must be entered
        // again.
        this.postalCode.setText("");
    }
}
