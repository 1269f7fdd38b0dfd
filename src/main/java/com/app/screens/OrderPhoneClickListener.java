/*
 * On click, points the activity's contact target at the phone number input and then opens the
 * contact picker, in that order.
 */
package com.app.screens;

import android.view.View;

class OrderPhoneClickListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderPhoneClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.setTargetInput(activity.phoneNumberInput);

        activity.pickContact();
    }
}
