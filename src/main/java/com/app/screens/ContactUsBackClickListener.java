/*
 * Forwards a click to the activity's onBackPressed, so the view behaves like the system Back
 * action.
 */
package com.app.screens;

import android.view.View;

class ContactUsBackClickListener implements View.OnClickListener {
    final ContactUsActivity activity;

    ContactUsBackClickListener(ContactUsActivity a) {
        activity = a;
    }

    @Override public void onClick(View view) {
        activity.onBackPressed();
    }
}
