/*
 * Flips the session's show-images setting and toasts the new state. It then rebuilds the product
 * list's layout to match.
 */
package com.app.screens;

import android.view.View;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class OrderImageToggleClickListener implements View.OnClickListener {
    final OrderActivity orderActivity;

    OrderImageToggleClickListener(OrderActivity activity) {
        this.orderActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.orderActivity.session.isShowImages()) {
            this.orderActivity.session.setShowImages(false);

            Toaster.makeText(this.orderActivity.context, this.orderActivity.getString(R.string.image_hidden), Toast.LENGTH_SHORT, Toaster.INFO).show();
        } else {
            this.orderActivity.session.setShowImages(true);
            Toaster.makeText(this.orderActivity.context, this.orderActivity.getString(R.string.image_showing), Toast.LENGTH_SHORT, Toaster.INFO).show();
        }

        // The session is read again after the write, so the new layout manager, the recycler view
        // and the adapter all follow the value just stored.
        this.orderActivity.layoutManager = this.orderActivity.session.getProductLayoutManager(this.orderActivity.session.isShowImages());
        this.orderActivity.recyclerView.setLayoutManager(this.orderActivity.layoutManager);
        this.orderActivity.adapter.setShowImages(this.orderActivity.session.isShowImages());
    }
}
