/*
 * Handles a successful SafetyNet reCAPTCHA task on the deposit details screen by passing the
 * returned token string to the activity's openPaymentUrl.
 */
package com.app.screens;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class DepositDetailsCallback implements OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {

    /**
     * Held so the callback can still reach the activity's context, string resources and
     * openPaymentUrl when the asynchronous task completes.
     */
    final DepositDetailsActivity activity;

    DepositDetailsCallback(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse result) {
        // An empty token shows the cannot-verify alert. Any other value is opened as the
        // payment URL.
        if (!result.getTokenResult().isEmpty()) {
            activity.openPaymentUrl(result.getTokenResult());
        } else {
            AlertHelper.showErrorDialog(activity.context, activity.getString(R.string.cannot_verify_request), false);
        }
    }
}
