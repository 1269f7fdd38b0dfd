/*
 * Handles a tap on a courier row. It closes the courier chooser held in activeDialog, stores the
 * courier at the position captured when the row was bound, and reopens the order dialog.
 */
package com.pelnetix.app.widget;

import android.view.View;

import com.pelnetix.app.model.Courier;

class CourierItemClickListener implements View.OnClickListener {
    final CourierAdapter adapter;
    final int position;

    CourierItemClickListener(CourierAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.dialog.activeDialog.dismiss();
        this.adapter.dialog.courier = (Courier) this.adapter.couriers.get(this.position);
        this.adapter.dialog.reopen();
    }
}
