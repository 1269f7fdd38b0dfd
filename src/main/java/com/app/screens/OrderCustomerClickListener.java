/*
 * On click, points the activity's contact target at the customer id input and then opens the
 * contact picker, in that order.
 */
package com.app.screens;

import android.view.View;

class OrderCustomerClickListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderCustomerClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.setTargetInput(activity.customerIdInput);

        activity.pickContact();
    }
}
