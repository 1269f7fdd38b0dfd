/*
 * Guards the submit button of KtpVerificationActivity, so the upload starts only once a photo
 * bitmap is present.
 */
package com.app.screens;

import android.view.View;
import android.widget.Toast;

import com.w38s.util.Toaster;

class KtpSubmitListener implements View.OnClickListener {

    final KtpVerificationActivity activity;

    KtpSubmitListener(KtpVerificationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null bitmap means no photo has been taken yet, so a fixed error toast is shown and
        // nothing is uploaded.
        if(activity.bitmap == null)
        {
            Toaster.makeText(activity.context, "Silakan ambil foto terlebih dahulu",Toast.LENGTH_SHORT, Toaster.ERROR).show();
        }
        else
        {
            activity.uploadKtp();
        }
    }
}
