/*
 * Sends any click on its view to ContactUsActivity.onBackPressed, the same as pressing Back.
 */
package com.app.screens;

import android.view.View;

class ContactUsBackListener implements View.OnClickListener {
    final ContactUsActivity activity;

    ContactUsBackListener(ContactUsActivity a) {
        activity = a;
    }

    @Override public void onClick(View view) {
        activity.onBackPressed();
    }
}
