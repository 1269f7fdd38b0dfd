/*
 * Passes a click on the back control of KtpVerificationActivity to the activity's onBackPressed(),
 * so it behaves like the system back key.
 */
package com.app.screens;

import android.view.View;

class KtpBackListener implements View.OnClickListener {

    final KtpVerificationActivity activity;

    KtpBackListener(KtpVerificationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
