/*
 * Records the tapped row position in the deposit activity's selectedPaymentIndex field,
 * overwriting any earlier pick, so the activity can read the chosen payment entry.
 */
package com.app.screens;

import android.view.View;
import android.widget.AdapterView;

class DepositSpinnerListener implements AdapterView.OnItemClickListener {
    final DepositActivity activity;

    DepositSpinnerListener(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectedPaymentIndex = position;
    }
}
