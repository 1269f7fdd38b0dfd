/*
 * Toggles the session's sort flag and reloads the current provider's vouchers. A flag turned true
 * is announced as sorting by low price, and false as sorting by name.
 */
package com.app.screens;

import android.view.View;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class OrderSortClickListener implements View.OnClickListener {
    final OrderActivity orderActivity;

    OrderSortClickListener(OrderActivity activity) {
        this.orderActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.orderActivity.session.isSort()) {
            this.orderActivity.session.setSort(false);
            Toaster.makeText(this.orderActivity.context, this.orderActivity.getString(R.string.sort_by_name), Toast.LENGTH_SHORT, Toaster.INFO).show();
        } else {
            this.orderActivity.session.setSort(true);
            Toaster.makeText(this.orderActivity.context, this.orderActivity.getString(R.string.sort_by_low_price), Toast.LENGTH_SHORT, Toaster.INFO).show();
        }

        // The reload uses the existing providerId, so only the order changes, not the provider.
        this.orderActivity.showProviderVouchers(this.orderActivity.providerId);
    }
}
