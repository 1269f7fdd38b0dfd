/*
 * Handles a click on the verify button. If every permission in the activity's list is already
 * held, it opens the camera; otherwise it asks for them all at once, using MultiplePermission as
 * the request code to identify the result.
 */
package com.app.screens;

import android.view.View;

import androidx.core.app.ActivityCompat;

class KtpVerifyClickListener implements View.OnClickListener {
    final KtpVerificationActivity activity;

    KtpVerifyClickListener(KtpVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // hasPermissions is static and checks the whole array, so one missing permission sends the
        // click to the request path.
        if (KtpVerificationActivity.hasPermissions(this.activity.context, this.activity.permission)) {
            this.activity.openCamera();
            return;
        }
        ActivityCompat.requestPermissions(this.activity, this.activity.permission, this.activity.MultiplePermission);
    }
}
