/*
 * Maps a tapped spinner position to an entry in providerIds. Vouchers are reloaded only when that
 * id differs from the current providerId.
 */
package com.app.screens;

import android.view.View;
import android.widget.AdapterView;

class OrderSpinnerItemListener implements AdapterView.OnItemClickListener {
    final OrderActivity orderActivity;

    OrderSpinnerItemListener(OrderActivity activity) {
       this.orderActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // A null entry is skipped, which also avoids unboxing null into an int. Tapping the
       // provider already shown does nothing.
       if (this.orderActivity.providerIds.get(position) != null) {
          int selectedProviderId = this.orderActivity.providerIds.get(position);
          OrderActivity activity = this.orderActivity;
          if (activity.providerId != selectedProviderId) {
             activity.providerId = selectedProviderId;
             activity.showProviderVouchers(activity.providerId);
          }
       }

    }
 }
